// Stand-in for androidx.multidex.MultiDex: on this machine every class is on one class path, so
// there are no secondary dex files to load and install has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
        // Nothing to load: see the comment at the top.
    }
}
