/*
 * A timed navigation event bound to the fragment or document source it was built from. Each
 * constructor takes that source's NavDoc and hash code, then initProperty fills a NavProperty from
 * the document's id, its analytic params and the current connection state. Equality and hashing
 * use only the stored source hash code, replacing TimedEvent's name-based equality. Two events
 * from the same source instance therefore compare equal even if their documents differ.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import o.EventProperties;
import o.NavDocSource;
import o.LogUtils;
import o.ServiceLocator;

public class NavEvent extends TimedEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";
    private int navFragmentInstanceHashCode;
    private NavDoc navDocument;
    private long dsLoadStartTimestamp;

    public NavEvent(NavFragment navFragment) {
        super(NAV_EVT_TYPE);
        this.navDocument = navFragment.getNavDoc();
        this.navFragmentInstanceHashCode = navFragment.hashCode();
        initProperty();
    }

    public NavEvent(NavFrg navFrg) {
        super(NAV_EVT_TYPE);
        this.navDocument = navFrg.getNavDoc();
        this.navFragmentInstanceHashCode = navFrg.hashCode();
        initProperty();
    }

    public NavEvent(NavDocSource navDocumentSource) {
        super(NAV_EVT_TYPE);
        this.navDocument = navDocumentSource.getNavDoc();
        this.navFragmentInstanceHashCode = navDocumentSource.hashCode();
        initProperty();
    }

    /**
     * Replaces the TimedEventProperties set by TimedEvent. A null document or null params still
     * stores a NavProperty holding whatever was filled, after a warning is logged.
     */
    public void initProperty() {
        NavProperty navEventProperties = new NavProperty();
        if (navDocument != null) {
            navEventProperties.setNavId(navDocument.getId());
            initConnectionModeProperty(navEventProperties);

            if (navDocument.getAnalyticParams() != null) {
                // The document id and type are copied only when present; a value there that is not
                // a String throws ClassCastException.
                if (navDocument.getAnalyticParams().get("document_id") != null) {
                    navEventProperties.setDocumentId((String) navDocument.getAnalyticParams().get("document_id"));
                }
                if (navDocument.getAnalyticParams().get("document_type") != null) {
                    navEventProperties.setDocumentType((String) navDocument.getAnalyticParams().get("document_type"));
                }
                // A missing key yields false, but getOrDefault returns null when the key maps to
                // null, which is why the null check below exists.
                Boolean isDoNotTrack = (Boolean) navDocument.getAnalyticParams().getOrDefault("do_not_track", false);
                if (isDoNotTrack != null) {
                    navEventProperties.setDoNotTrack(isDoNotTrack);
                } else {
                    navEventProperties.setDoNotTrack(false);
                }
            } else {
                showWarningLog("AnalyticParams for NavEvent are NULL");
            }
        } else {
            showWarningLog("navDocument is NULL");
        }
        setProperty(navEventProperties);
    }

    public void initConnectionModeProperty(NavProperty navEventProperties) {
        // Reads the service locator's connection monitor once, when the event is built.
        final boolean isConnected = ServiceLocator.connectionMonitor().isConnected();
        navEventProperties.setConnectionMode(NavProperty.ConnectionModeType.fromOnline(isConnected));
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares only this value.
        return navFragmentInstanceHashCode;
    }

    @Override
    public void setProperty(EventProperties eventProperties) {
        super.setProperty(eventProperties);
    }

    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NavEvent)) {
            return false;
        }

        NavEvent otherNavEvent = (NavEvent) other;

        //equality by navFragment identity hashcode
        return Objects.equals(navFragmentInstanceHashCode, otherNavEvent.navFragmentInstanceHashCode);
    }

    /**
     * Changing the document does not rebuild the properties; initProperty must run again for them
     * to reflect the new document.
     */
    public void setNavDocument(NavDoc navDocument) {
        this.navDocument = navDocument;
    }

    public NavDoc getNavDocument() {
        return navDocument;
    }

    public void showWarningLog(String tag) {
        LogUtils.logWarning(tag);
    }
}
