/*
 * Jackson type token that loadBlocksCatching passes to readValue for block lists.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

internal class RequestBlockListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
