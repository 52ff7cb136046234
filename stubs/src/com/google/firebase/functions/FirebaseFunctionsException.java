// Stand-in for FirebaseFunctionsException: a callable function's error, with its status code and details.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    public enum Code {
        /**
         * Four codes here, unlike Firebase's full set (UNAUTHENTICATED and more); other statuses
         * become INTERNAL.
         */
        INVALID_ARGUMENT, NOT_FOUND, INTERNAL, UNAVAILABLE;

        static Code of(String status) {
            for (Code code : values()) {
                if (code.name().equals(status)) {
                    return code;
                }
            }
            return INTERNAL;
        }
    }

    private final Code code;
    private final Object details;

    FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
