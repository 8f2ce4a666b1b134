/*
 * Jackson type token used to read a JSON array as a list of BottomNavItem.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class BottomNavigationViewModelFetchSourceTypeReference :
        TypeReference<List<BottomNavItem>>()
