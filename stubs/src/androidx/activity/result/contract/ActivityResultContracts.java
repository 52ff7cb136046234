// Stand-in for androidx.activity.result.contract.ActivityResultContracts: the two contracts the
// app uses. RequestPermission goes through Activity.requestPermissions (ComponentActivity
// recognises ACTION_REQUEST_PERMISSIONS); StartActivityForResult through startActivityForResult.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        /** Intent action ComponentActivity turns into a permission request. */
        public static final String ACTION_REQUEST_PERMISSIONS =
                "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
        /** String[] of the permissions asked for. */
        public static final String EXTRA_PERMISSIONS =
                "androidx.activity.result.contract.extra.PERMISSIONS";
        /** int[] of the grant results, in the order of EXTRA_PERMISSIONS. */
        public static final String EXTRA_PERMISSION_GRANT_RESULTS =
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        public RequestPermission() {
        }

        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(ACTION_REQUEST_PERMISSIONS)
                    .putExtra(EXTRA_PERMISSIONS, new String[]{input});
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return false;
            }
            int[] grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
            // An interrupted request delivers no results: that is a refusal.
            if (grantResults == null || grantResults.length == 0) {
                return false;
            }
            return grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
        public StartActivityForResult() {
        }

        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }
}
