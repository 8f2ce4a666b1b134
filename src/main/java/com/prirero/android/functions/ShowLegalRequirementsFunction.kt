/*
 * Opens a legal document in the activity: the "url" parameter becomes the link of a
 * LegalRequirement, which a PrireRoPolicyCreator built with a no-op checkbox listener then opens.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // A missing url turns into the text "null", because toString on a null value returns that.
        val docUrl = parameters[urlParameter].toString()
        // Throws if the fragment is not attached or its activity is not a PrireRoActivity.
        openPolicyLink(mFrg.activity!! as PrireRoActivity, docUrl)
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val linkToPolicy = createLegalRequirement(legalDocumentUrl)
        val prireRoPolicyCreator = getPrireRoPolicyCreator(prireRoActivity)

        prireRoPolicyCreator.openPolicyLink(linkToPolicy)
    }

    fun createLegalRequirement(legalDocumentUrl: String): LegalRequirement {
        val policyText = LegalRequirement()
        // The link label is left empty; only the URL is set.
        policyText.linkLabel = ""
        policyText.link = legalDocumentUrl

        return policyText
    }

    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator {
        // The listener overrides nothing and relies on the interface's default members.
        val listener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {}

        return PrireRoPolicyCreator(prireRoActivity, listener)
    }

    companion object {
        const val urlParameter = "url"
    }
}
