package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import mibeto.InAppBilling.IabHelper;
import mibeto.InAppBilling.IabResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PriceInfo extends Activity {
    int mTank;
    FirebaseUser user;
    Context context = this;

    SharedPreferences priceInfo;
    SharedPreferences admin_settings;
    // The helper object
    IabHelper mHelper;
    Button freeTrialActivated;


    // The SKU product for the one-month purchase
    String mPremiumMonthlySku = "";

    // The SKU product for the one-month purchase recurring
    String mSubsPremiumMonthlySku = "";


    // Does the user have the premium upgrade?
    boolean mSubscribedToPremiumFeature = false;

    boolean mAutoRenewEnabled = false;






    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            SharedPreferences.Editor editor = priceInfo.edit();


            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                alert("Purchase Canceled");
                return;
            }



            // Purchase successful
            Log.d("PremiumFeature", "Purchase successful.");

            // Recipient of the purchase notification e-mail

            String userEmailName;
            if (Toggle.toggle_Debug) {
                userEmailName = getString(R.string.feedbackEmail);
            } else {
                userEmailName = getString(R.string.AdminSettingsEmailMessage1Temp);
            }

            if (Toggle.toggle_Debug) {

                Log.d("PremiumFeature", "Purchase finished: " + result + ", purchase: " + purchase);
                Log.d("PremiumFeature", "Purchase finished: " + result
                        + ", purchase.getProducts: " + purchase.getProducts());
            }


            if (purchase.getProducts().contains(mPremiumMonthlySku)) {


                if ("Yes".equals(priceInfo.getString("premiumStatusFreeTrial", "No"))) {
                    if (Toggle.toggle_OD) {
                        new SendMailGunTask(PriceInfo.this).execute(
                                getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                admin_settings.getString("aap_email", "null"),
                                getString(R.string.PriceInfoFreeTrialCancellationSub),
                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                        + "<body><p>" + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                        + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)
                                        + "<br/><br/>" + "Room Name: " + admin_settings.getString("roomName", "")
                                        + "<br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) +
                                        "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage9) +
                                        " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                                        "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage19) + "</a>" +
                                        "<br/></p>" +
                                        "</body></html>"
                        );
                    } else {
                        new SendMailGunTask(PriceInfo.this).execute(
                                getString(R.string.AdminSettingsMailGunMessage1),
                                admin_settings.getString("mailGunPassword", ""),
                                admin_settings.getString("aap_email", "null"),
                                getString(R.string.PriceInfoFreeTrialCancellationSub),
                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                        + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                        + "<body><p>" + getString(R.string.AdminSettingsEmailMessage4) + "<br/><br/>"
                                        + getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)
                                        + "<br/><br/>" + getString(R.string.AdminSettingsEmailMessage27) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessage28)
                                        + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a>"
                                        + "<br/><br/>" + "Room Name: " + admin_settings.getString("roomName", "") + "<br/><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage7) +
                                        "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>"
                                        + getString(R.string.AdminSettingsEmailMessage9) +
                                        " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial10) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage11) + "</a>" +
                                        "<br/> <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial26) + ">"
                                        + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/>" +
                                        "<br>" + getString(R.string.AdminSettingsEmailMessage12) + "<br/>" +
                                        "</p><ul style=\"list-style-type:disc\">" +
                                        " <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessageFreeTrial20)
                                        + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage21) + "</a>" +
                                        "</li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li>" +
                                        " <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessageFreeTrial23) + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage22) + "</a> or  "
                                        + " <a href=" + getString(R.string.AdminSettingsEmailMessageFreeTrial25)
                                        + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage24) + "</a>"
                                        + "</li></ul>" + getString(R.string.AdminSettingsEmailMessage16) + "  <a href="
                                        + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">"
                                        + getString(R.string.AdminSettingsEmailMessage18) + "</a>" +
                                        "<br/></body></html>"
                        );

                    }
                }
                openPremiumFeatures();
                freeTrialActivated.setVisibility(View.GONE);
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.putString("subscribedSKU", mPremiumMonthlySku);
                editor.apply();

                long purchaseTimeSecFIAB=(purchase.getPurchaseTime())/1000;
                addOneWeekTolerance(purchaseTimeSecFIAB);
                String expFIAB=String.valueOf(((purchaseTimeSecFIAB + Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis))) * 1000));

                editor.putString("subscriptionPurchaseTime",expFIAB);
                editor.putString("LicenseStartDateIAB",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));
                editor.putString("dumpFileIABPremPurchaseTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()));

                Date date_exp = new Date(Long.parseLong(String.valueOf(expFIAB)));
                editor.putString("LicenseExpiryDate",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.putString("dumpFileIABPremExpiryTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.apply();


                // give user access to premium content and update the UI
                Log.d("PremiumFeature", "Premium Feature subscription purchased.");
                alert("Thank you for subscribing to Premium");
                mSubscribedToPremiumFeature = true;
                mAutoRenewEnabled = purchase.isAutoRenewing();




                // send an e-mail
                new SendMailGunTask(PriceInfo.this).execute(
                        getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword", ""),
                        userEmailName,
                        getString(R.string.appTypeInEmailSub) + " "
                                + getString(R.string.PriceInfoPremiumPurchasedSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                + "<body><p>" + "UID: " + MainActivity.strUserID + "<br/>"
                                + "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>"
                                + "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>"
                                + "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>"
                                + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                + "Product id: " + mPremiumMonthlySku + "<br/>"
                                + "</p>"
                                + "</body></html>"
                );

                updatingGoogleDatabaseLicense();
                user = FirebaseAuth.getInstance().getCurrentUser();
                mTank = 4;



            } else if (purchase.getProducts().contains(mSubsPremiumMonthlySku)) {
                openPremiumFeatures();
                freeTrialActivated.setVisibility(View.GONE);
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.putString("subscribedSKU", mSubsPremiumMonthlySku);
                editor.apply();

                long purchaseTimeSecFIAB=(purchase.getPurchaseTime())/1000;
                addOneWeekTolerance(purchaseTimeSecFIAB);
                String expFIAB=String.valueOf(((purchaseTimeSecFIAB + Long.parseLong(context.getResources().getString(R.string.oneMonthInMillis))) * 1000));

                editor.putString("subscriptionPurchaseTime",expFIAB);

                Date date_exp = new Date(Long.parseLong(String.valueOf(expFIAB)));
                editor.putString("LicenseExpiryDate",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.putString("dumpFileIABPremExpiryTime",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date_exp));
                editor.apply();

                // give user access to premium content and update the UI
                Log.d("PremiumFeature", "Premium Feature subscription purchased.");
                alert("Thank you for subscribing to Premium");
                mSubscribedToPremiumFeature = true;
                mAutoRenewEnabled = purchase.isAutoRenewing();


                // send an e-mail
                new SendMailGunTask(PriceInfo.this).execute(
                        getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword", ""),
                        userEmailName,
                        getString(R.string.appTypeInEmailSub) + " "
                                + getString(R.string.PriceInfoPremiumReactivatedSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"
                                + "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                                + "<body><p>" + "UID: " + MainActivity.strUserID + "<br/>"
                                + "EMAIL: " + admin_settings.getString("aap_email", "null") + "<br/>"
                                + "First Name: " + admin_settings.getString("FirstName", "null") + "<br/>"
                                + "Family Name: " + admin_settings.getString("LastName", "null") + "<br/>"
                                + "Room Name: " + admin_settings.getString("roomName", "") + "<br/>"
                                + "Product id: " + mSubsPremiumMonthlySku + "<br/>"
                                + "</p>"
                                + "</body></html>"
                );

                updatingGoogleDatabaseLicense();
                user = FirebaseAuth.getInstance().getCurrentUser();
                mTank = 4;


            }
        }
    };
}
