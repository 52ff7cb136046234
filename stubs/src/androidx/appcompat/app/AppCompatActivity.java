// Stand-in for androidx.appcompat.app.AppCompatActivity: the base of the app's activities; the app
// calls nothing appcompat-specific on it.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
