// Stand-in for the PDF SDK's PdfFragment (a licensed SDK no registry serves): a plain fragment that renders nothing.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pspdfkit.configuration.PdfConfiguration;

public class PdfFragment extends Fragment {

    /** Keeps the document address in the arguments, as the SDK's fragment does; renders nothing. */
    public static PdfFragment newInstance(Uri documentUri, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        Bundle args = new Bundle();
        args.putParcelable("document_uri", documentUri);
        fragment.setArguments(args);
        return fragment;
    }
}
