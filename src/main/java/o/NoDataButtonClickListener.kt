package o

import android.view.View
import com.prirero.android.models.NoDataPlaceholder

/** The empty sessions screen's button: runs the placeholder's nav events. */
class NoDataButtonClickListener(
    private val presenter: SessionsNavPresenter,
    private val placeholder: NoDataPlaceholder,
) : View.OnClickListener {
    override fun onClick(v: View?) = presenter.showPlaceholder(placeholder)
}
