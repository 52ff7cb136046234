package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Pricing screen. It picks the localized dialog button labels, binds the plan description views,
 * and hides sections by build toggle before delegating to the with- or without-Firebase setup.
 */
public class PriceInfo extends Activity{

    /**
     * Bullet1/subBullet1, Bullet2/subBullet2, Bullet15/subBullet15, PriceInfo1/subPriceInfo1,
     * PriceInfo2/subPriceInfo2 and PriceInfo15/subPriceInfo15 are bound to the same view ids, so
     * each pair names one widget.
     */
    TextView FreePriceInfo,PremiumPriceInfo,PriceInfoHeading,Bullet1,Bullet2,Bullet3,Bullet4,Bullet5,Bullet6,Bullet7,Bullet8,Bullet9,Bullet10,Bullet11,Bullet12,Bullet13,Bullet14,Bullet15,Bullet16,Bullet18,Bullet19,Bullet20,Bullet21,PriceInfo1,PriceInfo2,PriceInfo3,PriceInfo4,PriceInfo5,
            PriceInfo6,PriceInfo7,PriceInfo8,PriceInfo9,PriceInfo10,PriceInfo11,PriceInfo12,PriceInfo13,PriceInfo14,PriceInfo15,PriceInfo16,PriceInfo19,PriceInfo20,PriceInfo21,TVReadMore,subBullet15,subBullet1,subBullet2,subPriceInfo15,subPriceInfo1,subPriceInfo2;
    LinearLayout linearLayout6,linearLayout10,linearLayout13,linearLayout16,linearLayout22,linearLayout23,linearLayout24,linearLayout25,ll_functionsOfOD,ll_premiumInfo;
    Button package1Purchased,freeTrialActivated,freeTrialActivationNew,licenseActivationFirebase,freeTrialFirebase;
    EditText freeTrialActivationCode;
    /**
     * English fallbacks. They stay in effect when multi-language is purchased but the stored
     * language matches no branch below.
     */
    String OK = "Ok";
    String CANCEL = "Cancel";
    String prev_app_save_email;
    String language;
    SharedPreferences priceInfo,admin_settings;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
    ScrollView scrollViewPricing;

    /**
     * setContentView must run before any findViewById, or every lookup returns null and the later
     * setVisibility calls throw.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_info);
        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop","Price_Info");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen","Price info");
        // Mode 0 is MODE_PRIVATE. Both handles open the same file, so a value written through one
        // is read through the other.
        priceInfo = getSharedPreferences("MyPreferenceFile", 0);

        admin_settings = getSharedPreferences("MyPreferenceFile", 0);

        language = admin_settings.getString("language", "English");

        // The flag is stored as a string. Only the exact text "true" enables localized labels, and
        // any other value takes the resource defaults in the else branch.
        if ("true".equals(admin_settings.getString("MultiLanguagePurchased", "false"))) {

            // The names are matched ignoring case against the stored "language" value, so a stored
            // name with different accents or spelling falls through every branch.
            if (language.equalsIgnoreCase("English")) {
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                OK = getString(R.string.OK_tr);
                CANCEL = getString(R.string.Cancel_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                OK = getString(R.string.OK_de);
                CANCEL = getString(R.string.Cancel_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                OK = getString(R.string.OK_ru);
                CANCEL = getString(R.string.Cancel_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
            }
        }
        else
        {
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);
        }



        package1Purchased = (Button) findViewById(R.id.package1);
        freeTrialActivated = (Button) findViewById(R.id.freeTrial);
        freeTrialActivationNew = (Button) findViewById(R.id.freeTrialActivation);

        freeTrialActivationCode = (EditText)findViewById(R.id.freeTrialActivationCode);

        licenseActivationFirebase = (Button) findViewById(R.id.licenseActivationFirebase);
        freeTrialFirebase = (Button) findViewById(R.id.freeTrialFirebase);

        // "empty" is the sentinel for no saved email, not a blank string.
        prev_app_save_email = admin_settings.getString("aap_email","empty");

        PriceInfoHeading = (TextView) findViewById(R.id.PriceInfoHeading);
        // FreePriceInfo and PremiumPriceInfo use the PriceInfo1/PriceInfo2 ids. The fields named
        // PriceInfo1/PriceInfo2 are bound to subPriceInfo1/subPriceInfo2 instead.
        FreePriceInfo = (TextView) findViewById(R.id.PriceInfo1);
        Bullet1 = (TextView) findViewById(R.id.subBullet1);
        Bullet2 = (TextView) findViewById(R.id.subBullet2);
        Bullet3 = (TextView) findViewById(R.id.subBullet3);
        Bullet4 = (TextView) findViewById(R.id.subBullet4);
        Bullet5 = (TextView) findViewById(R.id.subBullet5);
        Bullet6 = (TextView) findViewById(R.id.subBullet6);
        Bullet7 = (TextView) findViewById(R.id.subBullet7);
        Bullet8 = (TextView) findViewById(R.id.subBullet8);
        Bullet9 = (TextView) findViewById(R.id.subBullet9);
        Bullet10 = (TextView) findViewById(R.id.subBullet10);
        Bullet11 = (TextView) findViewById(R.id.subBullet11);
        Bullet12 = (TextView) findViewById(R.id.subBullet12);
        Bullet13 = (TextView) findViewById(R.id.subBullet13);
        Bullet14 = (TextView) findViewById(R.id.subBullet14);
        Bullet15 = (TextView) findViewById(R.id.subBullet15);
        Bullet16 = (TextView) findViewById(R.id.subBullet16);
        Bullet18 = (TextView) findViewById(R.id.subBullet18);
        Bullet19 = (TextView) findViewById(R.id.subBullet19);
        Bullet20 = (TextView) findViewById(R.id.subBullet20);
        Bullet21 = (TextView) findViewById(R.id.subBullet21);
        PremiumPriceInfo = (TextView) findViewById(R.id.PriceInfo2);
        PriceInfo1 = (TextView) findViewById(R.id.subPriceInfo1);
        PriceInfo2 = (TextView) findViewById(R.id.subPriceInfo2);
        PriceInfo3 = (TextView) findViewById(R.id.subPriceInfo3);
        PriceInfo4 = (TextView) findViewById(R.id.subPriceInfo4);
        PriceInfo5 = (TextView) findViewById(R.id.subPriceInfo5);
        PriceInfo6 = (TextView) findViewById(R.id.subPriceInfo6);
        PriceInfo7 = (TextView) findViewById(R.id.subPriceInfo7);
        PriceInfo8 = (TextView) findViewById(R.id.subPriceInfo8);
        PriceInfo9 = (TextView) findViewById(R.id.subPriceInfo9);
        PriceInfo10 = (TextView) findViewById(R.id.subPriceInfo10);
        PriceInfo11 = (TextView) findViewById(R.id.subPriceInfo11);
        PriceInfo12 = (TextView) findViewById(R.id.subPriceInfo12);
        PriceInfo13 = (TextView) findViewById(R.id.subPriceInfo13);
        PriceInfo14 = (TextView) findViewById(R.id.subPriceInfo14);
        PriceInfo15 = (TextView) findViewById(R.id.subPriceInfo15);
        PriceInfo16 = (TextView) findViewById(R.id.subPriceInfo16);
        PriceInfo19 = (TextView) findViewById(R.id.subPriceInfo19);
        PriceInfo20 = (TextView) findViewById(R.id.subPriceInfo20);
        PriceInfo21 = (TextView) findViewById(R.id.subPriceInfo21);

        TVReadMore = (TextView) findViewById(R.id.readMore);

        linearLayout6 = (LinearLayout) findViewById(R.id.ll_linearLayout6);
        linearLayout10 = (LinearLayout) findViewById(R.id.ll_linearLayout10);
        linearLayout13 = (LinearLayout) findViewById(R.id.ll_linearLayout13);
        linearLayout16 = (LinearLayout) findViewById(R.id.ll_linearLayout16);
        linearLayout22 = (LinearLayout) findViewById(R.id.ll_linearLayout22);
        linearLayout23 = (LinearLayout) findViewById(R.id.ll_linearLayout23);
        linearLayout24 = (LinearLayout) findViewById(R.id.ll_linearLayout24);
        linearLayout25 = (LinearLayout) findViewById(R.id.ll_linearLayout25);
        ll_functionsOfOD = (LinearLayout) findViewById(R.id.ll_functionsOfOD);
        ll_premiumInfo = (LinearLayout) findViewById(R.id.ll_premiumInfo);
        scrollViewPricing = (ScrollView) findViewById(R.id.scrollViewPricing);
        // These re-resolve ids already bound above. Both fields of each pair end up holding the
        // same view.
        subPriceInfo15 = (TextView) findViewById(R.id.subPriceInfo15);
        subBullet15 = (TextView) findViewById(R.id.subBullet15);
        subPriceInfo2 = (TextView) findViewById(R.id.subPriceInfo2);
        subBullet2 = (TextView) findViewById(R.id.subBullet2);
        subPriceInfo1 = (TextView) findViewById(R.id.subPriceInfo1);
        subBullet1 = (TextView) findViewById(R.id.subBullet1);

        // This only logs the scroll state. Nothing here depends on the result.
        if (scrollViewPricing.canScrollVertically(1) || scrollViewPricing.canScrollVertically(-1)) {
            Log.d("scrollview", " : 759 possible");
        }

        // These four sections are hidden for this toggle and are never shown again in this method.
        if (Toggle.toggle_HOS) {
            linearLayout6.setVisibility(View.GONE);
            linearLayout10.setVisibility(View.GONE);
            linearLayout13.setVisibility(View.GONE);
            linearLayout16.setVisibility(View.GONE);

        }

        Log.d("flavor","toggle"+Toggle.toggle_OD);
        // The views must all be bound before this call, because the chosen setup method runs
        // against the fields assigned above.
        if (!Toggle.toggle_OD)
        {
            Log.d("flavor","without firebase");
            withoutFirebase();
        }
        else {
            Log.d("flavor","with firebaase");
            withFirebase();
        }

        // This is the same scroll check, repeated after setup has run. It logs only.
        if (!scrollViewPricing.canScrollVertically(1)  && !scrollViewPricing.canScrollVertically(-1) ) {
            Log.d("scrollview", " : 780 not possible");
       } else {
            Log.d("scrollview", " : 778 possible");

        }



    }

}
