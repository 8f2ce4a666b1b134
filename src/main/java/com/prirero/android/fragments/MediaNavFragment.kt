package com.prirero.android.fragments

import com.prirero.android.models.navdoc.NavDoc

/**
 * The screen of a "media_nav" doc (NavDirectionsType.MediaNav, nav graph fragment_media). Nothing
 * in the tree calls more of it than the nav-doc base gives: the doc ("nav_doc" argument), its
 * toolbar and its reload triggers.
 */
class MediaNavFragment : NavFragment<NavDoc, Any>()
