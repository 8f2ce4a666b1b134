package com.prirero.android.modules.feed.toolbar

import android.content.Context

/** The style of a feed block's footer-block buttons (their labels take its text colour). */
class FooterToolbarLabel(context: Context) : FooterToolbarText(context)
