// Stand-in for Firebase's HttpsCallableReference: one call sends {"data": ...} and gets {"result": ...}
// or {"error": {"status", "message", "details"}} back. The call goes out on the calling thread.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.internal.StandInClient;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> done = new TaskCompletionSource<>();
        try {
            StandInClient.Response response = StandInClient.postJson(
                    StandInClient.base() + "/firebase/_functions/" + StandInClient.encode(name),
                    Collections.singletonMap("data", data));
            Object reply = StandInClient.parseJson(response.text());
            Map<?, ?> answer = reply instanceof Map ? (Map<?, ?>) reply : Collections.emptyMap();
            if (response.ok() && answer.containsKey("result")) {
                done.setResult(new HttpsCallableResult(answer.get("result")));
            } else if (answer.get("error") instanceof Map) {
                Map<?, ?> error = (Map<?, ?>) answer.get("error");
                done.setException(new FirebaseFunctionsException(String.valueOf(error.get("message")),
                        FirebaseFunctionsException.Code.of(String.valueOf(error.get("status"))), error.get("details")));
            } else {
                done.setException(new FirebaseFunctionsException("Unexpected answer " + response.status,
                        FirebaseFunctionsException.Code.INTERNAL, null));
            }
        } catch (IOException e) {
            done.setException(new FirebaseFunctionsException("Stand-in server unreachable: " + e.getMessage(),
                    FirebaseFunctionsException.Code.UNAVAILABLE, null));
        }
        // The task is already complete here, whereas Firebase returns it unfinished and completes
        // it after the network call.
        return done.getTask();
    }
}
