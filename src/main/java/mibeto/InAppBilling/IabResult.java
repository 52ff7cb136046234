package mibeto.InAppBilling;

import com.android.billingclient.api.BillingClient;

/**
 * Result of an in-app billing operation: a response code of the billing library
 * (BillingClient.BillingResponseCode, OK being success) and a message describing it.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The response code is kept in the message, so a logged result says what the library said.
        if (message == null || message.trim().length() == 0) {
            mMessage = "response " + response;
        } else {
            mMessage = message + " (response: " + response + ")";
        }
    }

    public String getMessage() { return mMessage; }

    public boolean isSuccess() { return mResponse == BillingClient.BillingResponseCode.OK; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + getMessage(); }
}
