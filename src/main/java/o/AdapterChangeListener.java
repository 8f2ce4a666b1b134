package o;

import app.DataRefresher;

/**
 * Calls DataRefresher.notifyChanged for every event and ignores what the event holds.
 */
public final class AdapterChangeListener implements AdapterEventListener
{
    @Override
    public final void onEvent(final AdapterEvent adapterEvent) {
        DataRefresher.notifyChanged();
    }
}
