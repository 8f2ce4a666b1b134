package o

import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.document.PdfVersion

import java.util.EnumSet

/** Holds a document's password, permissions and target PDF version. */
open class DocumentConfig(
    /** The password for the document. */
    var password: String?,
    permissions: EnumSet<DocumentPermissions>?,
    var writable: Boolean,
    version: PdfVersion?
) {
    var enabled: Boolean = false
    /** The permissions for the document; empty when none were given. */
    var permissions: EnumSet<DocumentPermissions>
    /** The target pdf version of the document; PDF 1.7 when none was given. */
    var pdfVersion: PdfVersion


    init {
        this.permissions = permissions ?: EnumSet.noneOf(DocumentPermissions::class.java)
        this.pdfVersion = version ?: PdfVersion.PDF_1_7
    }
}
