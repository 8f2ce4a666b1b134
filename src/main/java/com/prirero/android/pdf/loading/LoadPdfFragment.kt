package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prirero.android.models.navdoc.DocumentNavDoc

/**
 * The screen a PDF document nav opens. The PDF renderer (an SDK no registry serves) is not part of
 * this build: this plain stand-in screen names the document and its address.
 */
class LoadPdfFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val navDoc = arguments?.getSerializable(NAV_DOC) as? DocumentNavDoc
        return TextView(inflater.context).apply {
            text = listOfNotNull(navDoc?.name, navDoc?.url).joinToString("\n")
        }
    }

    companion object {
        private const val NAV_DOC = "nav_doc"

        @JvmStatic
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc): Bundle = Bundle().apply { putSerializable(NAV_DOC, navDoc) }
    }
}
