/*
 * Expands one recurring calendar event into dated occurrences and appends those from today onward
 * to caller-supplied parallel lists. run parses the RRULE, collects the EXDATE days and parses
 * DTSTART and DTEND. It then walks the rule's occurrences from the series start. Each occurrence
 * gets its own end time, is skipped if its day is excluded, is shifted by up to three configured
 * offsets, and is tested against the current day and time. An occurrence today that is in progress
 * or all-day, or an upcoming one within the limit, appends one entry to every list except
 * ridBiweeklySumm, which only upcoming ones reach. Upcoming occurrences are counted into
 * readTextFile.count, parse errors are stored under "dumpFileICSException", and the walk returns
 * once the configured limit is met.
 */
package mibeto.MeetingRoomSchedule;

import android.content.SharedPreferences;
import android.util.Log;

import biweekly.ICalVersion;
import biweekly.io.ParseContext;
import biweekly.io.scribe.property.RecurrenceRuleScribe;
import biweekly.parameter.ICalParameters;
import biweekly.property.RecurrenceRule;
import biweekly.util.Duration;
import biweekly.util.Recurrence;
import biweekly.util.com.google.ical.compat.javautil.DateIterator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.ExDate;

// Define the Runnable
class ReadTextFileRunnable implements Runnable {

    /**
     * Supplies the SDF and SDFallDay parsers and the settings read through mainActivity, and
     * receives count, the number of upcoming occurrences added.
     */
    MainActivity.readtextfile readTextFile;

    /**
     * The event being expanded. RRULE is parsed outside any try, so a missing RRULE ends run with
     * an exception. A missing DTSTART is caught and makes run return without adding anything.
     * DTEND may be absent when DURATION is present.
     */
    Component component;
    /**
     * Holds the text of the last caught exception under "dumpFileICSException"; each catch
     * overwrites it and calls apply() straight away.
     */
    SharedPreferences.Editor editor;

    /**
     * Parallel output lists shared with the caller. Every append block adds one entry to each of
     * them, so position i in all of them describes the same occurrence.
     */
    List roomName;
    List description;
    List nextMeetUid;
    List nextMeetStartDateAndTime;
    List nextMeetStartDate;
    List nextMeetEndDate;
    List nextMeetTime;
    List nextMeetTime12H;
    List nextMeetStartInMillis;
    List nextMeetEndInMillis;
    List nextMeetSummary;
    List nextMeetAttendee;
    List nextMeetAttendeeResponseEmail;
    List nextMeetAttendeeResponseStatus;
    /**
     * Gets a day, time and summary key only for upcoming occurrences, not for in-progress or
     * all-day ones, so its indexes do not line up with the other lists.
     */
    List ridBiweeklySumm;

    // Constructor to accept any initial data
    public ReadTextFileRunnable(MainActivity.readtextfile readTextFile, Component component, SharedPreferences.Editor editor,
                                List roomName, List description, List nextMeetUid, List nextMeetStartDateAndTime, List nextMeetStartDate,
                                List nextMeetEndDate, List nextMeetTime, List nextMeetTime12H, List nextMeetStartInMillis,
                                List nextMeetEndInMillis, List nextMeetSummary, List nextMeetAttendee,
                                List nextMeetAttendeeResponseEmail, List nextMeetAttendeeResponseStatus, List ridBiweeklySumm) {
        // Only references are stored, so run appends straight into the caller's own list objects
        // and writes count back through readTextFile.
        this.readTextFile = readTextFile;
        this.component = component;
        this.editor = editor;

        this.roomName = roomName;
        this.description = description;
        this.nextMeetUid = nextMeetUid;
        this.nextMeetStartDateAndTime = nextMeetStartDateAndTime;
        this.nextMeetStartDate = nextMeetStartDate;
        this.nextMeetEndDate = nextMeetEndDate;
        this.nextMeetTime = nextMeetTime;
        this.nextMeetTime12H = nextMeetTime12H;
        this.nextMeetStartInMillis = nextMeetStartInMillis;
        this.nextMeetEndInMillis = nextMeetEndInMillis;
        this.nextMeetSummary = nextMeetSummary;
        this.nextMeetAttendee = nextMeetAttendee;
        this.nextMeetAttendeeResponseEmail = nextMeetAttendeeResponseEmail;
        this.nextMeetAttendeeResponseStatus = nextMeetAttendeeResponseStatus;
        this.ridBiweeklySumm = ridBiweeklySumm;
    }

    @Override
    public void run() {
        // The lock is this runnable itself, so it only stops two threads from running the same
        // instance at once.
        synchronized (this) {
            //  Code for Biweekly recurrence Start Here

            System.out.println("biweekly : Starting new thread ");

            // Per-occurrence working values; each pass of the loop below overwrites them, and the
            // start strings are re-derived after every offset shift.
            String biweeklyStartDate = null;
            String biwklyStartTime = null;
            String biwklyStartTime12H = null;
            Long biwklyStartMillis = 0l;
            Long biwklyEndMillis = 0l;
            Date biweeklyStartDateFinal = null;
            String biweeklyUid = "";

            // Holds the excluded days as text; while it stays empty, the exclusion check in the
            // loop is skipped.
            List exdateList = new ArrayList();

            RecurrenceRuleScribe recurScribe = new RecurrenceRuleScribe();
            ParseContext parseCon = new ParseContext();
            parseCon.setVersion(ICalVersion.V2_0);
            // Parses the raw RRULE text with iCalendar 2.0 rules; an absent RRULE makes getValue
            // throw here and ends run before anything is appended.
            RecurrenceRule rr1 = recurScribe.parseText(component.getProperty("RRULE").getValue(), null, new ICalParameters(), parseCon);
            Recurrence rule = rr1.getValue();

            //  Code for exception dates start here

            try {
                // Each EXDATE property may carry several dates. One unparseable date ends the
                // whole loop through the catch below, but the days already collected are kept.
                for (Object exdate : component.getProperties("EXDATE")) {

                    ExDate ex1 = (ExDate) exdate;

                    if (ex1 != null) {

                        for (Object exd1 : ex1.getDates()) {
                            String exValue = exd1.toString();
                            // Values of at most eight characters are treated as date-only and go
                            // through SDFallDay; longer date-time values go through SDF.
                            Date exDat1 = exValue.length() <= 8 ? readTextFile.SDFallDay.parse(exValue) : readTextFile.SDF.parse(exValue);

                            // This uses the same "dd/MMM/yyyy" pattern and locale as
                            // biweeklyStartDate in the loop. Changing either side breaks the
                            // contains() match below. Every EXDATE property is read.
                            exdateList.add(new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(exDat1));
                        }
                    }
                }
            } catch (Exception e) {
                // Logs, prints and stores the error, then run continues with whatever excluded
                // days were collected before it.
                Log.d("Freeze testing : ", "Line 22593" + e);
                e.printStackTrace();
                editor.putString("dumpFileICSException", String.valueOf(e));
                editor.apply();
            }

            //  Code for exception dates end here

            String endTime = null;
            String endTime12H = null;
            TimeZone tz = null;

            Date dt = null;

            try {
                // Occurrences are computed in the event's TZID when it has one, otherwise in the
                // device's default zone.
                tz = TimeZone.getTimeZone(component.getProperty("TZID") != null ? component.getProperty("TZID").getValue() : TimeZone.getDefault().getID());

                // The length of the DTSTART value picks the parser, and the same parser is applied
                // to DTEND. dt is set before DTEND is read, so an event with DURATION instead of
                // DTEND keeps its start even when the DTEND lookup throws.
                if (component.getProperty("DTSTART").getValue().length() <= 8) {

                    dt = readTextFile.SDFallDay.parse(component.getProperty("DTSTART").getValue());

                    readTextFile.SDFallDay.parse(component.getProperty("DTEND").getValue());
                    new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDFallDay.parse(component.getProperty("DTEND").getValue()));
                    // These end strings are replaced inside the loop for each occurrence.
                    endTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDFallDay.parse(component.getProperty("DTEND").getValue()));    //  end time
                    endTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDFallDay.parse(component.getProperty("DTEND").getValue()));

                } else {

                    dt = readTextFile.SDF.parse(component.getProperty("DTSTART").getValue());

                    readTextFile.SDF.parse(component.getProperty("DTEND").getValue());
                    new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDF.parse(component.getProperty("DTEND").getValue()));
                    endTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDF.parse(component.getProperty("DTEND").getValue()));    //  end time
                    endTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(readTextFile.SDF.parse(component.getProperty("DTEND").getValue()));
                }

            } catch (Exception e) {
                // If the failure came before dt was set, dt stays null and run returns just below.
                Log.d("Freeze testing : ", "Line 14952" + e);
                e.printStackTrace();
                editor.putString("dumpFileICSException", String.valueOf(e));
                editor.apply();
            }

            // Without a parseable start no occurrences can be generated, so nothing is appended
            // and count is left unchanged.
            if (dt == null) {
                return;
            }

            // The iterator starts at the series' first start, so past occurrences are visited too
            // and are dropped by the day test further down. For a rule with no end, only the limit
            // returns below stop the loop.
            DateIterator iterator = rr1.getDateIterator(dt, tz);

            if (component.getProperty("UID") != null) {
                // Events without a UID get an empty string in nextMeetUid.
                biweeklyUid = component.getProperty("UID").getValue();
            }

            Date currdate1 = null;
            String currTime = null;

            // Counts the upcoming occurrences added and is shared by the "later today" and "later
            // day" branches; in-progress and all-day entries do not count.
            int index = 0;
            while (iterator.hasNext()) {
                Date next = iterator.next();
                Log.d("recurrr", "Line 22630" + next.getTime());
                Log.d("recurrr", "Line 22630" + next.toString());
                try {
                    biweeklyStartDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", new Locale(readTextFile.mainActivity.localeValue)).format(next);
                    // Formatting with the time and parsing with the date-only pattern drops the
                    // time. parse stops after the year and ignores the rest, giving midnight of
                    // that day, which the day comparisons with currdate1 need.
                    biweeklyStartDateFinal = new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).parse(biweeklyStartDate);
                    // Reset to the "dd/MMM/yyyy" form used both for the EXDATE match and for
                    // nextMeetStartDate.
                    biweeklyStartDate = new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(next);

                    // "HH:mm" is zero-padded 24-hour text, so the plain string comparisons with
                    // currTime and endTime below order times correctly; for example, "09:30" sorts
                    // before "10:00".
                    biwklyStartTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(next);
                    biwklyStartTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(next);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(next);
                    // cal keeps this start so the offset steps below can shift it; its millis
                    // equal next.getTime() until then.
                    biwklyStartMillis = cal.getTimeInMillis();

                    Date endRecurDate;
                    // Picks the end of the first instance. When DTEND is absent it is DTSTART plus
                    // DURATION; otherwise DTEND is parsed with the parser that matches DTSTART's
                    // length.
                    if (component.getProperty("DTEND") == null) {
                        endRecurDate = Duration.parse(component.getProperty("DURATION").getValue()).add(dt);
                    } else if (component.getProperty("DTSTART").getValue().length() > 8) {
                        endRecurDate = readTextFile.SDF.parse(component.getProperty("DTEND").getValue());
                    } else {
                        endRecurDate = readTextFile.SDFallDay.parse(component.getProperty("DTEND").getValue());
                    }
                    // These ends belong to the first instance of the series; each occurrence
                    // ends as long after its own start.
                    endRecurDate = new Date(endRecurDate.getTime() + next.getTime() - dt.getTime());

                    new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(endRecurDate);
                    // For a first instance from 09:00 to 10:00 and an occurrence at 09:00 fourteen
                    // days later, the shift above gives 10:00 on that later day, so endTime
                    // becomes "10:00".
                    endTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(endRecurDate);
                    endTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(endRecurDate);
                    // Keeps the unshifted end until an offset step changes it.
                    biwklyEndMillis = endRecurDate.getTime();
                    Calendar cal1 = Calendar.getInstance();
                    // cal1 holds the end so the general and end offsets can move it separately
                    // from the start.
                    cal1.setTime(endRecurDate);

                    // Today's date without time, and the current time
                    String todayDate = new SimpleDateFormat("dd-MMM-yyyy ", new Locale(readTextFile.mainActivity.localeValue)).format(new Date());
                    // The pattern written above ends in a space, which parse ignores, so currdate1
                    // is today at midnight and compares directly with biweeklyStartDateFinal.
                    currdate1 = new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).parse(todayDate);
                    // Current time in the same zero-padded "HH:mm" form as the start and end
                    // strings.
                    currTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(new Date());

                    if (exdateList.size() > 0) {                // exception date check

                        // The match uses the day before any offset shift, so an excluded day drops
                        // every occurrence on it whatever its time; continue skips all appending
                        // for that occurrence.
                        if (exdateList.contains(biweeklyStartDate)) {

                            continue;
                        }
                    }

                    // General time zone offset shifts both start and end
                    if (!readTextFile.mainActivity.timeZoneValue.equalsIgnoreCase("+00:00")
                            && (readTextFile.mainActivity.timeZoneValue.contains("-") || readTextFile.mainActivity.timeZoneValue.contains("+"))) {
                        // Expects a value shaped like "+05:30": characters 1-2 are hours and 4-5
                        // are minutes, giving 5*60+30 = 330 minutes, negated to -330 for "-05:30".
                        // A shorter value makes substring throw. "+00:00" and values without a
                        // sign are left alone.
                        Integer hr = Integer.parseInt(readTextFile.mainActivity.timeZoneValue.substring(1, 3));

                        Integer min = Integer.parseInt(readTextFile.mainActivity.timeZoneValue.substring(4, 6));

                        int timeval = (hr * 60) + min;
                        if (readTextFile.mainActivity.timeZoneValue.contains("-")) {
                            timeval = -timeval;
                        }

                        // Shifting cal and cal1 by the same minutes moves the whole meeting and
                        // keeps its length; seconds are zeroed so the millis fall on the minute.
                        cal.add(Calendar.MINUTE, timeval);
                        cal.set(Calendar.SECOND, 0);

                        // The day is re-derived from the shifted start, so an offset that crosses
                        // midnight moves the occurrence to another day for the today and later
                        // tests. next itself stays unshifted.
                        biweeklyStartDateFinal = new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).parse(new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime()));
                        biweeklyStartDate = new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartMillis = cal.getTimeInMillis();

                        cal1.add(Calendar.MINUTE, timeval);
                        cal1.set(Calendar.SECOND, 0);
                        Date da = cal1.getTime();

                        new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        endTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        endTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        biwklyEndMillis = cal1.getTimeInMillis();
                    }

                    // Start time zone offset shifts the start only
                    if (!readTextFile.mainActivity.timeZoneStartValue.equalsIgnoreCase("+00:00")
                            && (readTextFile.mainActivity.timeZoneStartValue.contains("-") || readTextFile.mainActivity.timeZoneStartValue.contains("+"))) {
                        // Parsed the same way as the general offset, but added on top of it and to
                        // the start only. A "+01:00" general offset and a "+00:30" start offset
                        // move the start by 90 minutes in total.
                        Integer hr = Integer.parseInt(readTextFile.mainActivity.timeZoneStartValue.substring(1, 3));

                        Integer min = Integer.parseInt(readTextFile.mainActivity.timeZoneStartValue.substring(4, 6));

                        int timeval = (hr * 60) + min;
                        if (readTextFile.mainActivity.timeZoneStartValue.contains("-")) {
                            timeval = -timeval;
                        }

                        cal.add(Calendar.MINUTE, timeval);
                        cal.set(Calendar.SECOND, 0);

                        biweeklyStartDateFinal = new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).parse(new SimpleDateFormat("dd-MMM-yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime()));
                        biweeklyStartDate = new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(cal.getTime());
                        biwklyStartMillis = cal.getTimeInMillis();
                    }

                    // End time zone offset shifts the end only
                    if (!readTextFile.mainActivity.timeZoneEndValue.equalsIgnoreCase("+00:00")
                            && (readTextFile.mainActivity.timeZoneEndValue.contains("-") || readTextFile.mainActivity.timeZoneEndValue.contains("+"))) {
                        // Moves only the end, again on top of the general offset, so start and end
                        // offsets together can lengthen or shorten the displayed meeting.
                        Integer hr = Integer.parseInt(readTextFile.mainActivity.timeZoneEndValue.substring(1, 3));

                        Integer min = Integer.parseInt(readTextFile.mainActivity.timeZoneEndValue.substring(4, 6));

                        int timeval = (hr * 60) + min;
                        if (readTextFile.mainActivity.timeZoneEndValue.contains("-")) {
                            timeval = -timeval;
                        }

                        cal1.add(Calendar.MINUTE, timeval);
                        cal1.set(Calendar.SECOND, 0);
                        Date da = cal1.getTime();

                        new SimpleDateFormat("dd/MMM/yyyy", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        endTime = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        endTime12H = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(da);
                        biwklyEndMillis = cal1.getTimeInMillis();
                    }

                } catch (ParseException e) {
                    // Only ParseException is handled; the pass then reaches the checks below with
                    // the values already set in it.
                    Log.d("Freeze testing : ", "Line 15167" + e);
                    e.printStackTrace();
                    editor.putString("dumpFileICSException", String.valueOf(e));
                    editor.apply();
                }

                // Recomputed for every occurrence; all three stay empty unless the attendee
                // settings fill them.
                String name = "";
                String att_status = "";
                String att_email = "";

                // Occurrences whose shifted day is before today are ignored; today and later days
                // go on to the branches below.
                if (biweeklyStartDateFinal.compareTo(currdate1) >= 0) {
                    System.out.println("biweekly date check true : ");

                    String UNIQUE_MEETING_SUMMARY = "";

                    // When DisplayDefaultSubState is "true", every summary becomes
                    // DisplayDefaultSub. A missing SUMMARY leaves the summary empty, and an empty
                    // one falls back to DisplayDefaultSub.
                    if (readTextFile.mainActivity.DisplayDefaultSubState.equalsIgnoreCase("true")) {
                        UNIQUE_MEETING_SUMMARY = readTextFile.mainActivity.DisplayDefaultSub;
                    } else if (component.getProperty("SUMMARY") == null) {
                        UNIQUE_MEETING_SUMMARY = UNIQUE_MEETING_SUMMARY;
                    } else {
                        String hideData = component.getProperty("SUMMARY").getValue();

                        if (!hideData.equalsIgnoreCase("")) {
                            // For a summary such as "Invitation: Sync @ Weekly ...", the text from
                            // the first " @ " onward is cut, leaving "Invitation: Sync". The test
                            // only looks for "invitation" or "Invitation" together with " @ "
                            // anywhere in the text.
                            if (hideData.contains("invitation") && hideData.contains(" @ ") || hideData.contains("Invitation") && hideData.contains(" @ ")) {
                                int atIndex = hideData.indexOf(" @ ");
                                hideData = hideData.substring(0, atIndex);
                            }

                            if (readTextFile.mainActivity.HideEmailsFromSummaryState.equalsIgnoreCase("true")) {
                                // it needs to be replaced with blank
                                String regex = "([^.@\\s]+)(\\.[^.@\\s]+)*@([^.@\\s]+\\.)+([^.@\\s]+)";
                                // Removes every email-shaped token. One leading space, if present,
                                // is then dropped, so a summary that began with an address does
                                // not start blank.
                                hideData = hideData.replaceAll(regex, ""); //  with blank
                                if (hideData.startsWith(" ")) {
                                    hideData = hideData.substring(1);
                                }

                                UNIQUE_MEETING_SUMMARY = hideData;
                            } else {
                                UNIQUE_MEETING_SUMMARY = hideData;
                            }
                            // A summary over 65 characters keeps its first 64 and gains "...", so
                            // a 70-character summary becomes 67 characters; one of exactly 65 is
                            // kept whole.
                            if (UNIQUE_MEETING_SUMMARY.length() > 65) {
                                UNIQUE_MEETING_SUMMARY = UNIQUE_MEETING_SUMMARY.substring(0, 64) + "...";
                            }

                        } else {
                            UNIQUE_MEETING_SUMMARY = readTextFile.mainActivity.DisplayDefaultSub;
                        }
                    }

                    // Any of the three attendee settings turns on collection. Names go into name
                    // only when attendeesState is "true"; the two info flags only fill att_email
                    // and att_status.
                    if (readTextFile.mainActivity.attendeesState.equalsIgnoreCase("true") || readTextFile.mainActivity.attendeeInfoState || readTextFile.mainActivity.attendeeInfoOnScreenState) {

                        if (component.getProperty("ORGANIZER") != null) {

                            if (component.getProperty("ORGANIZER").getParameter("CN") != null) {

                                if (readTextFile.mainActivity.attendeesState.equalsIgnoreCase("true")) {
                                    // Each value is prefixed with "\n", so name starts with a
                                    // newline and lists one entry per line.
                                    name = name + "\n" + component.getProperty("ORGANIZER").getParameter("CN").getValue();
                                }
                            }
                        }

                        // When at least one ATTENDEE exists, all of them are read by position, and
                        // the DESCRIPTION fallback below is not used.
                        if (component.getProperty("ATTENDEE") != null) {

                            int attendeeCount = component.getProperties("ATTENDEE").size();

                            for (int a = 0; a < attendeeCount; a++) {

                                Attendee attendee = (Attendee) component.getProperties("ATTENDEE").get(a);

                                if (attendee.getParameter("CN") != null) {

                                    if (readTextFile.mainActivity.attendeesState.equalsIgnoreCase("true")) {

                                        name = name + "\n" + attendee.getParameter("CN").getValue();
                                    }
                                    if (readTextFile.mainActivity.attendeeInfoState || readTextFile.mainActivity.attendeeInfoOnScreenState) {

                                        // att_email receives the attendee's CN value. A line is
                                        // added to att_email and att_status together only when
                                        // both CN and PARTSTAT exist, so their lines stay paired.
                                        if (attendee.getParameter("PARTSTAT") != null) {

                                            att_email = att_email + "\n" + attendee.getParameter("CN").getValue();

                                            att_status = att_status + "\n" + attendee.getParameter("PARTSTAT").getValue();
                                        }
                                    }
                                }
                            }
                        } else if (component.getProperty("DESCRIPTION") != null) {
                            // Without ATTENDEE properties, the DESCRIPTION text is searched for
                            // attendee addresses instead.
                            String desc = component.getProperty("DESCRIPTION").getValue(); // Extracting description from ICS file

                            Log.d("attendee name", String.valueOf(desc));

                            // Uses the first "Who" and the first "\nGoing". When "\nGoing" is
                            // absent its index is -1, the test fails and nothing is extracted. The
                            // slice runs from "Who" up to, but not including, "\nGoing".
                            if (desc.contains("Who") && desc.indexOf("\nGoing") > desc.indexOf("Who")) {
                                int who_index = desc.indexOf("Who");
                                int going_index = desc.indexOf("\nGoing");

                                String here_people = desc.substring(who_index, going_index);

                                String emailPattern = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
                                Pattern pattern = Pattern.compile(emailPattern);

                                Matcher matcher = pattern.matcher(here_people);

                                // Each email-shaped token in that slice is appended to name on its
                                // own line.
                                while (matcher.find()) {
                                    name = name + "\n" + matcher.group();

                                    Log.d("attendee list", matcher.group());
                                    System.out.println(matcher.group());
                                }
                            }
                        }
                    }

                    // Runs after attendee collection and replaces name with just the organizer's
                    // CN, so organizerState wins over the attendee list whenever the organizer has
                    // a CN.
                    if (readTextFile.mainActivity.organizerState.equalsIgnoreCase("true")) {
                        if (component.getProperty("ORGANIZER") != null) {
                            if (component.getProperty("ORGANIZER").getParameter("CN") != null) {

                                name = "\n" + component.getProperty("ORGANIZER").getParameter("CN").getValue();
                            }
                        }
                    }

                    // Only occurrences whose shifted day is today enter here. The three tests
                    // below are independent ifs. "In progress" means currTime lies between start
                    // and end inclusive, for example start 09:00, end 10:00 and currTime 09:45.
                    if ((biweeklyStartDateFinal.equals(currdate1))) {

                        // Meeting in progress right now
                        if (currTime.compareTo(biwklyStartTime) >= 0 && endTime.compareTo(currTime) >= 0) {

                            // A non-empty LOCATION is stored with a leading "\n"; an absent or
                            // empty one still appends "" so the lists stay aligned.
                            if (component.getProperty("LOCATION") != null) {
                                if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                    if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                        roomName.add(("\n") + component.getProperty("LOCATION").getValue());
                                    } else {
                                        roomName.add("");
                                    }
                                } else {
                                    roomName.add("");
                                }
                            } else {
                                roomName.add("");
                            }

                            // The description is kept only when ShowDescriptionFromEventsState is
                            // "true" and the text is neither empty nor a lone "\n"; otherwise ""
                            // fills the slot.
                            if ((component.getProperty("DESCRIPTION") != null) && (readTextFile.mainActivity.ShowDescriptionFromEventsState.equalsIgnoreCase("true"))) {
                                if (!(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(("\n"))) && !(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(""))) {

                                    description.add("\n" + component.getProperty("DESCRIPTION").getValue());
                                } else {
                                    description.add("");
                                }
                            } else {
                                description.add("");
                            }

                            nextMeetUid.add(biweeklyUid);

                            // Uses next, the unshifted occurrence formatted with SDF, while the
                            // date, times and millis below reflect any offset shifts.
                            nextMeetStartDateAndTime.add(readTextFile.SDF.format(next));

                            nextMeetStartDate.add(biweeklyStartDate);                        //Start date formatted as "dd/MMM/yyyy"

                            // A null placeholder keeps nextMeetEndDate as long as the other lists.
                            nextMeetEndDate.add(null);                        //  End date

                            // Gives text like "09:00 - 10:00"; the 12-hour pattern gives "9:00 AM
                            // - 10:00 AM" in an English locale.
                            nextMeetTime.add(biwklyStartTime + " - " + endTime);

                            nextMeetTime12H.add(biwklyStartTime12H + " - " + endTime12H);    //  start time , end time 12 Hr

                            // Millis are stored as decimal strings, not as numbers.
                            nextMeetStartInMillis.add(String.valueOf(biwklyStartMillis));   //  Start time in millis

                            nextMeetEndInMillis.add(String.valueOf(biwklyEndMillis));   //  End time in millis

                            nextMeetSummary.add(UNIQUE_MEETING_SUMMARY);
                            nextMeetAttendee.add(name);
                            nextMeetAttendeeResponseEmail.add(att_email);
                            nextMeetAttendeeResponseStatus.add(att_status);

                            System.out.println("biweekly current time check true : ");

                        }

                        // All-day meeting
                        if (biwklyStartTime.equalsIgnoreCase("00:00") && endTime.equalsIgnoreCase("00:00")) {

                            // The all-day test matches only when both the start and end read
                            // "00:00" after the offsets, as for a date-only event spanning whole
                            // days; it does not count toward the limit.
                            if (component.getProperty("LOCATION") != null) {
                                if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                    if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                        roomName.add(("\n") + component.getProperty("LOCATION").getValue());
                                    } else {
                                        roomName.add("");
                                    }
                                } else {
                                    roomName.add("");
                                }
                            } else {
                                roomName.add("");
                            }

                            if ((component.getProperty("DESCRIPTION") != null) && (readTextFile.mainActivity.ShowDescriptionFromEventsState.equalsIgnoreCase("true"))) {
                                if (!(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(("\n"))) && !(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(""))) {

                                    description.add(("\n") + component.getProperty("DESCRIPTION").getValue());
                                } else {
                                    description.add("");
                                }
                            } else {
                                description.add("");
                            }

                            nextMeetUid.add(biweeklyUid);

                            nextMeetStartDateAndTime.add(readTextFile.SDF.format(next));

                            nextMeetStartDate.add(biweeklyStartDate);                        //Start date formatted as "dd/MMM/yyyy"

                            nextMeetEndDate.add(null);                        //  End date

                            nextMeetTime.add(biwklyStartTime + " - " + endTime);

                            nextMeetTime12H.add(biwklyStartTime12H + " - " + endTime12H);    //  start time , end time 12 Hr

                            nextMeetStartInMillis.add(String.valueOf(biwklyStartMillis));   //  Start time in millis

                            nextMeetEndInMillis.add(String.valueOf(biwklyEndMillis));   //  End time in millis

                            nextMeetSummary.add(UNIQUE_MEETING_SUMMARY);
                            nextMeetAttendee.add(name);
                            nextMeetAttendeeResponseEmail.add(att_email);
                            nextMeetAttendeeResponseStatus.add(att_status);

                            System.out.println("biweekly current time check true : ");
                        }


                        // Meeting later today
                        if (biwklyStartTime.compareTo(currTime) > 0) {
                            System.out.println("biweekly future time check true : ");

                            // With a limit of 3, the first three upcoming occurrences are added as
                            // index becomes 1, 2 and 3. The fourth finds index == 3, sets count to
                            // 3 and returns. A limit of 0 returns at the first upcoming
                            // occurrence. noOfNextEventsDisplay must be a decimal integer string
                            // or parseInt throws.
                            if (index == Integer.parseInt(readTextFile.mainActivity.noOfNextEventsDisplay)) {
                                readTextFile.count = index;
                                return;
                            }
                            index++;
                            // count is updated at every add, so it is already correct if the
                            // iterator runs out before the limit is reached.
                            readTextFile.count = index;

                            if (index <= Integer.parseInt(readTextFile.mainActivity.noOfNextEventsDisplay)) {

                                if (component.getProperty("LOCATION") != null) {
                                    if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                        if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                            roomName.add(("\n") + component.getProperty("LOCATION").getValue());
                                        } else {
                                            roomName.add("");
                                        }
                                    } else {
                                        roomName.add("");
                                    }
                                } else {
                                    roomName.add("");
                                }

                                if ((component.getProperty("DESCRIPTION") != null) && (readTextFile.mainActivity.ShowDescriptionFromEventsState.equalsIgnoreCase("true"))) {
                                    if (!(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(("\n"))) && !(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(""))) {

                                        description.add(("\n") + component.getProperty("DESCRIPTION").getValue());
                                    } else {
                                        description.add("");
                                    }
                                } else {
                                    description.add("");
                                }

                                nextMeetUid.add(biweeklyUid);

                                nextMeetStartDateAndTime.add(readTextFile.SDF.format(next));

                                nextMeetStartDate.add(biweeklyStartDate);                        //Start date formatted as "dd/MMM/yyyy"

                                nextMeetEndDate.add(null);                        //  End date

                                nextMeetTime.add(biwklyStartTime + " - " + endTime);

                                nextMeetTime12H.add(biwklyStartTime12H + " - " + endTime12H);    //  start time , end time 12 Hr

                                nextMeetStartInMillis.add(String.valueOf(biwklyStartMillis));   //  Start time in millis

                                nextMeetEndInMillis.add(String.valueOf(biwklyEndMillis));   //  End time in millis

                                nextMeetSummary.add(UNIQUE_MEETING_SUMMARY);
                                nextMeetAttendee.add(name);
                                nextMeetAttendeeResponseEmail.add(att_email);
                                nextMeetAttendeeResponseStatus.add(att_status);

                                // The key joins the "dd/MMM/yyyy" day, the 24-hour start with no
                                // separator, and the summary in parentheses, ending for example in
                                // "09:30(Sync)".
                                ridBiweeklySumm.add(biweeklyStartDate + biwklyStartTime + "(" + UNIQUE_MEETING_SUMMARY + ")");


                            }
                        }
                    }

                    // Meeting on a later day
                    if (biweeklyStartDateFinal.after(currdate1)) {
                        // Later days share index with the "later today" branch, so the limit
                        // counts upcoming occurrences across both.
                        System.out.println("biweekly after date check true : ");

                        // Same limit rule as the "later today" branch: returns with count equal to
                        // the limit before adding one more.
                        if (index == Integer.parseInt(readTextFile.mainActivity.noOfNextEventsDisplay)) {
                            readTextFile.count = index;
                            return;
                        }
                        index++;
                        readTextFile.count = index;

                        if (index <= Integer.parseInt(readTextFile.mainActivity.noOfNextEventsDisplay)) {

                            if (component.getProperty("LOCATION") != null) {
                                if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                    if (!(component.getProperty("LOCATION").getValue().equalsIgnoreCase(""))) {
                                        roomName.add(("\n") + component.getProperty("LOCATION").getValue());
                                    } else {
                                        roomName.add("");
                                    }
                                } else {
                                    roomName.add("");
                                }
                            } else {
                                roomName.add("");
                            }

                            if ((component.getProperty("DESCRIPTION") != null) && (readTextFile.mainActivity.ShowDescriptionFromEventsState.equalsIgnoreCase("true"))) {
                                if (!(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(("\n")))
                                        && !(component.getProperty("DESCRIPTION").getValue().equalsIgnoreCase(""))) {
                                    description.add(("\n") + component.getProperty("DESCRIPTION").getValue());
                                } else {
                                    description.add("");
                                }
                            } else {

                                description.add("");
                            }

                            nextMeetUid.add(biweeklyUid);

                            // As for today's entries, this is the unshifted occurrence, while the
                            // fields below carry the shifted values.
                            nextMeetStartDateAndTime.add(readTextFile.SDF.format(next));

                            nextMeetStartDate.add(biweeklyStartDate);                        //Start date formatted as "dd/MMM/yyyy"

                            nextMeetEndDate.add(null);                        //  End date

                            nextMeetTime.add(biwklyStartTime + " - " + endTime);

                            nextMeetTime12H.add(biwklyStartTime12H + " - " + endTime12H);    //  start time , end time 12 Hr

                            nextMeetStartInMillis.add(String.valueOf(biwklyStartMillis));   //  Start time in millis

                            nextMeetEndInMillis.add(String.valueOf(biwklyEndMillis));   //  End time in millis

                            nextMeetSummary.add(UNIQUE_MEETING_SUMMARY);

                            nextMeetAttendee.add(name);

                            nextMeetAttendeeResponseEmail.add(att_email);

                            nextMeetAttendeeResponseStatus.add(att_status);

                            ridBiweeklySumm.add(biweeklyStartDate + biwklyStartTime + "(" + UNIQUE_MEETING_SUMMARY + ")");

                        }


                    }

                }
            }

            //  Code for Biweekly recurrence End Here
        }
    }
}
