package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import mibeto.InAppBilling.IabHelper;
import mibeto.InAppBilling.IabResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PriceInfo extends Activity
{
    SharedPreferences priceInfo;

    TextView PremiumPriceInfo;

    ScrollView scrollViewPricing;

    IabHelper mHelper;

    Button freeTrialActivated;
    String[] PremiumFeatureMonthlyArray;
    String MonthlyPremiumPrice = "";
    boolean mSubscribedToPremiumFeature = false;
    boolean mAutoRenewEnabled = false;
    String mPremiumMonthlySku = "";
    String mSubsPremiumMonthlySku="";

    //Check the free trial expiry date received from Firebase
    private void freeTrialExpiryFirebase() {
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        String FreeTrialExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
        if (!"".equals(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e) {
                Log.d("FreeTrialExpiry", "exception : " + e);
            }

            if (currTime.after(FreeTrialExpiryDateTime)) {
                //"Your free trial expired"
                Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "free Trial expired");
                editor.apply();
                Toast.makeText(getApplicationContext(), "free Trial expired", Toast.LENGTH_LONG).show();
            } else {
                //"Your free trial activated"
                openPremiumFeatures();
                editor.putString("premiumStatusFreeTrialFirebase", "Yes");
                editor.apply();
                Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
                if(Toggle.toggle_Debug)
                {
                    Toast.makeText(getApplicationContext(), "free Trial active", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //Check the license expiry date received from Firebase
    private void licenseActivationExpiryFirebase() {
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String FreeTrialExpiryDate = pref.getString("expiryDateFirebase", "01-May-2019");
        if (!"".equals(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("licenseExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("licenseExpiry", "currTime : " + currTime.getTime());
                Log.d("licenseExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e) {
                Log.d("licenseExpiry", "exception : " + e);
            }


            if (currTime.after(FreeTrialExpiryDateTime)) {
                //"Your license expired"
                Log.d("licenseExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "License expired");
                editor.apply();
                Toast.makeText(getApplicationContext(), "license expired", Toast.LENGTH_LONG).show();
            } else {
                //"Your license is active"
                openPremiumFeatures();
                editor.putString("premiumStatus", FreeTrialExpiryDate);
                editor.apply();
                Log.d("licenseExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
                if(Toggle.toggle_Debug)
                {
                    Toast.makeText(getApplicationContext(), "license active", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //Check if the Free Trial has expired
    private void freeTrialExpiry()
    {
        SharedPreferences.Editor editor = priceInfo.edit();
        String FreeTrialExpiryDate = priceInfo.getString("FreeTrialExpiryDate", "");
        if (!"".equalsIgnoreCase(FreeTrialExpiryDate)) {

            Date FreeTrialExpiryDateTime = null;
            Date currTime = null;
            //Parse the expiry date and today's date without the time of day
            try
            {
                FreeTrialExpiryDateTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(FreeTrialExpiryDate);
                Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " + FreeTrialExpiryDateTime);

                String strCurrTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                currTime = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(strCurrTime);

                Log.d("FreeTrialExpiry", "currTime : " + currTime.getTime());
                Log.d("FreeTrialExpiry", "FreeTrialExpiryDateTime.getTime() : " + FreeTrialExpiryDateTime.getTime());

            } catch (Exception e)
            {
                Log.d("FreeTrialExpiry", "exception : " + e);
            }


            if (currTime.after(FreeTrialExpiryDateTime))
            {
                //"Your free trial expired"
                Log.d("FreeTrialExpiry", "FreeTrialExpiry more than 1 month : " + FreeTrialExpiryDateTime);
                lockPremiumFeatures();
                editor.putString("premiumStatus", "free trial expired");
                editor.apply();
            } else
            {
                //"Your free trial activated"
                openPremiumFeatures();
                editor.putString("premiumStatusFreeTrial", "Yes");
                editor.apply();
                Log.d("FreeTrialExpiry", "FreeTrialExpiry less than 1 month : " + FreeTrialExpiryDateTime);
            }
        } else
        {
            lockPremiumFeatures();
            editor.putString("premiumStatus", "free Trial not activated");
            editor.apply();
        }

    }

    //Query Inventory
    private void queryPurchasedItemsForPurchase(IabResult result, List<Purchase> inv, List<PurchaseHistoryRecord> purchaseHistoryRecordList, List<ProductDetails> productDetailsList) {
        SharedPreferences.Editor editor = priceInfo.edit();

        Log.d("PremiumFeature", "Query inventory finished.");
        editor.putString("dumpFileIABQueryInv1", "Query inventory finished");
        if (mHelper == null) {
            editor.putString("dumpFileIABHelperStatus","IAB helper is null");
            editor.apply();
            return;
        }
        editor.putString("dumpFileIABHelperStatus","IAB helper set up successfully");

        if (result.isFailure()) {

            String RemoveAdPrice = priceInfo.getString("MonthlyPremiumPrice",MonthlyPremiumPrice);

            PremiumPriceInfo.setText(getString(R.string.PriceInfo2_1) + " " + RemoveAdPrice + " " + getString(R.string.PriceInfo2_2));
            editor.putString("dumpFileIABQueryInv2","Failed to query inventory: " + result);
            editor.apply();
            Log.d("PremiumFeature", "Failed to query inventory: " + result);
            return;
        }

        Log.d("PremiumFeature", "Query inventory was successful.");
        editor.putString("dumpFileIABQueryInv2", "Query inventory was successful");
        editor.apply();

        try {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetailsList.get(0).getSubscriptionOfferDetails();
            MonthlyPremiumPrice = subscriptionOfferDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            if(subscriptionOfferDetailsList.size() > 1){
                MonthlyPremiumPrice = subscriptionOfferDetailsList.get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
            PremiumPriceInfo.setText(getString(R.string.PriceInfo2_1) + " " + MonthlyPremiumPrice + " " + getString(R.string.PriceInfo2_2));
            editor.putString("dumpFileIABQuerySubsPrice",String.valueOf(MonthlyPremiumPrice));
            if(scrollViewPricing.canScrollVertically(1) || scrollViewPricing.canScrollVertically(-1)){
                Log.d("scrollview", " : " + 3127 + " possible");
            }else{
                Log.d("scrollview", " : " + 3129 + " not possible");
            }

        } catch (Exception e) {
            Log.d("PremiumFeature", e.toString());
        }
        editor.putString("MonthlyPremiumPrice",MonthlyPremiumPrice);
        editor.apply();

        Purchase premiumPurchase = null;
        boolean premiumPurchaseOK;
        boolean expired = false;
        try {
            if (!result.isFailure()) {
                if (purchaseHistoryRecordList == null || purchaseHistoryRecordList.size() == 0) {
                    //Free Trial
                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[0];
                    Log.d("PremiumFeature", "SKU Found : " + mPremiumMonthlySku);
                } else {
                    //The SKU to offer depends on the number of earlier purchases
                    mPremiumMonthlySku = PremiumFeatureMonthlyArray[purchaseHistoryRecordList.size()];
                    Log.d("PremiumFeature", "SKU Found : " + mPremiumMonthlySku);


                    for (int i = 0; i < purchaseHistoryRecordList.size(); i++) {
                        if (purchaseHistoryRecordList.get(i).getDeveloperPayload() != null && !purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("") && !purchaseHistoryRecordList.get(i).getDeveloperPayload().equalsIgnoreCase("null")) {
                            premiumPurchaseOK = verifyDeveloperPayload(purchaseHistoryRecordList.get(i).getDeveloperPayload());
                            if (premiumPurchaseOK) {
                                if (purchaseHistoryRecordList.get(i).getProducts() != null && purchaseHistoryRecordList.get(i).getProducts().size() > 0) {
                                    mSubsPremiumMonthlySku = purchaseHistoryRecordList.get(i).getProducts().get(0);
                                }
                            }

                        } else {
                            if(!priceInfo.getString("subscriptionName","").equalsIgnoreCase(""))
                            {
                                mSubsPremiumMonthlySku = priceInfo.getString("subscriptionName","");
                                premiumPurchaseOK = true;
                            }else
                            {
                                premiumPurchaseOK = false;
                            }
                        }
                        if (premiumPurchaseOK) {
                            mSubscribedToPremiumFeature = true;
                            Log.d("PremiumFeature", "Subscriber Found : " + mSubsPremiumMonthlySku);
                            editor.putString("FreeTrialButtonPressed", "true");
                            editor.apply();
                            freeTrialActivated.setVisibility(View.INVISIBLE);

                            //Auto renew check
                            Iterator<Purchase> iterator = null;
                            if (inv != null) {
                                iterator = inv.iterator();
                            }

                            if (inv != null) {
                                while (iterator.hasNext()) {
                                    Purchase purchase = iterator.next();
                                    if (Toggle.toggle_Debug) {
                                        Log.d("iabLib6", "\n\n *** purchase : " + purchase);
                                        Log.d("iabLib6", "Order ID: " + purchase.getOrderId());
                                        Log.d("iabLib6", "Package Name: " + purchase.getPackageName());
                                        Log.d("iabLib6", "Product ID: " + purchase.getProducts().get(0));
                                        Log.d("iabLib6", "Purchase Time: " + purchase.getPurchaseTime());
                                        Log.d("iabLib6", "Purchase State: " + purchase.getPurchaseState());
                                        Log.d("iabLib6", "Purchase Token: " + purchase.getPurchaseToken());
                                        Log.d("iabLib6", "Quantity: " + purchase.getQuantity());
                                        Log.d("iabLib6", "Auto Renewing: " + purchase.isAutoRenewing());
                                        Log.d("iabLib6", "Acknowledged: " + purchase.isAcknowledged());
                                    }
                                    if (purchase.getProducts() != null && purchase.getProducts().size() > 0 && purchase.getProducts().get(0).equalsIgnoreCase(mSubsPremiumMonthlySku)) {
                                        premiumPurchase = purchase;
                                        if (premiumPurchase.isAutoRenewing()) {
                                            mAutoRenewEnabled = true;
                                            Log.d("PremiumFeature", "Subscriber Auto Renew : ");
                                        } else {
                                            mAutoRenewEnabled = false;
                                            Log.d("PremiumFeature", "Subscriber Not Auto Renew 6096 ");
                                        }
                                        break;
                                    }
                                    mAutoRenewEnabled = false;
                                    Log.d("PremiumFeature", "Subscriber Not Auto Renew 6101 ");
                                }
                            } else {
                                mAutoRenewEnabled = false;
                                Log.d("PremiumFeature", "Subscriber Not Auto Renew : ");
                                expired = true;
                                break;
                            }

                            //Calculate Next Payment Date
                            Date MonthlyPremiumPurchaseTime = null;
                            if (mAutoRenewEnabled) {
                                //Valid subscription.
                                Calendar Monthlycalendar = Calendar.getInstance();
                                long MonthlyTime = purchaseHistoryRecordList.get(i).getPurchaseTime();

                                Monthlycalendar.setTimeInMillis(MonthlyTime);
                                Monthlycalendar.set(Calendar.HOUR_OF_DAY, 0);
                                Monthlycalendar.set(Calendar.MINUTE, 0);
                                Monthlycalendar.set(Calendar.SECOND, 0);
                                Monthlycalendar.set(Calendar.MILLISECOND, 0);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                                Log.d("PremiumFeature", "Expiry date : " + dateFormat.format(Monthlycalendar.getTimeInMillis()));

                                Calendar now = Calendar.getInstance();
                                now.set(Calendar.HOUR_OF_DAY, 0);
                                now.set(Calendar.MINUTE, 0);
                                now.set(Calendar.SECOND, 0);
                                now.set(Calendar.MILLISECOND, 0);
                                long millisCheck = 0;
                                millisCheck = Monthlycalendar.getTimeInMillis() / 1000;
                                long MonthlyTimeNow = now.getTimeInMillis() / 1000;

                                //Step forward one period at a time until past today
                                while (millisCheck < MonthlyTimeNow || millisCheck == MonthlyTimeNow) {
                                    millisCheck += Long.parseLong(getString(R.string.oneMonthInMillis));
                                }
                                millisCheck *= 1000;
                                editor.putString("subscriptionPurchaseTime", String.valueOf(millisCheck));
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual : " + dateFormat.format(millisCheck));
                                String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(millisCheck);
                                editor.putString("LicenseExpiryDate", strDate);
                                editor.apply();
                            } else {
                                String purchaseTime = String.valueOf(purchaseHistoryRecordList.get(i).getPurchaseTime());
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual : " + new Date(Long.parseLong(purchaseTime)));
                                final String newRemovePurchaseTime = String.valueOf(priceInfo.getString("subscriptionPurchaseTime", purchaseTime));
                                MonthlyPremiumPurchaseTime = new Date(Long.parseLong(newRemovePurchaseTime));
                                Log.d("PremiumFeature", "Monthly Premium Purchase Time and Date actual new : " + MonthlyPremiumPurchaseTime);


                                Date now = new Date();
                                long oneMonthInMilli = 0L;
                                if (Toggle.toggle_AlphaVersion)
                                    oneMonthInMilli = Long.parseLong(getString(R.string.twoDaysInMillis));
                                else
                                    oneMonthInMilli = Long.parseLong(getString(R.string.oneMonthInMillis));
                                long diff = 0;
                                try {
                                    diff = now.getTime() - MonthlyPremiumPurchaseTime.getTime();
                                    Log.d("PremiumFeature", "Monthly Premium Purchase Time Diiference : " + String.valueOf(diff / 1000));
                                } catch (Exception e) {
                                }
                                if (diff / 1000 > (0)) {
                                    Log.d("PremiumFeature", "Monthly Premium Purchase Time Difference is greater than one month : ");
                                    expired = true;
                                } else {
                                    expired = false;
                                }

                                editor.putString("LicenseExpiryDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(MonthlyPremiumPurchaseTime));
                                editor.apply();
                            }

                            //Acknowledged Code
                            if (premiumPurchase.isAcknowledged()) {
                                Log.d("PremiumFeature", "Subscriber is acknowledged");
                            } else {
                                Log.d("PremiumFeature", "Subscriber is not acknowledged");
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mSubscribedToPremiumFeature) {
            mSubsPremiumMonthlySku = mPremiumMonthlySku;
        }
        if ("".equals(mPremiumMonthlySku) && "".equals(mSubsPremiumMonthlySku)) {
            Log.d("PremiumFeature", "Subscriber / SKU Not found : ");
        }

        if (premiumPurchase != null) {
            String MonthlyPremiumPurchaseTimeActual = String.valueOf(premiumPurchase.getPurchaseTime());
            String MonthlyPremiumPurchaseState = String.valueOf(premiumPurchase.getPurchaseState());
            String MonthlyPremiumPurchase = String.valueOf(premiumPurchase);
            Log.d("PremiumFeature", "Monthly Premium Purchase Time : " + MonthlyPremiumPurchaseTimeActual);
            Log.d("PremiumFeature", "Monthly Premium Purchase state : " + MonthlyPremiumPurchaseState);
            Log.d("PremiumFeature", "Monthly Premium Purchase : " + MonthlyPremiumPurchase);

            String MonthlyPremiumDeveloperPayload;
            if (!premiumPurchase.getDeveloperPayload().equalsIgnoreCase("") && !premiumPurchase.getDeveloperPayload().equalsIgnoreCase("null")) {
                MonthlyPremiumDeveloperPayload = premiumPurchase.getDeveloperPayload();
            } else {
                MonthlyPremiumDeveloperPayload = "not found for: " + priceInfo.getString("subscriptionName","");
            }
            Log.d("PremiumFeature", "Monthly Premium Developer payload : " + MonthlyPremiumDeveloperPayload);
            editor.putString("dumpFileIABPremPurchaseState", MonthlyPremiumPurchaseState);
            editor.putString("dumpFileIABPremDevPayload", MonthlyPremiumDeveloperPayload);
            editor.putString("dumpFileIABPremPurchase", MonthlyPremiumPurchase);
            editor.putString("MonthlyPremiumPurchaseTimeActual", MonthlyPremiumPurchaseTimeActual);
            editor.apply();
        }

        if (premiumPurchase != null) {
            if (!premiumPurchase.getDeveloperPayload().equalsIgnoreCase("") && !premiumPurchase.getDeveloperPayload().equalsIgnoreCase("null")) {
                premiumPurchaseOK = verifyDeveloperPayload(premiumPurchase.getDeveloperPayload());
            } else {
                priceInfo.getString("subscriptionName","");
                premiumPurchaseOK = true;
            }

            if (premiumPurchaseOK && !expired) {
                openPremiumFeatures();
                editor.putString("premiumStatus", "Yes");
                editor.putString("premiumStatusFreeTrial", "No");
                editor.apply();
            } else if (!premiumPurchaseOK || expired) {
                if (expired) {
                    Log.d("PremiumFeature", "Purchased Expired");
                    editor.putString("premiumStatus", "subscription expired");
                    editor.apply();
                } else {
                    Log.d("PremiumFeature", "Developer payload not matched");
                    editor.putString("premiumStatus", "developer payload not matched");
                    editor.apply();
                }
                lockPremiumFeatures();
            }
            editor.putString("FreeTrialButtonPressed", "true");
            editor.apply();
            freeTrialActivated.setVisibility(View.INVISIBLE);
        } else if (premiumPurchase == null) {
            Log.d("PremiumFeature", "premium feature is null");
            freeTrialExpiry();
        }
    }
}
