/*
 * Opens the system contact editor prefilled from the function's parameters, after recording an
 * export analytics event. Each of seven parameters defaults to an empty string when absent.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import app.AnalyticsTracker;

class AddContactFunction extends PrireRoFunction {

    private static final String firstNameKey = "fname";
    private static final String lastNameKey = "lname";
    private static final String companyKey = "company";
    private static final String positionKey = "position";
    private static final String phoneKey = "phone";
    private static final String emailKey = "email";
    private static final String notesKey = "notes";

    public AddContactFunction() {
    }

    @Override
    public void execute(Fragment fragment) {
        {
            // Recorded only when the event type is supported and tracking is not blocked; this
            // happens before any parameter is read, regardless of whether a contacts app handles
            // the intent.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            ExportContactEvent ec = new ExportContactEvent();
            if (AnalyticsTracker.isSupported(ec) && !AnalyticsTracker.isBlocked()) {
                tracker.track(ec);
            }
        }

        Map<String, Object> parameters = getParameters();

        Object fName = parameters.get(firstNameKey);
        // Non-string values are converted with toString, e.g. a number 42 becomes "42".
        String firstName = fName == null ? "" : fName.toString();

        Object lName = parameters.get(lastNameKey);
        String lastName = lName == null ? "" : lName.toString();

        Object cName = parameters.get(companyKey);
        String companyName = cName == null ? "" : cName.toString();

        Object pos = parameters.get(positionKey);
        String jobTitle = pos == null ? "" : pos.toString();

        Object ph = parameters.get(phoneKey);
        String phone = ph == null ? "" : ph.toString();

        Object em = parameters.get(emailKey);
        String email = em == null ? "" : em.toString();

        Object new2 = parameters.get(notesKey);
        String notes = new2 == null ? "" : new2.toString();

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        // Both parts are joined with a space, so "Ana" with no last name gives "Ana " and no name
        // parts at all gives " ".
        intent.putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName);

        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, companyName);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        // Phone and email are always tagged as work entries.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);

        intent.putExtra("finishActivityOnSaveCompleted", true);

        // Uses the same request code as the calendar function; any result arrives in the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 27083);
    }
}
