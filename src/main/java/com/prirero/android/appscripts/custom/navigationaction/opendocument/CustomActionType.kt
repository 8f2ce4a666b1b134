package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** The open-document kinds an event may resolve with a custom action (keyed "fp_type:<type>[:<nav id>]"). */
enum class CustomActionType(val key: String) {
    HomeFeed("fp_type:nav:nav_home"),
    Session("fp_type:session"),
    Meeting("fp_type:meeting"),
    Scan("fp_type:nav:nav_qr_scanner"),
    ScanBCX("fp_type:nav:nav_bcx_scan");

    companion object {
        @JvmStatic
        fun from(actionType: String): CustomActionType? = values().firstOrNull { it.key == actionType }
    }
}
