/*
 * Gives Jackson the full ConversationDetails type for reading JSON into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc.ConversationDetails

class ConversationDetailsTypeReference : TypeReference<ConversationDetails>()
