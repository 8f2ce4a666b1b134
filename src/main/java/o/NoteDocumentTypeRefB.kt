/*
 * Anonymous-style subclass that keeps NoteDocument? available to Jackson as a runtime type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

internal class NoteDocumentTypeRefB : TypeReference<NoteDocument?>()
