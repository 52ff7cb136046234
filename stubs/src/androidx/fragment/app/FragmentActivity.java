// Stand-in for androidx.fragment.app.FragmentActivity: the ComponentActivity the app's activities
// extend (directly or through AppCompatActivity); the app calls nothing fragment-specific on it.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
