/*
 * Keeps the NoteDocument? type argument reachable at runtime for Jackson's readValue calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentTypeRefD : TypeReference<NoteDocument?>()
