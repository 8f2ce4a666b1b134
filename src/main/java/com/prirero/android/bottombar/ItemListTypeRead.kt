/*
 * Holds the full List<BottomNavItem> generic type so Jackson can deserialize it.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class ItemListTypeRead : TypeReference<List<BottomNavItem>>()
