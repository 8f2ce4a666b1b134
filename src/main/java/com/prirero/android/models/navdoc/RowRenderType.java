/*
 * Maps row-type keys from nav documents to the layouts and helper classes that draw each row. Each
 * constant pairs a key with a layout resource id, an inflater class and a row-info calculator
 * class. fromString resolves a key to a constant. getInflater and getRowInfoCalculator then build
 * fresh helper instances by reflection and initialise them with the document and this constant.
 * The current layout id is mutable: renderCellLayout and renderRowLayout switch it between the
 * cell and row ids, and because enum constants are shared, every caller sees that switch until it
 * is switched back.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import common.BannerRowInflater;
import common.BasicRowInfoCalculator;
import common.BasicRowInflater;
import common.DefaultRowInflater;
import common.EmptyRowInflater;
import common.Logger;
import o.MessageRowInfoCalculator;
import o.MessageRowInflater;
import o.PersonRowFactory;
import o.RumViewScope;
import common.ProfileRowInflater;
import o.RowInflater;
import o.PreCalculatedRow;
import common.SectionHeaderRowInflater;
import o.Session2ViewBinder;
import common.SessionRowInflater;
import o.SessionRowInfoBuilder;
import o.SessionRowInfoInflater;
import o.SponsorRowBinder;
import common.SponsorRowInfoCalculator;
import common.SpotManItemRowInflater;
import app.SyncStatusBinder;
import app.TextRowInfoFactory;
import app.TextRowBinder;

/**
 * Overall row render styles.
 *
 */
public enum RowRenderType implements Serializable {

    // Core types that we support
    BannerRow("bannerrow_nav", 2131624361,
            BannerRowInflater.class, BasicRowInfoCalculator.class),

    /**
     * Built with the five-argument constructor, so besides its row layout it carries a cell layout
     * that renderCellLayout can select.
     */
    ConversationMessageRow("conversationmessage_row", 2131624376, R.layout.cell_message,
            MessageRowInflater.class, MessageRowInfoCalculator.class),

    EmptyRow("emptyrow_nav", 2131624365, EmptyRowInflater.class, BasicRowInfoCalculator.class),

    ImageTextDoubleRow("imgtxtdblrow_nav", 2131624370, BasicRowInflater.class, BasicRowInfoCalculator.class),
    ImageTextRow("imgtxtrow_nav", 2131624371, BasicRowInflater.class, BasicRowInfoCalculator.class),
    FullImageRow("fullimgrow_nav", 2131624369, BasicRowInflater.class, BasicRowInfoCalculator.class),
    HeadingRow("headingrow_nav", 2131624368, BasicRowInflater.class, BasicRowInfoCalculator.class),

    /**
     * PersonRowNav and PersonRow differ only in key, so both keys resolve to identical layouts and
     * helper classes.
     */
    PersonRowNav("personrow_nav", R.layout.row_person, R.layout.cell_person,
            RumViewScope.class, PersonRowFactory.class),

    PersonRow("person_row", R.layout.row_person, R.layout.cell_person,
            RumViewScope.class, PersonRowFactory.class),

    SponsorRow("sponsor_row", R.layout.row_person, R.layout.cell_sponsor,
            SponsorRowBinder.class, SponsorRowInfoCalculator.class),

    @Deprecated
    RegularSessionRow("regularsessionrow_nav", 2131624383, SessionRowInflater.class, SessionRowInfoBuilder.class),
    RegularSession2Row("regularsession2row_nav", R.layout.regularsession2row_nav, Session2ViewBinder.class, SessionRowInfoInflater.class),

    MailMessageRow("mailmessagerow_nav", R.layout.mailmessagerow_nav, MessageRowInflater.class, MessageRowInfoCalculator.class),

    @Deprecated
    MasterSessionRow("mastersessionrow_nav", 2131624381, SessionRowInflater.class, SessionRowInfoBuilder.class),
    MasterSession2Row("mastersession2row_nav", 2131624382, Session2ViewBinder.class, SessionRowInfoInflater.class),

    // "spotman" style rows:
    SpotManProfileRow("profilerow_nav", 2131624390, ProfileRowInflater.class, BasicRowInfoCalculator.class),
    SpotManNewProfileRow("profile_new_row_nav", 2131624389, ProfileRowInflater.class, BasicRowInfoCalculator.class),
    SpotManHeaderRow("spotmanheaderrow_nav", 2131624387, BasicRowInflater.class, BasicRowInfoCalculator.class),
    SpotManItemRow("spotmanitemrow_nav", R.layout.spotmanitemrow_nav, SpotManItemRowInflater.class, BasicRowInfoCalculator.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", 2131624391, SectionHeaderRowInflater.class, BasicRowInfoCalculator.class),

    TextRow("txtrow_nav", R.layout.txtrow_nav, BasicRowInflater.class, BasicRowInfoCalculator.class),
    TextRowApi("text_row", R.layout.row_text_api, TextRowBinder.class, TextRowInfoFactory.class),
    TextDoubleRow("txtdblrow_nav", 2131624395, BasicRowInflater.class, BasicRowInfoCalculator.class),

    @Deprecated
    TrackSessionRow("tracksessionrow_nav", 2131624385, SessionRowInflater.class, SessionRowInfoBuilder.class),
    TrackSession2Row("tracksession2row_nav", 2131624386, Session2ViewBinder.class, SessionRowInfoInflater.class),

    SyncRow("syncrow_nav", R.layout.row_sync, SyncStatusBinder.class, BasicRowInfoCalculator.class),
    Row("row_nav", 2131624370, BasicRowInflater.class, BasicRowInfoCalculator.class),

    /**
     * Its inflater class is null, so getInflater hands back a DefaultRowInflater for this type,
     * while a calculator is still created from its class.
     */
    ConversationRow("conversation_row", 2131624363, null, ConversationRowInfoCalculator.class),

    // Returned for a null row type
    Null("", 0, null, null);

    /**
     * Log tag for failures to instantiate an inflater or calculator.
     */
    protected static final String TAG = RowRenderType.class.getSimpleName();

    /**
     * Key that fromString matches case-insensitively and toString returns; each constant has a
     * distinct key.
     */
    private final String rowType;
    private final Class<? extends RowInflater> inflaterClass;
    private final Class<? extends PreCalculatedRow> rowInfoCalculator;
    /**
     * Layout id currently returned by getResourceId; it starts as the row layout and is
     * overwritten by renderCellLayout and renderRowLayout.
     */
    private int resourceId;
    private int cellResourceId;
    /**
     * Keeps the original row layout id so renderRowLayout can restore resourceId after a switch to
     * the cell layout.
     */
    private int rowResourceId;

    /**
     * Leaves cellResourceId at its default 0, so constants built this way carry only a row layout
     * id.
     */
    RowRenderType(String rowType, int resourceId, Class<? extends RowInflater> inflater, Class<? extends PreCalculatedRow> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = resourceId;
        this.rowResourceId = resourceId;
        this.inflaterClass = inflater;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    /**
     * Stores both layouts; resourceId and rowResourceId start equal, and cellResourceId is used
     * only when renderCellLayout is called.
     */
    RowRenderType(String rowType, int resourceId, int cellResourceId, Class<? extends RowInflater> inflater, Class<? extends PreCalculatedRow> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = resourceId;
        this.rowResourceId = resourceId;
        this.cellResourceId = cellResourceId;
        this.inflaterClass = inflater;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    /** Get RowRenderType corresponding to string.
     * @param rowType Row type as string
     * @return Corresponding RowRenderType, Null for a null string, or TextDoubleRow if no match.
     */
    public static RowRenderType fromString(String rowType) {
        // Handled first because calling equalsIgnoreCase on a null key would throw.
        if (rowType == null) {
            return Null;
        }

        // Scans constants in declaration order and returns the first whose key matches ignoring
        // case. For example, "TXTROW_NAV" gives TextRow, and an empty string matches the empty key
        // of Null.
        for (RowRenderType t : values()) {
            if (rowType.equalsIgnoreCase(t.rowType)) {
                return t;
            }
        }

        // Any unmatched key, such as "unknown_row", falls back to TextDoubleRow rather than Null.
        return TextDoubleRow;
    }

    /**
     * Get row info calculator object for this item.
     *
     * @return the calculator, or null if no calculator is required.
     */
    @SuppressWarnings("RedundantTypeArguments")
    public final <I extends RowInfo> PreCalculatedRow<I> getRowInfoCalculator(RenderableNavDoc renderableNavDoc) {
        // A new calculator is made on each call. init binds it to the document and this type, and
        // is skipped when no class is configured or instantiation failed, so callers must handle
        // null.
        PreCalculatedRow<I> calculator = this.<I>getRowInfoCalculatorInner();
        if (calculator != null) {
            calculator.init(renderableNavDoc, this);
        }
        return calculator;
    }

    public final RowInflater getInflater(RenderableNavDoc renderableNavDoc) {
        // Never null: missing or failing inflater classes fall back to DefaultRowInflater, and
        // init is applied before returning.
        RowInflater inflater = getInflaterInner();

        inflater.init(renderableNavDoc, this);

        return inflater;
    }

    private RowInflater getInflaterInner() {
        try {
            // Reflection needs an accessible no-argument constructor; any exception from it is
            // logged and replaced with a DefaultRowInflater.
            if (inflaterClass != null) {
                return inflaterClass.newInstance();
            }
            return new DefaultRowInflater();
        } catch (Exception e) {
            Logger.logError(TAG, "No inflater could be intantiated!", e);
            return new DefaultRowInflater();
        }
    }

    private <I extends RowInfo> PreCalculatedRow<I> getRowInfoCalculatorInner() {
        try {
            // Unlike the inflater path, a missing class or failed instantiation yields null here,
            // not a default object.
            if (rowInfoCalculator != null) {
                return rowInfoCalculator.newInstance();
            }
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, "No row calculator could be instantiated!", e);
            return null;
        }
    }

    @SuppressWarnings("unused")
    public final String getRowType() {
        return rowType;
    }

    public final int getResourceId() {
        return resourceId;
    }

    /**
     * The change is made on the shared constant and lasts until renderRowLayout restores the row
     * layout id.
     */
    public final void renderCellLayout() {
        resourceId = cellResourceId;
    }

    public final void renderRowLayout() {
        resourceId = rowResourceId;
    }

    /**
     * Returns the key, so fromString(t.toString()) gives back t for every constant, Null included
     * through its empty key.
     */
    @Override
    public final String toString() {
        return rowType;
    }
}
