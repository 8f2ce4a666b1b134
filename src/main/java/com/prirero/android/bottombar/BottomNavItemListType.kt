/*
 * Captures List<BottomNavItem> as a Jackson TypeReference, so the list's element type is still
 * known when decoding.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class BottomNavItemListType : TypeReference<List<BottomNavItem>>()
