package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers. The request methods return true only when nothing is denied at call
 * time. When they start a request they return false, and the outcome arrives later in the
 * permission result callback of the activity or fragment.
 */
public class PermissionUtils {

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Returns an array of permissions that are not granted.
     *
     * @param context     The context to check permissions against.
     * @param permissions The permissions to check.
     * @return An array of permissions that are not granted.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        // Keeps the order of the input. An empty input gives an empty array.
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions.toArray(new String[0]);
    }

    /**
     * Checks if a specific permission is granted.
     *
     * @param context    The context to check permissions against.
     * @param permission The permission to check.
     * @return True if the permission is granted, false otherwise.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if all permissions in the given array are granted.
     *
     * @param context     The context to check permissions against.
     * @param permissions The permissions to check.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks for required permissions and requests them if not granted.
     *
     * @param activity          The activity to use as the context.
     * @param fragment          The fragment to use for requesting permissions (can be null).
     * @param permissions       The permissions to check.
     * @param rationalePrefKey  The preference key for the rationale dialog.
     * @param rationaleMessage  The message to display in the rationale dialog.
     * @param requestCode       The code for request permissions.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean checkAndRequestPermissions(final Activity activity, Fragment fragment, String[] permissions, final String rationalePrefKey, final String rationaleMessage, int requestCode) {
        // Only the denied subset is requested, so permissions already granted are not asked for
        // again.
        String[] deniedPermissions = getDeniedPermissions(activity, permissions);

        if (deniedPermissions.length > 0) {
            // The plain request is made only when androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale holds for every denied permission. A
            // single one that fails sends the call into the stored-flag branch below.
            if (allPermissionsRequestable(activity, deniedPermissions)) {
                requestPermissions(activity, fragment, deniedPermissions, requestCode);
            } else {
                // The flag under rationalePrefKey starts false. The first time this branch is
                // reached, the request is made once more and the flag is set. On later calls the
                // dialog pointing to the app's system settings page is shown instead.
                boolean isRationaleShown = MwPreferenceUtil.getBoolean(activity, rationalePrefKey, false);
                if (isRationaleShown) {
                    DialogUtils.showPermissionDialog(activity, "", rationaleMessage, true, "Go to Settings", "Cancel", new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            // Opens this app's details page in the system settings.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                } else {
                    requestPermissions(activity, fragment, deniedPermissions, requestCode);
                    // Set right after requesting, whatever the user answers, so this path runs at
                    // most once per key until the preference is cleared.
                    MwPreferenceUtil.saveBoolean(activity, rationalePrefKey, true);
                }
            }
            // Returns false even when a request was just started; the caller has to wait for the
            // result callback.
            return false;
        }
        return true;
    }

    /**
     * Checks for required permissions and requests them if not granted.
     *
     * @param activity          The activity to use as the context.
     * @param permissions       The permissions to check.
     * @param rationalePrefKey  The preference key for the rationale dialog.
     * @param rationaleMessage  The message to display in the rationale dialog.
     * @param requestCode       The code for request permissions.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean checkAndRequestPermissionsForActivity(final Activity activity, String[] permissions, final String rationalePrefKey, final String rationaleMessage, int requestCode) {
        return checkAndRequestPermissions(activity, null, permissions, rationalePrefKey, rationaleMessage, requestCode);
    }

    /**
     * Checks for required permissions and requests them if not granted.
     *
     * @param fragment          The fragment to use for requesting permissions.
     * @param permissions       The permissions to check.
     * @param rationalePrefKey  The preference key for the rationale dialog.
     * @param rationaleMessage  The message to display in the rationale dialog.
     * @param requestCode       The code for request permissions.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean checkAndRequestPermissionsForFragment(Fragment fragment, String[] permissions, final String rationalePrefKey, final String rationaleMessage, int requestCode) {
        // A fragment not attached to an activity gets false, and no request is made.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            return checkAndRequestPermissions(activity, fragment, permissions, rationalePrefKey, rationaleMessage, requestCode);
        }
        return false;
    }

    /**
     * Request permissions if not already granted.
     *
     * @param activity          The activity to use as the context.
     * @param fragment          The fragment to use for requesting permissions (can be null).
     * @param permissions       The permissions to request.
     * @param rationalePrefKey  The preference key for the rationale dialog.
     * @param rationaleMessage  Not used by this method.
     * @param requestCode       The request code for permissions.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, Fragment fragment, String[] permissions, String rationalePrefKey, String rationaleMessage, int requestCode) {
        // Same flow as checkAndRequestPermissions, but without the dialog. Once the flag under
        // rationalePrefKey is set and this branch is reached again, nothing is requested and the
        // method just returns false.
        String[] deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.length > 0) {
            if (allPermissionsRequestable(activity, deniedPermissions)) {
                requestPermissions(activity, fragment, deniedPermissions, requestCode);
            } else {
                boolean isRationaleShown = MwPreferenceUtil.getBoolean(activity, rationalePrefKey, false);
                if (!isRationaleShown) {
                    requestPermissions(activity, fragment, deniedPermissions, requestCode);
                    MwPreferenceUtil.saveBoolean(activity, rationalePrefKey, true);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Request permissions if not already granted.
     *
     * @param activity          The activity to use as the context.
     * @param permissions       The permissions to request.
     * @param rationalePrefKey  The preference key for the rationale dialog.
     * @param rationaleMessage  Not used by this method.
     * @param requestCode       The request code for permissions.
     * @return True if all permissions are granted, false otherwise.
     */
    public static boolean requestPermissionsIfNeededForActivity(Activity activity, String[] permissions, String rationalePrefKey, String rationaleMessage, int requestCode) {
        return requestPermissionsIfNeeded(activity, null, permissions, rationalePrefKey, rationaleMessage, requestCode);
    }

    /**
     * Requests permissions using fragment (if available) or activity.
     *
     * @param activity    The activity to use as the context.
     * @param fragment    The fragment to use for requesting permissions (can be null).
     * @param permissions The permissions to request.
     */
    /** Requests the permissions from the activity. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, null, permissions, requestCode);
    }

    public static void requestPermissions(Activity activity, Fragment fragment, String[] permissions, int requestCode) {
        // With a fragment, the result is delivered to the fragment's onRequestPermissionsResult
        // instead of the activity's.
        if (fragment == null) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns true only when androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale holds for each permission, stopping at the first that fails.
     * An empty array gives true.
     */
    public static boolean allPermissionsRequestable(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when the system advises explaining why the permission is asked before asking again.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    // Names and argument lists under which the screens call the methods above.

    public static boolean checkOrRequestPermissions(Fragment fragment, String[] permissions, String rationalePrefKey, String rationaleMessage, int requestCode) {
        return checkAndRequestPermissionsForFragment(fragment, permissions, rationalePrefKey, rationaleMessage, requestCode);
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return shouldShowRationale(activity, permission);
    }
}
