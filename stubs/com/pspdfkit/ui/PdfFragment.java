// Stand-in for the PDF SDK's PdfFragment (a licensed SDK no registry serves): a plain fragment that renders nothing.
package com.pspdfkit.ui;

import androidx.fragment.app.Fragment;

public class PdfFragment extends Fragment {
}
