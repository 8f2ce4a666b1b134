/*
 * Second NoteDocument type token, with the same generic signature as the read reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentWriteReference : TypeReference<NoteDocument>()
