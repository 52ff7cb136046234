// Stand-in for androidx.activity.result.ActivityResultLauncher: returned by
// ComponentActivity.registerForActivityResult; launch starts the contract's request.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
