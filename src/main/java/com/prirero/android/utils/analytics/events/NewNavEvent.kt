package com.prirero.android.utils.analytics.events

import com.prirero.android.models.navdoc.NavDoc

/** A nav screen shown, for the node's analytics: a view of the nav document. */
class NewNavEvent(navDocument: NavDoc?) : PrireRoAnalyticsEvent("view", navDocument?.id, "nav")
