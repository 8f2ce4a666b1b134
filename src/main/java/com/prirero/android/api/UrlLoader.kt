package com.prirero.android.api

/** A request target of an app function: the URL and its headers. */
class UrlLoader(@JvmField val url: String, @JvmField val headers: Map<String, String>?)
