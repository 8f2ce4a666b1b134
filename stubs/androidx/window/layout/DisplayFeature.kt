/*
 * Stand-in for androidx.window's DisplayFeature (androidx.window is not served at the versions tried): only the
 * type, which app.CountdownView.WindowLayoutInfo lists; no member of it is called.
 */
package androidx.window.layout

/** A physical feature of a display (fold, hinge). */
interface DisplayFeature
