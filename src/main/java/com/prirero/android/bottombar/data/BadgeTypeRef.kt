/*
 * Captures Badge as a runtime generic type for Jackson through a TypeReference subclass.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

class BadgeTypeRef : TypeReference<Badge>()
