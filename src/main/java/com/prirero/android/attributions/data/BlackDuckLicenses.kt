/*
 * Models the licence data file read with Jackson: every class ignores unknown keys and gives each
 * field a default, so an absent key leaves an empty string or list instead of failing. Components
 * are listed with their licence, and the texts refer back to them by component or project name.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** assets/licenses.json: the open-source components, their licences, copyrights and notices. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BlackDuckLicenses(
    val componentLicenses: List<ComponentLicense> = emptyList(),
    val licenseTexts: List<LicenseText> = emptyList(),
    val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),
    val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class Component(val projectName: String = "", val versionName: String = "")

@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentLicense(val component: Component = Component(), val licenseName: String = "")

@JsonIgnoreProperties(ignoreUnknown = true)
data class LicenseText(val name: String = "", val text: String = "", val components: List<Component> = emptyList())

/**
 * Matched to a component by its projectName alone, not by the whole Component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentCopyrightText(val componentProjectName: String = "", val copyrightTexts: List<String> = emptyList())

@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentNoticeText(val componentProjectName: String = "", val noticeText: String = "")
