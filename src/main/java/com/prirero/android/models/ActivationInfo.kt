package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The activation set-up of the app's brand, as the activation server sends it (JSON, read with
 * Jackson): the activation pages offered (one per activation type), footers, public-app and
 * universal-app modes, and the texts (i18n: key -> language -> text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo {
    var universalAppMode: Boolean = false
    var publicApp: Boolean = false
    var publicAppUrl: String? = null
    var showFoss: Boolean = false
    var leftFooter: Footer = Footer()
    var rightFooter: Footer = Footer()
    @JvmField
    var pages: List<ActivationType> = emptyList()
    @JvmField
    var i18n: Map<String, @JvmSuppressWildcards Any> = emptyMap()

    enum class Type(val id: String) {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        PublicApp("public_app");
    }

    /** One activation page: its type (a Type id) and its texts and settings. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType {
        var type: String = ""
        var title: String? = null
        var text: String? = null
        var activationListTitle: String? = null
        var continueLabel: String? = null
        var endpoint: String? = null
        var noticesHtml: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer {
        var title: String? = null
        var type: FooterType? = null
        var value: String? = null

        enum class FooterType { Email, Url }
    }
}
