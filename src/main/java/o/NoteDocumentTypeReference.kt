/*
 * Type token that lets Jackson keep the NoteDocument generic type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeReference : TypeReference<NoteDocument>()
