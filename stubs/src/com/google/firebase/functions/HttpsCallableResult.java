// Stand-in for Firebase's HttpsCallableResult: the function's result (JSON objects as HashMap).
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
