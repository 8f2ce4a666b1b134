package com.prirero.android.models

import android.content.Context
import android.content.pm.PackageManager

/** The <meta-data> entries of the app's manifest, as a map. */
class AppManifest(private val context: Context) {
    fun getManifestMap(): Map<String, Any?> {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?: return emptyMap()
        @Suppress("DEPRECATION")
        return metaData.keySet().associateWith { metaData.get(it) }
    }
}
