/*
 * Type token that lets Jackson bind data to the generic NoteDocument type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReadReference : TypeReference<NoteDocument>()
