package com.prirero.android.pdf.loading

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.prirero.android.R
import com.prirero.android.databinding.FragmentLoadPdfBinding
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.ui.PdfFragment
import o.PdfDownloader

/**
 * The screen a PDF document nav opens: shows progress while [PdfDownloader] stores the document in
 * its cache file, then hands the file to the PDF viewer (an SDK no registry serves: a stand-in).
 */
class LoadPdfFragment : Fragment() {

    private val navDoc: DocumentNavDoc by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable(NAV_DOC) as DocumentNavDoc
    }

    /** One download per screen, kept in this fragment's view-model store. */
    private val downloader: PdfDownloader by ViewModelLazy(
        PdfDownloader::class,
        LoadPdfStoreProvider(LoadPdfFragmentProvider(this)),
        { PdfDownloader.Factory(PDFDocument(navDoc.id ?: "", navDoc.url, navDoc.name, navDoc.isCacheable)) },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoadPdfBinding.inflate(inflater, container, false)
        binding.progressBar.visibility = View.VISIBLE
        downloader.pdfFile.observe(viewLifecycleOwner) { file ->
            binding.progressBar.visibility = View.GONE
            if (file == null) {
                Toast.makeText(requireContext(), R.string.pdf_download_failed, Toast.LENGTH_LONG).show()
            } else if (childFragmentManager.findFragmentById(R.id.pdf_document) == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.pdf_document, PdfFragment.newInstance(Uri.fromFile(file), PdfConfiguration.Builder().build()))
                    .commit()
            }
        }
        return binding.root
    }

    companion object {
        private const val NAV_DOC = "nav_doc"

        @JvmStatic
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc): Bundle = Bundle().apply { putSerializable(NAV_DOC, navDoc) }
    }
}
