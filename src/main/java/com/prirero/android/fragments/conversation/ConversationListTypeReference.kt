/*
 * Type token that lets Jackson decode a list of string-keyed maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

internal class ConversationListTypeReference : TypeReference<List<Map<String, Any>>>()
