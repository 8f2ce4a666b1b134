/*
 * Shows events and invitations in a RecyclerView, grouped under category headers and filtered by a
 * text query or a time status. setData rebuilds the category tables with populateCategories, sorts
 * the rows with EventRowComparator and inserts a header before each category's first row in
 * mergeHeaders. The result goes into both allRows, the full list, and rows, the displayed list.
 * setFilterQuery and setFilterType build a row-to-visible map from allRows and apply it to rows
 * one row at a time with item-level notifications. The two static category maps are shared by
 * every instance and by the comparator, so they must be filled before any sort. Clicks and long
 * clicks are passed to the EventActionListener.
 */
package o;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lpl.lpleventsv2.R;
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.eventlist.data.EventRowInfo;
import com.prirero.android.eventlist.view.EventListFilterLayout;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerModelAdapter.ViewHolder> {

    /**
     * Maps each lowercased category id to its category, in sorted order. It is static, so every
     * adapter instance and EventRowComparator read the same table, and each populateCategories
     * call replaces it for all of them.
     */
    private static LinkedHashMap<String, InvitationResponse.Category> categoriesById = new LinkedHashMap<>();
    /**
     * Holds one prebuilt header row for every category except the selected one. mergeHeaders,
     * buildHeaderMap and the filters all reuse these same header objects, so a header stays the
     * same object across filter changes.
     */
    private static LinkedHashMap<String, CategoryRowPair<InvitationResponse.Category, EventRowInfo>> categoryRows = new LinkedHashMap<>();
    private EventActionListener listener;
    /**
     * Displayed subset of allRows; adapter positions index into this list.
     */
    private List<EventRowInfo> rows = new ArrayList<>();
    /**
     * Full sorted list with headers that every filter is computed from; only setData and
     * removeEvent change it.
     */
    private List<EventRowInfo> allRows = new ArrayList<>();
    /**
     * Null or empty means no text filter.
     */
    private String filterQuery;
    /**
     * Null, or a type that toTimeStatus does not map, means no status filter.
     */
    private EventListFilterLayout.FilterType filterType;

    private boolean showUsername;

    public EventListAdapter(EventActionListener listener) {
        this.listener = listener;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.context());
        // the preference key is decoded at runtime
        Object[] decodedKey = new Object[1];
        decodeString(8 - android.os.Process.getGidForName(""), new char[]{}, (byte) (122 - (android.os.Process.myTid() >> 22)), decodedKey);
        showUsername = sharedPreferences.getBoolean(((String) decodedKey[0]).intern(), false);
        // Fills the built-in categories so headers and the comparator work even before setData
        // supplies server categories.
        populateCategories(null);
    }

    @Override
    public RecyclerModelAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createEventViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerModelAdapter.ViewHolder holder, int position) {
        bindRow((EventViewHolder) holder, position);
    }

    /**
     * Appends the six built-in status categories to the caller's list, so the list passed in is
     * changed. It then sorts the list with Category's own ordering and rebuilds both maps from
     * scratch. If two categories share an id, the later one replaces the earlier in categoriesById
     * but keeps the first one's position.
     */
    private static void populateCategories(List<InvitationResponse.Category> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(createCategory(EventListViewModel.EventTimeStatus.SELECTED, -1));
        list.add(createCategory(EventListViewModel.EventTimeStatus.TESTING, 1000));
        list.add(createCategory(EventListViewModel.EventTimeStatus.CURRENT, 1001));
        list.add(createCategory(EventListViewModel.EventTimeStatus.UPCOMING, 1002));
        list.add(createCategory(EventListViewModel.EventTimeStatus.PAST, 1003));
        list.add(createCategory(EventListViewModel.EventTimeStatus.UNKNOWN, 9999));
        Collections.sort(list);
        categoriesById.clear();
        categoryRows.clear();

        for (InvitationResponse.Category category : list) {
            categoriesById.put(category.id, category);

            // Any category whose id uppercases to SELECTED gets no header row, whether it is built
            // in or comes from the server.
            if (!category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name())) {
                categoryRows.put(category.id,
                        new CategoryRowPair<>(category, rowFromCategory(category)));
            }
        }
    }

    /**
     * View type 2 inflates the event row layout and anything else inflates the header layout,
     * matching getItemViewType, which returns 1 for headers and 2 for all other rows.
     */
    private static EventViewHolder createEventViewHolder(ViewGroup viewGroup, int viewType) {
        EventViewHolder holder;
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.event_list_row, viewGroup, false);
            holder = new EventViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_list_header, viewGroup, false);
            holder = new EventViewHolder(view);
        }
        return holder;
    }

    /**
     * Headers only set their title and return early. The header holder's other views come from
     * findViewById on a layout that may not contain those ids, so touching them could fail.
     */
    private void bindRow(EventViewHolder holder, int position) {
        String dateString = "";
        EventRowInfo rowInfo = rows.get(position);
        holder.title.setText(rowInfo.title);
        if (rowInfo.type == EventRowInfo.Type.HEADER)
            return;

        DateTimeFormatter formatter = DateTimeFormat.shortDate();
        // Dates are shown only when neither end is the unknown sentinel. Otherwise dateString
        // stays empty, which also clears text left in a recycled view.
        if (rowInfo.startDate != PrireRoEvent.getUNKNOWN_DATE_TIME() && rowInfo.endDate != PrireRoEvent.getUNKNOWN_DATE_TIME()) {
            // Without a row time zone, the formatter keeps its default zone. The result is the
            // start and end short dates joined by " - ".
            if (rowInfo.timeZone != null) {
                formatter = formatter.withZone(rowInfo.timeZone);
            }
            dateString = formatter.print(rowInfo.startDate) + " - " + formatter.print(rowInfo.endDate);
        }
        holder.dates.setText(dateString);

        String venuecity = "";
        // The city comes from the event description's "venue" map, or else from invitation.venue.
        // A missing venue or a value of another type throws, and the catch logs a warning and
        // leaves the city empty.
        try {
            if (rowInfo.event != null) {
                LinkedHashMap<String, String> venue = (LinkedHashMap<String, String>) rowInfo.event.getEventDescription().get("venue");
                venuecity = venue.get("city");
            } else if (rowInfo.invitation != null) {
                LinkedHashMap<String, String> venue = (LinkedHashMap<String, String>) rowInfo.invitation.venue;
                venuecity = venue.get("city");
            }
        } catch (Exception e) {
            app.AppLog.warn("Couldn't get venue location");
        }
        holder.location.setText(venuecity);

        // The overlay is shown only for invitation rows; event rows hide it.
        holder.overlay.setVisibility(rowInfo.invitation != null ? View.VISIBLE : View.GONE);
        this.bindImage(holder, rowInfo);

        // New listeners are built on every bind so that they capture this position and row. On a
        // recycled holder they replace the previous row's listeners.
        EventRowClickListener clickListener = new EventRowClickListener(this, position, rowInfo);
        holder.itemView.setOnClickListener(clickListener);
        EventRowLongClickListener handler = new EventRowLongClickListener(this, position, rowInfo);
        holder.itemView.setOnLongClickListener(handler);
        // The username line appears only when the preference read in the constructor is on.
        // Otherwise it is hidden.
        if (!this.showUsername) {
            holder.username.setVisibility(View.GONE);
            return;
        }
        holder.username.setVisibility(View.VISIBLE);
        // Rows without a description get empty text, so a recycled view never keeps another row's
        // name.
        if (rowInfo.description != null) {
            holder.username.setText(rowInfo.description);
            return;
        }
        holder.username.setText("");
    }

    final void onItemClick(EventRowInfo row, View view) {
        this.listener.onEventClick(view, row);
    }

    /**
     * Returns false in every case, so the long click is reported as not consumed.
     */
    final boolean onItemLongClick(EventRowInfo row, View view) {
        this.listener.onEventLongClick(view, row);
        return false;
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.rows.get(position).type == EventRowInfo.Type.HEADER ? 1 : 2;
    }

    /**
     * The order of steps matters. Categories are rebuilt first because the comparator looks them
     * up. The list is then sorted in place, and mergeHeaders inserts headers into that same list.
     * rows is reset to everything, so an earlier query or filter type is not applied again until a
     * setter runs.
     */
    public final void setData(List<EventRowInfo> list, List<InvitationResponse.Category> list2) {
        populateCategories(list2);
        Collections.sort(list, new EventRowComparator());
        removeLeadingSelected(list);
        this.allRows.clear();
        this.allRows.addAll(mergeHeaders(list));
        this.rows.clear();
        this.rows.addAll(this.allRows);
        this.notifyDataSetChanged();
    }

    /**
     * Only the first row is checked. Since the selected category has order -1, its rows sort ahead
     * of the built-in categories. Only one row is removed, even if several are selected.
     */
    private static void removeLeadingSelected(List<EventRowInfo> list) {
        // drop a leading row that has the SELECTED status
        if (!list.isEmpty() && list.get(0).getTimeStatus() == EventListViewModel.EventTimeStatus.SELECTED) {
            list.remove(0);
        }
    }

    /**
     * The row is found by equals. It is removed from allRows, and from rows only if it is
     * displayed. Its category header stays even if the category is left with no rows.
     */
    public final void removeEvent(EventRowInfo eventRowInfo) {
        int index = this.allRows.indexOf(eventRowInfo);
        if (index >= 0) {
            this.allRows.remove(index);
            this.removeFromAdapter(eventRowInfo);
        }
    }

    /**
     * Event data takes precedence over invitation data. The image URL is built from the node URL
     * plus "/api/v1/" and the eid, with the event placeholder drawable passed to the loader. No
     * load starts when the node URL is null.
     */
    private static void bindImage(EventViewHolder holder, EventRowInfo rowInfo) {
        String nodeUrl = rowInfo.event == null ? rowInfo.invitation.nodeUrl : rowInfo.event.getNodeUrl();
        String eid = rowInfo.event != null ? rowInfo.event.getEid() : rowInfo.invitation.eid;
        if (nodeUrl != null) {
            String imageUrl = shared.StringUtils.eventImageUrl(new StringBuilder().append(nodeUrl).append("/api/v1/").toString(), eid);
            Integer placeholderResource = R.drawable.event_placeholder;
            app.OkHttpImageLoader.load(
                    imageUrl,
                    holder.image,
                    null,
                    placeholderResource,
                    null,
                    false,
                    true,
                    false,
                    null,
                    null,
                    false
            );
        }
    }

    /**
     * Returns null for a null event. The title is the translated "title" entry of the description,
     * or the eid when that key is absent.
     */
    public static EventRowInfo fromEvent(PrireRoEvent prireroEvent) {
        if (prireroEvent == null) {
            return null;
        }

        EventRowInfo row = new EventRowInfo(EventRowInfo.Type.EVENT, prireroEvent.getEid(), prireroEvent.getPid());
        row.event = prireroEvent;

        if (prireroEvent.getEventDescription().containsKey("title")) {
            row.title = ServiceLocator.translator().lookupIn("title", prireroEvent.getEventDescription());
        } else {
            row.title = prireroEvent.getEid();
        }
        prireroEvent.getImgUrl();

        row.startDate = prireroEvent.getStartDateTime();
        row.endDate = prireroEvent.getEndDateTime();

        row.timeZone = prireroEvent.getTimeZone();

        prireroEvent.isEventLocked();
        row.categoryId = prireroEvent.getCategoryId();
        row.stage = EventRowInfo.StageStatus.fromStage(prireroEvent.getStage());

        return row;
    }

    /**
     * The invitation is converted to a Map with Jackson so that the translator can look up "title"
     * and "subtitle". A missing title or subtitle gives an empty string.
     */
    public static EventRowInfo fromInvitation(Invitation invitation) {
        EventRowInfo row = new EventRowInfo(EventRowInfo.Type.INVITATION, invitation.eid, invitation.pid);
        ObjectMapper objectMapper = ObjectMapperFactory.getMapper();
        row.invitation = invitation;
        row.title = invitation.title != null ? ServiceLocator.translator().lookupIn("title", objectMapper.convertValue(invitation, Map.class)) : "";
        row.subtitle = invitation.subtitle != null ? ServiceLocator.translator().lookupIn("subtitle", objectMapper.convertValue(invitation, Map.class)) : "";
        // The invitation dates are in epoch seconds and are converted to milliseconds; for
        // example, 90 becomes 90000.
        row.startDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate));
        row.endDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate));
        if (invitation.timezone != null) {
            // Joda's forID throws IllegalArgumentException for an unrecognised zone id. A null
            // timezone leaves the row's zone unset.
            row.timeZone = DateTimeZone.forID(invitation.timezone);
        }
        row.categoryId = invitation.categoryId;
        row.stage = EventRowInfo.StageStatus.fromStage(invitation.stage);
        return row;
    }

    /**
     * The id is the lowercased status name, for example "past". The display name is translated
     * from "eventslist.sections." plus a suffix, so PAST looks up
     * "eventslist.sections.past_events". SELECTED and UNKNOWN both use "unknown".
     */
    private static InvitationResponse.Category createCategory(EventListViewModel.EventTimeStatus eventTimeStatus, int sortOrder) {
        InvitationResponse.Category cat = new InvitationResponse.Category();
        cat.id = eventTimeStatus.name().toLowerCase();
        cat.order = sortOrder;
        String name;
        switch (eventTimeStatus) {
            case PAST:
                name = "past_events";
                break;
            case UPCOMING:
                name = "future_events";
                break;
            case CURRENT:
                name = "ongoing_events";
                break;
            case TESTING:
                name = "testing_event";
                break;
            default:
                name = "unknown";
                break;
        }
        cat.name = ServiceLocator.translator().translate("eventslist.sections." + name);
        return cat;
    }

    /**
     * Setting categoryId lets getCategory resolve the header to the same Category object as the
     * rows it heads.
     */
    private static EventRowInfo rowFromCategory(InvitationResponse.Category category) {
        EventRowInfo header = new EventRowInfo(category.id);
        header.title = category.getName();
        header.categoryId = category.id;
        return header;
    }

    /**
     * Both setters recompute visibility from allRows rather than from rows, so a narrower filter
     * can also bring rows back.
     */
    public final void setFilterQuery(String query) {
        this.filterQuery = query;
        this.applyFilterResults(this.buildFilterMap());
    }

    public final void setFilterType(EventListFilterLayout.FilterType filterType) {
        this.filterType = filterType;
        this.applyFilterResults(this.buildFilterMap());
    }

    /**
     * Starts from the status map. Among the rows marked visible, each non-header row is marked
     * again by a case-insensitive substring match on its title or subtitle. For example, the query
     * "Con" matches the title "Annual Conference". Headers keep their status value, so a header
     * can stay visible when none of its rows match.
     */
    private Map<EventRowInfo, Boolean> buildFilterMap() {
        Map<EventRowInfo, Boolean> updateMap = buildStatusMap();
        List<EventRowInfo> selectedRows = selectedRows(updateMap);
        if (!TextUtils.isEmpty(filterQuery)) {
            for (EventRowInfo row : selectedRows) {
                if (row.type == EventRowInfo.Type.HEADER)
                    continue;
                String title = row.title != null ? row.title : "";
                String subtitle = row.subtitle != null ? row.subtitle : "";
                boolean queryExists = title.toLowerCase().contains(filterQuery.toLowerCase())
                        || subtitle.toLowerCase().contains(filterQuery.toLowerCase());
                updateMap.put(row, queryExists);
            }
        } else {
            // With no query, the visible rows are simply kept visible, so the status map decides
            // alone.
            for (EventRowInfo row : selectedRows) {
                updateMap.put(row, true);
            }
        }

        return updateMap;
    }

    /**
     * Skips rows that are already displayed, then inserts before the first row that compares
     * greater. Example: inserting a2 into [HeaderA, a1, HeaderB], where a2's title sorts after
     * a1's. Against HeaderA the result is 1, and against a1 the titles compare above 0. Against
     * HeaderB the lower category order gives -1, so a2 goes in at index 2.
     */
    private void addToAdapter(EventRowInfo row) {
        int index;
        if (rows.contains(row))
            return;

        index = rows.size();
        for (int i = 0; i < rows.size(); i++) {
            boolean shouldInsert = EventRowComparator.compareRows(row, rows.get(i)) < 0;
            if (shouldInsert) {
                index = i;
                break;
            }
        }

        rows.add(index, row);
        notifyItemInserted(index);
    }

    /**
     * Does nothing when the row is not displayed, so hiding an already hidden row causes no
     * notification.
     */
    private void removeFromAdapter(EventRowInfo remove) {
        int index = rows.indexOf(remove);
        if (index < 0)
            return;

        rows.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Maps a filter type to its time status. Null, or any type not listed here, gives null, and
     * buildStatusMap then shows everything.
     */
    private static EventListViewModel.EventTimeStatus toTimeStatus(EventListFilterLayout.FilterType filterType) {
        if (filterType == null) {
            return null;
        }

        switch (filterType) {
            case FUTURE:
                return EventListViewModel.EventTimeStatus.UPCOMING;
            case TESTING:
                return EventListViewModel.EventTimeStatus.TESTING;
            case ONGOING:
                return EventListViewModel.EventTimeStatus.CURRENT;
            case PAST:
                return EventListViewModel.EventTimeStatus.PAST;
            default:
                return null;
        }
    }

    /**
     * With no status filter, every row is marked visible, and then the header entries are
     * overwritten by buildHeaderMap. With a status filter, only non-header rows whose time status
     * equals it are visible. Every header is marked false, so the filtered view has no headers.
     */
    private Map<EventRowInfo, Boolean> buildStatusMap() {
        Map<EventRowInfo, Boolean> filterMap = new HashMap<>();
        EventListViewModel.EventTimeStatus timeStatus = toTimeStatus(filterType);
        boolean isActive = true;

        if (timeStatus == null) {
            for (EventRowInfo row : allRows) {
                filterMap.put(row, isActive);
            }

            // populate headers
            filterMap.putAll(buildHeaderMap(allRows));
            return filterMap;
        }

        for (EventRowInfo row : allRows) {
            boolean selected = row.getTimeStatus() == timeStatus && row.type != EventRowInfo.Type.HEADER;
            filterMap.put(row, selected);
        }

        return filterMap;
    }

    /**
     * The HashMap is iterated in no fixed order. addToAdapter still places each row by the
     * comparator rather than by the order of application. The listener is called once per entry,
     * so a map with N rows gives N onEventsChanged calls.
     */
    private void applyFilterResults(Map<EventRowInfo, Boolean> results) {
        boolean shouldRemove;

        for (Map.Entry<EventRowInfo, Boolean> result : results.entrySet()) {

            shouldRemove = !result.getValue();
            if (shouldRemove) {
                removeFromAdapter(result.getKey());
            } else {
                addToAdapter(result.getKey());
            }

            if (listener != null) {
                listener.onEventsChanged();
            }
        }
    }

    /**
     * Collects the keys marked true. A null map gives null rather than an empty list.
     */
    private static List<EventRowInfo> selectedRows(Map<EventRowInfo, Boolean> results) {
        boolean isActive;
        List<EventRowInfo> selected = null;

        if (results != null) {
            selected = new ArrayList<>();

            for (Map.Entry<EventRowInfo, Boolean> result : results.entrySet()) {
                isActive = result.getValue();
                if (isActive) {
                    selected.add(result.getKey());
                }
            }
        }

        return selected;
    }

    // insert each category's header before the first row of that category
    private List<EventRowInfo> mergeHeaders(List<EventRowInfo> allEvents) {

        // Works in place on the list passed in. Each header is taken off leftoverHeaders once it
        // is placed or found already present, so it is added at most once. The outer loop stops as
        // soon as no headers are left. Example: [a1, a2, b1] with headers A and B becomes [A, a1,
        // a2, B, b1].
        synchronized (this) {
            ArrayList<CategoryRowPair<InvitationResponse.Category, EventRowInfo>> leftoverHeaders = new ArrayList<>(categoryRows.values());
            Iterator<CategoryRowPair<InvitationResponse.Category, EventRowInfo>> headerCursor = leftoverHeaders.iterator();

            for (int i = 0; i < allEvents.size() && !leftoverHeaders.isEmpty(); i++) {
                EventRowInfo row = allEvents.get(i);


                if (row.type != EventRowInfo.Type.HEADER) {
                    // search for header for current row;
                    while (headerCursor.hasNext()) {
                        EventRowInfo headerRow = headerCursor.next().rowInfo;

                        // A header already in the list is dropped from the search so that it is
                        // never added twice.
                        if (allEvents.contains(headerRow)) {
                            // header already in the list
                            headerCursor.remove();
                        } else if (row.getCategory(categoriesById, categoryRows) == headerRow.getCategory(categoriesById, categoryRows)) {
                            // The header takes index i and the row moves to i + 1. The index is
                            // then increased so that the loop continues after the row just moved
                            // and does not process it again.
                            allEvents.add(i, headerRow);
                            i++;
                            // remove header category from registry
                            headerCursor.remove();
                            break;
                        }
                    }

                    // restart the search over the remaining headers
                    headerCursor = leftoverHeaders.iterator();
                }
            }
        }

        return allEvents;
    }

    // a header is shown only when a row of its category is present
    private static Map<EventRowInfo, Boolean> buildHeaderMap(List<EventRowInfo> mergedEvents) {
        // Compares categories by object identity, which works because getCategory returns the
        // shared instances from categoriesById. Each header costs a scan over all rows.
        Map<EventRowInfo, Boolean> headerMap = new HashMap<>();

        for (CategoryRowPair<InvitationResponse.Category, EventRowInfo> catPair : categoryRows.values()) {

            boolean hasRows = false;
            for (EventRowInfo row : mergedEvents) {
                if (row.type != EventRowInfo.Type.HEADER) {
                    if (row.getCategory(categoriesById, categoryRows)
                            == catPair.rowInfo.getCategory(categoriesById, categoryRows)) {
                        hasRows = true;
                        break;
                    }
                }
            }
            headerMap.put(catPair.rowInfo, hasRows);
        }

        return headerMap;
    }

    /**
     * Receives row clicks and long clicks from bindRow's listeners, and onEventsChanged once per
     * entry each time a filter is applied.
     */
    public interface EventActionListener {

        void onEventClick(View view, EventRowInfo event);

        void onEventLongClick(View view, EventRowInfo event);

        void onEventsChanged();
    }

    /**
     * Sorts by category order, puts headers before rows of the same order, and then orders rows by
     * title. Example: orders 1001 and 1002 give -1, so the current category comes before the
     * upcoming one.
     */
    public static final class EventRowComparator implements Comparator<EventRowInfo> {

        @Override
        public int compare(EventRowInfo left, EventRowInfo right) {
            return compareRows(left, right);
        }

        public static int compareRows(EventRowInfo left, EventRowInfo right) {
            int leftOrder = left.getCategory(categoriesById, categoryRows).order;
            int rightOrder = right.getCategory(categoriesById, categoryRows).order;

            if (leftOrder == rightOrder) {
                // A header on the left gives -1 without looking at the right side.
                if (left.type == EventRowInfo.Type.HEADER) {
                    // headers sort before the rows of their category
                    return -1;
                } else if (right.type == EventRowInfo.Type.HEADER) {
                    return 1;
                }

                return left.title.compareTo(right.title);
            } else {
                return leftOrder < rightOrder ? -1 : leftOrder == rightOrder ? 0 : 1;
            }
        }
    }

    /**
     * Caches the row views once per holder. On the header layout, ids that the layout lacks come
     * back as null from findViewById, which is why bindRow stops after setting the title for
     * headers.
     */
    public static final class EventViewHolder extends RecyclerModelAdapter.ViewHolder {
        public ImageView image;
        public View overlay;
        public TextView title;
        public TextView dates;
        public TextView location;
        public TextView username;


        public EventViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.eventIcon);
            this.overlay = view.findViewById(R.id.notInstalledOverlay);
            this.title = view.findViewById(R.id.title);
            this.dates = view.findViewById(R.id.eventDates);
            this.location = view.findViewById(R.id.eventLocation);
            this.username = view.findViewById(R.id.eventUsername);
        }
    }

    /**
     * Key character for decodeString. The static initializer sets it through initKeys before any
     * constructor can call decodeString.
     */
    private static char keyChar = 0;

    /**
     * Key characters that decodeString maps one by one through a reflectively loaded helper before
     * using them as the lookup grid.
     */
    private static char[] keyChars;

    public static final int decodeSeed = 78;

    public static final byte[] decodeTable = new byte[]{
    };

    static void initKeys(){
        keyChars = new char[]{
        };
        keyChar = '\uFE44';
    }

    static {
        initKeys();
    }

    // decodes an encoded string into out[0]
    private static void decodeString(int length, char[] encoded, byte shift, Object[] out) {
        try {
            DecodeState state = new DecodeState();
            char[] key = keyChars;
            if (key != null) {
                int keyLength = key.length;
                char[] decodedKey = new char[keyLength];
                for (int i = 0; i < keyLength; i++) {
                    try {
                        Object[] args = {(int) key[i]};
                        Class<?> decoder = (Class<?>) ReflectionHelper.classFor(3 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) (16777216 + Color.rgb(0, 0, 0)), (789 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)));
                        decodedKey[i] = (Character) decoder.getMethod(decodeKey((byte) 0, (byte) 0, (byte) 0), Integer.TYPE).invoke(null, args);
                    } catch (Throwable th) {
                        // Reflection wraps what the invoked method throws, so the cause is
                        // rethrown to surface the real error.
                        if (th.getCause() != null) {
                            throw th.getCause();
                        } else {
                            throw th;
                        }
                    }
                }
                key = decodedKey;
            }
            char divisor;
            try {
                Object[] args = {(int) keyChar};
                long uptime = SystemClock.uptimeMillis();
                Class<?> decoder = (Class<?>) ReflectionHelper.classFor(3 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) ((uptime < 0 ? -1 : uptime == 0 ? 0 : 1) - 1), (789 - View.resolveSize(0, 0)));
                divisor = (Character) decoder.getMethod(decodeKey((byte) 0, (byte) 0, (byte) 0), Integer.TYPE).invoke(null, args);
            } catch (Throwable th2) {
                if (th2.getCause() != null) {
                    throw th2.getCause();
                } else {
                    throw th2;
                }
            }

            char[] decoded = new char[length];
            int evenLength = length;
            // An odd length leaves one character without a partner, so the last one only has shift
            // subtracted and the pair loop stops before it.
            if (length % 2 != 0) {
                int i2 = length - 1;
                decoded[i2] = (char) (encoded[i2] - shift);
                evenLength = i2;
            }
            if (evenLength > 1) {
                state.pos = 0;
                while (state.pos < evenLength) {
                    state.charA = encoded[state.pos];
                    state.charB = encoded[state.pos + 1];
                    if (state.charA == state.charB) {
                        decoded[state.pos] = (char) (state.charA - shift);
                        decoded[state.pos + 1] = (char) (state.charB - shift);
                    } else {
                        state.rowA = state.charA / divisor;
                        state.colA = state.charA % divisor;
                        state.rowB = state.charB / divisor;
                        int pairCode;
                        try {
                            Object[] args = {state, state, (int) divisor, state};
                            long elapsed = SystemClock.elapsedRealtime();
                            pairCode = (Integer) ((Class<?>) ReflectionHelper.classFor(30 - (elapsed < 0 ? -1 : elapsed == 0 ? 0 : 1), (char) (63075 + TextUtils.indexOf("", '0', 0)), 1525 - (android.os.Process.myPid() >> 22))).getMethod("", Object.class, Object.class, Integer.TYPE, Object.class).invoke(null, args);
                        } catch (Throwable th4) {
                            if (th4.getCause() != null) {
                                throw th4.getCause();
                            } else {
                                throw th4;
                            }
                        }
                        if (pairCode == state.colB) {
                            try {
                                Object[] args = {state, state, (int) divisor, (int) divisor};
                                ((Class<?>) ReflectionHelper.classFor(3 - TextUtils.getCapsMode("", 0, 0), (char) (ViewConfiguration.getJumpTapTimeout() >> 16), 1249 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getMethod(decodeKey((byte) 0, (byte) 0, (byte) 1), Object.class, Object.class, Integer.TYPE, Integer.TYPE).invoke(null, args);
                            } catch (Throwable th3) {
                                if (th3.getCause() != null) {
                                    throw th3.getCause();
                                } else {
                                    throw th3;
                                }
                            }
                            // In this case rowB moves back by one with wrap-around. For example,
                            // with divisor 5, rowB 0 becomes (0 + 5 - 1) % 5 = 4.
                            state.rowB = ((state.rowB + divisor) - 1) % divisor;
                            decoded[state.pos] = key[(divisor * state.rowA) + state.colA];
                            decoded[state.pos + 1] = key[(divisor * state.rowB) + state.colB];
                        } else if (state.rowA == state.rowB) {
                            // When both characters are in the same row, each column moves back by
                            // one with wrap-around. For example, with divisor 5, column 0 becomes
                            // 4 and column 3 becomes 2.
                            state.colA = ((state.colA + divisor) - 1) % divisor;
                            state.colB = ((state.colB + divisor) - 1) % divisor;
                            decoded[state.pos] = key[(divisor * state.rowA) + state.colA];
                            decoded[state.pos + 1] = key[(divisor * state.rowB) + state.colB];
                        } else {
                            // Otherwise the pair swaps columns and keeps its rows, so each
                            // character takes the grid cell at its own row and the other
                            // character's column.
                            decoded[state.pos] = key[(divisor * state.rowA) + state.colB];
                            decoded[state.pos + 1] = key[(divisor * state.rowB) + state.colA];
                        }
                    }
                    state.pos += 2;
                }
            }
            for (int i4 = 0; i4 < length; i4++) {
                // The mask is applied to every position, including the odd trailing character, as
                // the last step.
                decoded[i4] = (char) (decoded[i4] ^ 13722);
            }
            out[0] = new String(decoded);
        } catch (Throwable t) {
            // Rethrows any failure, checked or not, without declaring it on this method.
            throw sneakyThrow(t);
        }
    }

    // builds a short name from the decode table
    private static String decodeKey(byte index, int count, short offset) {
        // The output has count * 3 + 1 bytes. The first byte is offset + 121, and each following
        // byte adds the next table entry, starting at index * 3 + 4, so the bytes are running
        // sums. With count 0 the loop returns after one byte and never reads the table.
        int tableIdx = index * 3 + 4;
        byte[] table = decodeTable;
        int len = count * 3 + 1;
        int value = offset + 121;
        byte[] result = new byte[len];
        int last = len - 1;
        int idx;
        if (table == null) {
            int start = tableIdx;
            tableIdx++;
            idx = 0;
            value = last + start;
        } else {
            idx = 0;
        }
        while (true) {
            result[idx] = (byte) value;
            int next = idx + 1;
            if (idx == last) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte
                // becomes one character.
                return new String(result, 0);
            }
            byte step = table[tableIdx];
            tableIdx++;
            idx = next;
            value += step;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
