/*
 * Captures the generic type NoteDocument? so that Jackson can deserialize into it at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentTypeRefA : TypeReference<NoteDocument?>()
