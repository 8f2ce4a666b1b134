/*
 * Opens the system calendar's insert screen prefilled with an event built from the function's
 * parameters. Text fields default to empty strings, all-day defaults to false and missing start or
 * end times default to the current time. Analytics is recorded only when some app can handle the
 * insert intent.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.AnalyticsTracker;
import o.AppLogger;

import org.joda.time.DateTime;

class AddToCalendarFunction extends PrireRoFunction {
    private final static String titleKey = "title";
    private final static String descriptionKey = "notes";
    private final static String locationKey = "location";
    private static final String allDayKey = "is_all_day";
    private static final String urlKey = "url";
    private final static String startSecondsKey = "start_date";
    private final static String endSecondsKey = "end_date";

    public AddToCalendarFunction() {
    }

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> parameters = getParameters();

        String    title = ( parameters.get(titleKey) != null ? parameters.get(titleKey).toString() : "");
        String    description = ( parameters.get(descriptionKey) != null ? parameters.get(descriptionKey).toString() : "");
        String    location = ( parameters.get(locationKey) != null ? parameters.get(locationKey).toString() : "");
        // Missing or non-boolean-convertible values fall back to false.
        boolean   isAllDay = CouchTyper.asBooleanOr(parameters.get(allDayKey), false);
        String    url = ( parameters.get(urlKey) != null ? parameters.get(urlKey).toString() : "");
        long      startSeconds;
        long      endSeconds;

        // Despite the names, startSeconds and endSeconds hold milliseconds, e.g. start_date
        // 1700000000 becomes 1700000000000.
        Number dateNumber = CouchTyper.asNumber(parameters.get(startSecondsKey));
        if (dateNumber != null)
            startSeconds = TimeUnit.SECONDS.toMillis(dateNumber.longValue());
        else
            startSeconds = DateTime.now().getMillis();

        // When both dates are missing, start and end are both roughly the current time.
        dateNumber = CouchTyper.asNumber(parameters.get(endSecondsKey));
        if (dateNumber != null)
            endSeconds = TimeUnit.SECONDS.toMillis(dateNumber.longValue());
        else
            endSeconds = DateTime.now().getMillis();

        // Description and url are separated by a blank line, so empty values still leave "\n\n".
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startSeconds)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endSeconds)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        // Requires the fragment to be attached to an activity.
        PackageManager pm = fragment.getActivity().getPackageManager();

        // When no calendar app resolves the intent, the call is only logged and nothing is tracked
        // or started.
        if (intent.resolveActivity(pm) != null) {
            AnalyticsTracker.getInstance().trackIfSupported(new ExportCalendarEvent());

            fragment.startActivityForResult(intent, 27083);
        } else {
            AppLogger.log("Calendar app not found");
        }
    }
}
