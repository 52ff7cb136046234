package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.SharedPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import java.util.Date;

/**
 * Extends Activity so it can supply a Context for SharedPreferences and GoogleAnalytics.
 */
public class PriceInfo extends Activity {



    /**
     * Sends one event plus one screen view for this device. df is used as both the screen name and
     * the event category, ef as the action and ff as the label. selectEvent chooses which metric
     * or dimension is set. Values 0, 6, 13 to 20 and any unlisted number set nothing extra beyond
     * the shared dimensions.
     */
    public void startAnalyticsTrack(String df,String ef, String ff,int selectEvent) {
        Date c = new Date();
        String DAY_OF_MONTH = Integer.toString(c.getDate());
        if (DAY_OF_MONTH.length() == 1){
            DAY_OF_MONTH = "0"+ DAY_OF_MONTH;
        }
        String MONTH = Integer.toString(c.getMonth() + 1);  // Trong Java month se tu 0 den 11 nen +1 de ve dung ngay thang
        if (MONTH.length() == 1){
            MONTH = "0"+ MONTH;
        }
        // getYear counts from 1900, so it is added back here.
        String YEAR = Integer.toString(c.getYear()+1900);

        String HOUR = Integer.toString(c.getHours());
        if (HOUR.length() == 1){
            HOUR = "0"+ HOUR;
        }

        String MINUTE = Integer.toString(c.getMinutes());
        if (MINUTE.length() == 1){
            MINUTE = "0"+ MINUTE;
        }

        String SECOND = Integer.toString(c.getSeconds());
        if (SECOND.length() == 1){
            SECOND = "0"+ SECOND;
        }

        // Hours and minutes are zero-padded to two digits, so 9:05 becomes "09.05", which is sent
        // as cd9.
        String strDateFull = HOUR+"."+MINUTE;

        //app preferences
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        // Edits only reach storage through the commit calls in the flag cases. commit writes
        // synchronously before the hit is built.
        SharedPreferences.Editor editor = prefs.edit();



        // A key that was never written reads as "", which never equals "true". So a missing flag
        // behaves like one that has already been reported.
        String valFlag1 =  prefs.getString("aap_GA_metrics_Flag1", "");
        String valFlag2 =  prefs.getString("aap_GA_metrics_Flag2", "");
        String valFlag3 =  prefs.getString("aap_GA_metrics_Flag3", "");
        String valFlag4 =  prefs.getString("aap_GA_metrics_Flag4", "");
        String valFlag5 =  prefs.getString("aap_GA_metrics_Flag5", "");
        String valFlag6 =  prefs.getString("aap_GA_metrics_Flag6", "");
        String valFlag7 =  prefs.getString("aap_GA_metrics_Flag7", "");
        String valFlag8 =  prefs.getString("aap_GA_metrics_Flag8", "");
        String valFlag9 =  prefs.getString("aap_GA_metrics_Flag9", "");
        String valFlag10 =  prefs.getString("aap_GA_metrics_Flag10", "");
        String valFlag11 =  prefs.getString("aap_GA_metrics_Flag11", "");
        String valFlag12 =  prefs.getString("aap_GA_metrics_Flag12", "");
        String valFlag13 =  prefs.getString("aap_GA_metrics_Flag13", "");
        String valFlag14 =  prefs.getString("aap_GA_metrics_Flag14", "");
        String valFlag15 =  prefs.getString("aap_GA_metrics_Flag15", "");
        String valFlag16 =  prefs.getString("aap_GA_metrics_Flag16", "");
        String valFlag17 =  prefs.getString("aap_GA_metrics_Flag17", "");
        String valFlag18 =  prefs.getString("aap_GA_metrics_Flag18", "");
        String valFlag19 =  prefs.getString("aap_GA_metrics_Flag19", "");
        String valFlag20 =  prefs.getString("aap_GA_metrics_Flag20", "");
        String valFlag21 =  prefs.getString("aap_GA_metrics_Flag21", "");


        //// Get the GA  tracker
        final Tracker tracker = GoogleAnalytics
                .getInstance(this)
                .newTracker(MainActivity.GATrackingNo);
        // newTracker builds a fresh tracker on every call, so the values set below do not carry
        // over from earlier calls.
        tracker.setScreenName(df);

        // The user id is sent both as the GA user id and as custom dimension 1.
        tracker.set("&uid",MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID);
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);
        tracker.set("&cd9", strDateFull);



        // Without this permission, only uid, cd1 to cd6 and cd9 are set, but the event and the
        // screen view are still sent below.
        if (MainActivity.grantedOverlayPermissionAll) {
            switch(selectEvent) {
                case 0:
                     break;
                case 1:
                    // Flag1 is one-shot. It is written as "false" and committed before the hit
                    // goes out, so later calls skip this case until something stores "true" again.
                    if (valFlag1.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag1","false");
                        editor.commit();
                        if(MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")){
                            MainActivity.TEST_1_GA = "USER not REGISTERED";
                            tracker.set("&cm1",
                                    "0");
                            tracker.set("&cd7", "0");
                        } else{
                            tracker.set("&cm1",
                                    "1");
                            tracker.set("&cd7", "1");
                            MainActivity.TEST_1_GA = "USER REGISTERED";
                        }


                    }

                    break;
                case 2:
                    // This is the same one-shot pattern as case 1, using Flag2 for the kiosk
                    // state.
                    if (valFlag2.equals("true")) {
                        editor.putString("aap_GA_metrics_Flag2","false");
                        editor.commit();
                        if(MainActivity.KioskStatus.equals("ON")){
                            tracker.set("&cm2",
                                    "1");
                            tracker.set("&cd8", "1");
                            MainActivity.TEST_5_GA = "KIOSK_ON";
                        } else{
                            tracker.set("&cm2",
                                    "0");
                            tracker.set("&cd8", "0");
                            MainActivity.TEST_5_GA = "KIOSK_OFF";
                        }

                    }
                    break;
                case 3:
                    // Cases 3, 4, 5, 7, 11 and 12 have no stored flag, so they set their metric on
                    // every call.
                    tracker.set("&cm3",
                            "1");
                    break;
                case 4:
                    tracker.set("&cm4",
                            "1");
                    break;
                case 5:
                    tracker.set("&cm5",
                            "1");
                    break;
                case 6:
                    break;
                case 7:
                    tracker.set("&cm7",
                            "1");
                    // The counter is kept on MainActivity, so it grows once per case 7 call for
                    // the life of the process. The string copy follows it, for example 3 becomes
                    // "3".
                    MainActivity.STYLE_SETT_SV_CYCLE_COUNT = MainActivity.STYLE_SETT_SV_CYCLE_COUNT + 1;
                    if(MainActivity.STYLE_SETT_SV_CYCLE_COUNT == 0){
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR = "0";
                    } else {
                        MainActivity.STYLE_SETT_SV_CYCLE_COUNT_STR =Integer.toString(MainActivity.STYLE_SETT_SV_CYCLE_COUNT);
                    }
                    break;
                case 8:
                    // Flags 8, 9, 10 and 21 act as one group. Whichever of them fires clears all
                    // four, in preferences and in the accessFlagMet fields. Only one connection
                    // type is recorded until a flag is set to "true" again.
                    if (valFlag8.equals("true")){
                        tracker.set("&cm8",
                                "1");
                        tracker.set("&cd10", "1");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "CONN_TYPE_EXCHANGE";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }


                    break;
                case 9:
                    if (valFlag9.equals("true")){
                        tracker.set("&cm9",
                                "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "1");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "CONN_TYPE_LOCAL";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
                case 10:
                    if (valFlag10.equals("true")){
                        tracker.set("&cm10",
                                "1");
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "1");
                        MainActivity.TEST_2_GA = "CONN_TYPE_SERVER";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
                case 11:
                    tracker.set("&cm11",
                            MainActivity.strAvgOfEventsWeek);
                    break;
                case 12:
                    tracker.set("&cm12",
                            MainActivity.strTotalTimeConfigActivity);
                    break;
                case 13:

                    break;
                case 14:

                    break;
                case 15:

                    break;
                case 16:

                    break;
                case 17:

                    break;
                case 18:

                    break;
                case 19:

                    break;
                case 20:

                    break;
                case 21:
                    // Case 21 sets all three connection dimensions to "0". It sets no metric, only
                    // the group reset.
                    if (valFlag21.equals("true")){
                        tracker.set("&cd10", "0");
                        tracker.set("&cd11", "0");
                        tracker.set("&cd12", "0");
                        MainActivity.TEST_2_GA = "NO_CONN_TYPE_SELECTED";

                        //ADD reset Flag accessFlagMetX
                        editor.putString("aap_GA_metrics_Flag8","false");
                        editor.putString("aap_GA_metrics_Flag9","false");
                        editor.putString("aap_GA_metrics_Flag10","false");
                        editor.putString("aap_GA_metrics_Flag21","false");
                        editor.commit();
                        MainActivity.accessFlagMet8 = false;
                        MainActivity.accessFlagMet9 = false;
                        MainActivity.accessFlagMet10 = false;
                        MainActivity.accessFlagMet21 = false;

                    }

                    break;
            }

            //Custom Dimensions
            if (MainActivity.strUserEmail.equals(null) || MainActivity.strUserEmail.equals("NR")) {
                MainActivity.TEST_1_GA = "USER not REGISTERED";
                tracker.set("&cd7", "0");
            }else{
                tracker.set("&cd7", "1");
                MainActivity.TEST_1_GA = "USER REGISTERED";
            }
            if(MainActivity.KioskStatus.equals("ON")){
                tracker.set("&cd8", "1");
                MainActivity.TEST_5_GA = "KIOSK_ON";
            } else{
                tracker.set("&cd8", "0");
                MainActivity.TEST_5_GA = "KIOSK_OFF";
            }

            // ConnType maps the same way as the cases: 8 sets cd10, 9 sets cd11 and 10 sets cd12.
            // Both 21 and any other value set all three to "0".
            if (MainActivity.ConnType == 10) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            }else if (MainActivity.ConnType == 9) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            }else if (MainActivity.ConnType == 8) {
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
            else if (MainActivity.ConnType == 21) {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }else {
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }

        }

        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder()
                .setCustomMetric(1,
                        0)
                .setCustomMetric(2,
                        0)
                .setCustomMetric(3,
                        0)
                .setCustomMetric(4,
                        0)
                .setCustomMetric(5,
                        0)
                .setCustomMetric(6,
                        0)
                .setCustomMetric(7,
                        0)
                .setCustomMetric(8,
                        0)
                .setCustomMetric(9,
                        0)
                .setCustomMetric(10,
                        0)
                .setCustomMetric(11,
                        0)
                .setCustomMetric(12,
                        0)
                .setCategory(df)
                .setAction(ef)
                .setLabel(ff)
                .build());

        // Send a screen view
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


}
