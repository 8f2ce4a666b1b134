package com.prirero.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ReloadTriggers;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import o.AppReloadReceiver;
import o.BaseNavView;
import o.ServiceLocator;

/**
 * Base of the screens built from a nav doc ("nav_doc" argument): holds the doc and the view that
 * shows it, reloads when one of the doc's reload triggers is broadcast, and builds the toolbar menu.
 */
public abstract class NavFragment<ND extends NavDoc, V> extends CoreFragment {

    public ND navDoc;

    public V navView;

    /** The running load of the doc's data source, if any. */
    public kotlinx.coroutines.Job sourceLoaderJob;

    private BaseAppReloadReceiver appReloadReceiver;

    public NavFragment() {
        super();
    }

    public NavFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (navDoc == null && getArguments() != null) {
            setNavDoc((ND) getArguments().getSerializable("nav_doc"));
        }
        setHasOptionsMenu(providesOptionsMenu());
        registerReloadReceiver();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (providesOptionsMenu()) {
            setNavMenu();
        }
    }

    @Override
    public void onDestroyView() {
        if (sourceLoaderJob != null) {
            sourceLoaderJob.cancel(null);
            sourceLoaderJob = null;
        }
        if (navView instanceof BaseNavView) {
            ((BaseNavView) navView).release();
        }
        navView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterReloadReceiver();
        super.onDestroy();
    }

    public ND getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(final ND navDoc) {
        this.navDoc = navDoc;
    }

    /** Keeps the nav doc in the arguments ("nav_doc"), as screens opened with one have it. */
    public void setArgumentsNavDoc(final ND navDoc) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putSerializable("nav_doc", navDoc);
    }

    public V getNavView() {
        return navView;
    }

    public void setNavView(final V navView) {
        this.navView = navView;
    }

    public ContrastModeHelper getContrastModeHelper() {
        return ServiceLocator.getContrastModeHelper();
    }

    /** Whether the screen shows the side menu doc (its toolbar is the menu's own). */
    public boolean isSpotmanFragment() {
        return getArguments() != null && getArguments().getBoolean("is_spotman", false);
    }

    /** Whether the screen has a toolbar menu (by default: its doc has nav-bar actions): then {@link #setNavMenu()} fills it. */
    public boolean providesOptionsMenu() {
        return navDoc != null && !navDoc.getNavigationBarActions().isEmpty();
    }

    /** Fills the toolbar menu with the doc's nav-bar actions; screens with their own menu override it. */
    public void setNavMenu() {
        if (toolbar != null && navDoc != null) {
            new NavBarActionMenu(this).addItems(toolbar.getMenu());
        }
    }

    /**
     * Runs a nav-bar action's app script, with the screen's values for its action key added to its
     * parameters; onDone or onError is called when the script ends.
     */
    public void handleNavigationAction(final NavigationBarAction action, final Function0<Unit> onDone, final Function1<Throwable, Unit> onError) {
        final Map<String, Object> params = action.cloneParams();
        addParamsToNavigationAction(action.getActionKey(), params);
        ServiceLocator.appScriptsExecutor().executeAppScript(AppScriptInfo.fromPathAndParams(action.getPath(), params), onDone, onError);
    }

    /** The broadcasts that reload this screen. */
    public ReloadTriggers getReloadTriggers() {
        return new ReloadTriggers();
    }

    /** The receiver of the reload broadcasts: by default any of them reloads the screen. */
    public BaseAppReloadReceiver getAppReloadReceiver() {
        return new AppReloadReceiver() {
            @Override
            protected void onDocumentChanged(HashMap<String, Object> changedDoc) {
                onReloadTriggered();
            }

            @Override
            protected void onNotify() {
                onReloadTriggered();
            }
        };
    }

    /** Reloads the screen's content. */
    protected void onReloadTriggered() {
    }

    /** Lets a screen add its values to the parameters of a navigation action it starts. */
    public void addParamsToNavigationAction(final String actionKey, final Map<String, Object> params) {
    }

    /** Puts a swiped row back in place. */
    public void resetPosition(final RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        if (adapter != null && viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
        }
    }

    /** An app script run from this screen failed: reload it, so it shows the server's state. */
    public void onASError() {
        onReloadTriggered();
    }

    private void registerReloadReceiver() {
        final Context context = getContext();
        appReloadReceiver = getAppReloadReceiver();
        if (context != null && appReloadReceiver != null) {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(appReloadReceiver, new AppReloadFilter(getReloadTriggers()));
        }
    }

    private void unregisterReloadReceiver() {
        final Context context = getContext();
        if (context != null && appReloadReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(appReloadReceiver);
        }
        appReloadReceiver = null;
    }
}
