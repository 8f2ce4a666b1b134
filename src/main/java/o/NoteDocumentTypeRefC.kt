/*
 * Subclassing TypeReference records NoteDocument? as a generic type that Jackson can read back.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentTypeRefC : TypeReference<NoteDocument?>()
