package o

import androidx.appcompat.app.AppCompatActivity

/**
 * The diagnostics screen that DiagnosticTouchLayout's gesture opens once diagnostics are signed in.
 * Its settings (o.DiagnosticsSettings) are not shown: they read preference keys that are hidden
 * strings, and the build metadata they list is written nowhere in this tree.
 */
class DiagnosticsActivity : AppCompatActivity()
