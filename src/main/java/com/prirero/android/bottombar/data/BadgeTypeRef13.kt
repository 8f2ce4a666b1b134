/*
 * Records Badge as a reified generic type for Jackson's readValue.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference

class BadgeTypeRef13: TypeReference<Badge>()
