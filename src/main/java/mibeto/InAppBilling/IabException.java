package mibeto.InAppBilling;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An Exception object with this type is thrown when an error occurred during in-app billing
 * operations.
 */
public class IabException extends Exception {
    /**
     * Always the result this exception was built from; the exception's message is that result's
     * message.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        // No cause is recorded, so getCause() returns null.
        this(r, null);
    }

    /**
     * Creates the exception from a response code and a message.
     *
     * @param responseCode response code of the failed billing operation.
     * @param  message message describing the failure.
     * */

    public IabException(int responseCode, String message) {
        this(new IabResult(responseCode, message));
    }

    /**
     * Creates the exception from a billing result and the exception that caused it.
     *
     * @param r  result of the failed billing operation.
     * @param cause To find out the source of exception, we can use getCause()
     * */


    public IabException(IabResult r, Exception cause) {
        // r must not be null: getMessage() is called on it before the exception exists.
        super(r.getMessage(), cause);
        mResult = r;
    }

    /**
     * Creates the exception from a response code, a message and the exception that caused it.
     *
     * @param responseCode response code of the failed billing operation.
     * @param   message  message describing the failure.
     * @param  cause To find out the source of exception, we can use getCause()
     * */

    public IabException(int responseCode, String message, Exception cause) {
        this(new IabResult(responseCode, message), cause);
    }

    /** Returns the IabResult (and status code) that explains the error. */
    public IabResult getResult() { return mResult; }
}
