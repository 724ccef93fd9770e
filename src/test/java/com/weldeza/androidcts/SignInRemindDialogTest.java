/*
 * Checks that confirming SignInRemindDialog asks for calendar permission and, once that is
 * granted, inserts thirty events. The events go into the single calendar that the fake content
 * resolver reports. The test then reads back the recorded inserts to check the event count, an
 * 8:30 start and the calendar id 7.
 */
package com.weldeza.androidcts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInRemindDialogTest {
    @Test
    public void grantingCalendarAccessWritesThirtyDailyReminders() {
        Screens.user();
        ShadowContentResolver calendar = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The device has one calendar.
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 7; }
            @Override public void close() { }
        });
        SignInRemindDialog dialog = Screens.open(SignInRemindDialog.class, null, null);

        dialog.findViewById(R.id.confirm).performClick();
        // Robolectric only records the request. The test therefore grants whatever was asked and
        // calls onRequestPermissionsResult by hand with request code 1000 and two grant values.
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        dialog.onRequestPermissionsResult(1000, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(Manifest.permission.WRITE_CALENDAR, asked[0]);
        assertTrue(dialog.isFinishing());
        List<ContentValues> events = new ArrayList<>();
        // Only inserts on the Events URI are counted; any other recorded insert is skipped.
        for (ShadowContentResolver.InsertStatement insert : calendar.getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) events.add(insert.getContentValues());
        }
        assertEquals(30, events.size());
        Calendar start = Calendar.getInstance();
        // The second event is checked, and its start is read as hour and minute in the default
        // time zone, which Calendar.getInstance uses.
        start.setTimeInMillis(events.get(1).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        assertEquals(7L, (long) events.get(1).getAsLong(CalendarContract.Events.CALENDAR_ID));
    }
}
