/*
 * Shows a highlighted question as a card with an avatar, a participant name and the question text.
 * The card toggles between an expanded, full-width state and a collapsed state that shows only the
 * answering-now label. setQuestion fills the views and always expands the card, and a tap on the
 * card or on the expand button toggles the state. Each change starts a transition on this view
 * before the width and visibilities change. The expand button's selected flag holds the current
 * state in inverted form.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.prirero.android.R
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding
import com.prirero.android.ui.livestream.model.Question

class QuestionCardView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated without a parent, so its layout params come from the addView call in init.
     */
    private val binding = ViewHighlightedQuestionCardBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_highlighted_question_card, null, false))

    init {
        binding.answeringNowText.text = Strings.getInstance().get("qna.answering_now")
        addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_HORIZONTAL })
        // Both the card body and the expand button toggle the state.
        binding.root.setOnClickListener { updateLayout(null) }
        binding.expand.setOnClickListener { updateLayout(null) }
    }

    private fun updateLayout(expanded: Boolean?) {
        // null toggles between the expanded and the collapsed card
        val isExpanded: Boolean = expanded ?: binding.expand.isSelected
        // Child views get their own transition set, while the card and its root each get a bounds
        // transition.
        val contentTransition: ViewTransitionSet = ContentTransitionSet()
        contentTransition.addChildTarget(binding.participantImage)
                .addChildTarget(binding.participantName)
                .addChildTarget(binding.questionText)
                .addChildTarget(binding.answeringNowText)
                .addChildTarget(binding.expand).setOrdering(0)
        val cardTransition: ViewTransition = BoundsTransition()
        cardTransition.addTarget(this)
        val rootTransition: ViewTransition = BoundsTransition()
        rootTransition.addTarget(binding.root)
        val transitionSet = ViewTransitionSet()
        transitionSet.addTransition(rootTransition).addTransition(cardTransition)
                .addTransition(contentTransition).setOrdering(0)
        // The transition starts before the width and visibility changes below are made.
        ViewTransitions.beginDelayed(this, transitionSet)
        // The width is changed on the existing params object, not by assigning new params.
        binding.root.layoutParams.width = if (isExpanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.participantImage.setVisibleOrGone(isExpanded)
        binding.participantName.setVisibleOrGone(isExpanded)
        binding.questionText.setVisibleOrGone(isExpanded)
        // The expand button stays visible in both states, and only the label shows when the card
        // is collapsed.
        binding.answeringNowText.setVisibleOrGone(!isExpanded)
        // Selected means collapsed: after an expand, isSelected is false, so the next tap reads
        // false and collapses.
        binding.expand.isSelected = !isExpanded
    }

    fun setQuestion(question: Question) {
        binding.participantImage.background = AvatarDrawables.avatarFor(question)
        // A null participant falls back to the localized anonymous label.
        binding.participantName.text = question.participant ?: Strings.getInstance().get("qna.input.anonymous")
        binding.questionText.text = question.question
        // Loading a new question always reopens the card expanded, whatever its state was before.
        updateLayout(true)
    }
}
