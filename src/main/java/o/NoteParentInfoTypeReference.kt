/*
 * Type token that lets Jackson convert maps into the generic NoteParentInfo type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

class NoteParentInfoTypeReference : TypeReference<NoteParentInfo>()
