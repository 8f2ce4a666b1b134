package com.prirero.android.pdf.loading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * JvmOverloads lets Java callers omit cacheable, which then defaults to true.
 */
@Parcelize
data class PDFDocument @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val url: String,
    @JvmField val name: String,
    @JvmField val cacheable: Boolean = true,
    /** Added to the cache-file name (PdfDownloader.fileName); none by default. */
    @JvmField val postfix: String? = null
) : Parcelable
