/*
 * Carries the generic conversation-details type so the mapper can parse it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsReference : TypeReference<MessageNavDoc.ConversationDetails>()
