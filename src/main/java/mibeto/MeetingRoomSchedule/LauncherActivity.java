/*
 * Decides at start-up which of two start-screen launcher components is enabled, then hands off to
 * StartScreen. A non-empty stored password selects the kiosk setup. In that case the component
 * with the home launcher is enabled, the other is disabled, and the system home chooser opens if
 * this package is not already the preferred home app. Otherwise the two components are swapped the
 * other way. The home check and the chooser helper work only through PackageManager queries and
 * component states.
 */
package mibeto.MeetingRoomSchedule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prfs = getSharedPreferences(MainActivity.ADMIN_PREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prfs.edit();

        try {
            //check if app in kiosk mode or not to determine which launcher I am using for my app.
            PackageManager p = getPackageManager();
            // A stored, non-empty password takes the kiosk branch. A missing key reads as empty
            // and takes the other branch. The comparison ignores case.
            if(!prfs.getString("aap_password", "").equalsIgnoreCase("")) {
                Log.d("homeApp" , "kiosk");
                // Both component names are built from the package name, so they must match
                // components declared under it. If one does not exist, setComponentEnabledSetting
                // throws and the catch below only prints it. DONT_KILL_APP keeps the running
                // process alive while a component's state changes.
                ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".StartScreenWithHomeLauncher");
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                componentName = new ComponentName(getPackageName(), getPackageName() + ".StartScreenWithoutHomeLauncher");
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                // The chooser opens only when no preferred home activity from this package is
                // found.
                if(!isMyAppLauncherDefault()) {
                    resetPreferredLauncherAndOpenChooser(this);
                }
            } else {
                Log.d("homeApp" , "non kiosk");
                ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".StartScreenWithHomeLauncher");
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                componentName = new ComponentName(getPackageName(), getPackageName() + ".StartScreenWithoutHomeLauncher");
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }catch (Exception e){
            // Any failure while switching components is printed and ignored, so start-up always
            // continues to StartScreen.
            e.printStackTrace();
        }

        // If StartScreen is already in the task, CLEAR_TOP removes the activities above it.
        // finish() then takes this routing activity off the back stack.
        Intent i = new Intent(LauncherActivity.this, StartScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        finish();
    }

    /**
     * check if my app is default home launcher
     *
     */
    private boolean isMyAppLauncherDefault() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        IntentFilter filter2 = new IntentFilter(Intent.ACTION_VIEW);
        filter2.addCategory(Intent.CATEGORY_DEFAULT);
        filter2.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        final String myPackageName = getPackageName();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = (PackageManager) getPackageManager();

        // You can use name of your package here as third argument
        packageManager.getPreferredActivities(filters, activities, null);

        // With a null package argument, the query covers preferred activities of every package.
        // The result is true as soon as one returned component belongs to this package, compared
        // ignoring case.
        for (ComponentName activity : activities) {
            if (myPackageName.equalsIgnoreCase(activity.getPackageName())) {
                Log.d("homeApp"," Home launcher app");
                return true;
            }
        }

        Log.d("homeApp"," Non Home launcher app");
        return false;
    }

    /**
     * Enables this activity's component and fires a HOME intent so the system resolves a home app.
     * It then puts the component back to its manifest default state. NEW_TASK is set because the
     * context passed in need not be an activity.
     */
    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        PackageManager packageManager = context.getPackageManager();

        ComponentName componentName = new ComponentName(context, LauncherActivity.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Log.d("homeApp" ," open selector");
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);

        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }
}
