/*
 * Runnable that holds eight values fixed at construction and, when run, passes them unchanged and
 * in constructor order to a static method of MainActivity$81: the outer object, a
 * SharedPreferences, four lists, a string and a Google Calendar API client.
 */
package mibeto.MeetingRoomSchedule;

import android.content.SharedPreferences;

import com.google.api.services.calendar.Calendar;

import java.util.List;

public final class MainActivity$81$$ExternalSyntheticLambda1
        implements Runnable {
    public final MainActivity$81 f$0;
    public final SharedPreferences f$1;
    public final List f$2;
    public final List f$3;
    public final List f$4;
    public final List f$5;
    public final String f$6;
    public final Calendar f$7;

    public MainActivity$81$$ExternalSyntheticLambda1(MainActivity$81 outer, SharedPreferences sharedPreferences, List list, List list2, List list3, List list4, String str, Calendar calendar) {
        this.f$0 = outer;
        this.f$1 = sharedPreferences;
        this.f$2 = list;
        this.f$3 = list2;
        this.f$4 = list3;
        this.f$5 = list4;
        this.f$6 = str;
        this.f$7 = calendar;
    }

    /**
     * Argument order must match f$0 through f$7.
     */
    public final void run() {
        MainActivity$81.$r8$lambda$qmpym30S9q03Jt9KGXyVgvvqv9o(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7);
    }
}
