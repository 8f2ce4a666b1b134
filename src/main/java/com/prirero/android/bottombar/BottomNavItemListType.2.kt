package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

/**
 * Subclassing TypeReference keeps the List<BottomNavItem> element type visible to Jackson at
 * runtime.
 */
class BottomNavItemListType : TypeReference<List<BottomNavItem>>()
