package internal;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

import o.ServiceLocator;

/**
 * The blocks screen's post button: runs the create-post action's app script; the button is off
 * until the script ends (either way).
 */
public final class PostClickListener implements View.OnClickListener {
    private final BlocksFragmentView blocksView;
    private final NavigationBarAction action;

    public PostClickListener(BlocksFragmentView blocksView, NavigationBarAction action) {
        this.blocksView = blocksView;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        ServiceLocator.appScriptsExecutor().executeAppScript(action,
                () -> BlocksFragmentView.enableViewCallback(view),
                error -> BlocksFragmentView.enableViewOnRebuild(view));
    }
}
