package com.prirero.android.fragments

/** The screen shown for a nav doc of an unknown kind: the toolbar and nothing else. */
class BlankFragment : CoreFragment()
