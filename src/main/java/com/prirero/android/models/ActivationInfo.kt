package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The activation set-up of the app's brand, as the activation server sends it (JSON, read with
 * Jackson): the activation pages offered (one per activation type), footers, public-app and
 * universal-app modes, and the texts (i18n: key -> language -> text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo(
    val universalAppMode: Boolean = false,
    val publicApp: Boolean = false,
    val publicAppUrl: String? = null,
    val showFoss: Boolean = false,
    val leftFooter: Footer = Footer(),
    val rightFooter: Footer = Footer(),
    @JvmField val pages: List<ActivationType> = emptyList(),
    @JvmField val i18n: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
) {

    enum class Type(val id: String) {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        PublicApp("public_app");

        companion object {
            /** The type of a page's type id (Standard for an unknown id). */
            @JvmStatic
            fun fromId(id: String): Type = values().firstOrNull { it.id == id } ?: Standard
        }
    }

    /**
     * One activation page: its type (a Type id), the server endpoint it activates through, its form
     * fields and its texts (each a text or a translation key; null means the screen's default key).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType(
        val type: String = "",
        val endpoint: String? = null,
        val form: Map<String, Field> = emptyMap(),
        val paxField: String? = null,
        val requireLegalConsent: Boolean = false,
        val hideLegals: Boolean? = null,
        val noticesHtml: String? = null,
        val title: String? = null,
        val text: String? = null,
        val hint: String? = null,
        val placeholder: String? = null,
        val activationListTitle: String? = null,
        val activationButtonTitle: String? = null,
        val continueLabel: String? = null,
        val loginButtonTitle: String? = null,
        val signUpButtonTitle: String? = null,
        val manualLogin: String? = null,
        val magicLinkTitle: String? = null,
        val emailDescription: String? = null,
        val emailPlaceholder: String? = null,
        val emailFormCreateTitle: String? = null,
        val emailFormUpdateTitle: String? = null,
        val emailResendDialogTitle: String? = null,
        val emailResendDialogMessage: String? = null,
        val passwordLabel: String? = null,
        val passwordPlaceholder: String? = null,
        val confirmPasswordLabel: String? = null,
        val hintPasswordKey: String? = null,
        val forgottenPasswordLabel: String? = null,
        val accountLoginWrongPassword: String? = null,
        val confirmationTitle: String? = null,
        val confirmationText: String? = null,
        val confirmationSecondaryText: String? = null,
        val confirmationSecondaryButtonTitle: String? = null,
        val confirmationOpenEmailButton: String? = null,
        val signUpConfirmationTitle: String? = null,
        val signUpConfirmationText: String? = null,
        val signUpConfirmationSecondaryText: String? = null,
        val signUpConfirmationSecondaryButtonTitle: String? = null,
        val signUpConfirmationOpenEmailButton: String? = null,
        val passwordResetConfirmationTitle: String? = null,
        val passwordResetConfirmationText: String? = null,
        val passwordResetConfirmationSecondaryText: String? = null,
        val passwordResetConfirmationSecondaryButtonTitle: String? = null,
        val passwordResetConfirmationOpenEmailButton: String? = null,
    )

    /** A field of an activation form: a text input of its type, or a choice among values (Select). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field(
        val type: String = "",
        val label: String = "",
        val placeholder: String = "",
        val optional: Boolean = false,
        val position: Int = 0,
        val values: List<Value> = emptyList(),
    ) : Comparable<Field>, java.io.Serializable {

        /** Forms show their fields in position order. */
        override fun compareTo(other: Field): Int = position.compareTo(other.position)

        enum class FieldType(val id: String) {
            Text("text"),
            Email("email"),
            Number("number"),
            Phone("phone"),
            Password("password"),
            Select("select");

            companion object {
                /** An unknown type is a plain text field. */
                @JvmStatic
                fun fromString(type: String?): FieldType = values().firstOrNull { it.id == type } ?: Text
            }
        }
    }

    /** One choice of a Select field: the text shown and the identifier sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value(
        val identifier: String? = null,
        val text: String = "",
    ) : java.io.Serializable

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer(
        val title: String? = null,
        val type: FooterType? = null,
        val value: String? = null,
    ) {

        enum class FooterType { Email, Url }
    }
}
