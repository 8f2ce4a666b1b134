package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The annotations document of a PDF, as the node sends it (kept as read). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PdfAnnotationDocument : HashMap<String, Any?>()

/** The node's answer to a submitted annotation (kept as read). */
@JsonIgnoreProperties(ignoreUnknown = true)
class PdfAnnotationAnswer : HashMap<String, Any?>()
