// Stand-in for the PDF SDK's PropertyInspector view (a licensed SDK no registry serves): the type only, as
// o/Batch names it; no member is called, it shows nothing.
package com.pspdfkit.ui.inspector;

public class PropertyInspector {
}
