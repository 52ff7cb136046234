// Stand-in for androidx.activity.result.ActivityResultCallback: receives the parsed result of a
// launch made through registerForActivityResult (a functional interface, lambdas implement it).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
