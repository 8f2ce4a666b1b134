package com.prirero.android.legalrequirements

import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog

/**
 * Builds the check-box list of legal requirements: one check box a requirement, with the link to
 * its document under it. Checking a box marks the requirement accepted and tells the listener.
 */
class PrireRoPolicyCreator(private val activity: FragmentActivity, private val listener: PrireRoPolicyCheckBoxListener) {

    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked() {}
    }

    fun createPrireRoPolicyView(legalRequirements: List<LegalRequirement>): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        for (requirement in legalRequirements) {
            val checkBox = CheckBox(activity)
            checkBox.text = requirement.text
            checkBox.isChecked = requirement.isAccepted
            checkBox.setOnCheckedChangeListener { _, checked ->
                requirement.isAccepted = checked
                listener.onPolicyCheckBoxClicked()
            }
            layout.addView(checkBox)
            if (!requirement.link.isNullOrEmpty()) {
                val link = TextView(activity)
                link.text = if (requirement.linkLabel.isNullOrEmpty()) requirement.link else requirement.linkLabel
                link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                link.setOnClickListener { openPolicyLink(requirement) }
                layout.addView(link)
            }
        }
        return layout
    }

    /** Shows the requirement's document in the policy viewer. */
    fun openPolicyLink(requirement: LegalRequirement) {
        PolicyDialog.newInstance(requirement.linkLabel ?: "", requirement.link ?: "")
            .show(activity.supportFragmentManager, PolicyDialog.TAG)
    }
}
