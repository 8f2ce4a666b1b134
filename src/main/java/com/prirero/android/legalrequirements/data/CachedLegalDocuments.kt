package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * Body of legal/documents/<brand>/cache-all: "listOfLinks" maps each document to its HTML by
 * language, "listOfPdf" maps each language to the URL of its PDF.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CachedLegalDocumentsContainer(
    @JsonProperty("listOfLinks") val listOfLinks: JsonNode,
    @JsonProperty("listOfPdf") val listOfPdf: JsonNode? = null
)

/** One cached document: its URL and its HTML in each language. */
data class CachedLegalDocumentLink(
    val link: String = "",
    val cachedLegalDocumentDataList: List<CachedLegalDocumentData> = emptyList()
)

/** The HTML of a cached document in one language. */
data class CachedLegalDocumentData(val language: String = "", val htmlContent: String = "")

/** The URL of the legal PDF in one language. */
data class CachedLegalPdfLink(val language: String = "", val pdfUrl: String = "")
