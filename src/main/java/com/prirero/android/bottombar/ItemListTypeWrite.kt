/*
 * Same type as ItemListTypeRead: a Jackson TypeReference for List<BottomNavItem>.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class ItemListTypeWrite : TypeReference<List<BottomNavItem>>()
