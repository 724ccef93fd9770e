/*
 * Looks up the first calendar, inserts an event into it, and then adds a reminder that points at
 * the new event's id. Each step depends on the one before: with no calendar, or if the event
 * insert fails, the method returns early and adds nothing further.
 */
package app.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds events, with an alert at their start, to the device's first calendar.
 */
public class CalendarHelper {

    public static void addEvent(Context context, String title, String description, long startMillis, long durationMillis) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId;
        // All calendars are queried and the first row's id is used; a null or empty cursor means
        // there is no calendar to add to.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            calendarId = cursor.getLong(0);
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Example: a start of 09:00 and a duration of 3600000 ms give an end of 10:00.
        event.put(CalendarContract.Events.DTEND, startMillis + durationMillis);
        // The provider needs a time zone for events that are not all-day.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The inserted event's id is the last path segment of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // An offset of 0 minutes fires the alert at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
