/*
 * Stand-in for the runtime-permission helper library the app was built with (not served by the
 * registries here): asks through ActivityCompat, reports granted and denied permissions to a
 * PermissionCallback, checks permissions and offers a dialog that opens the app's settings.
 */
package permission.lib.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks for the permissions not yet granted. When all are granted already the activity (if it
     * is a PermissionCallback) hears onPermissionsGranted at once; otherwise the answer comes
     * through onRequestPermissionsResult, which the activity forwards here.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission) && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the answer into granted and denied permissions and tells the receiver (the activity
     * or a callback given) if it is a PermissionCallback: granted ones first, then denied ones.
     */
    public static void onRequestPermissionsResult(Object receiver, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(receiver instanceof PermissionCallback)) {
            return;
        }
        PermissionCallback callback = (PermissionCallback) receiver;
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * A dialog listing the denied permissions; its positive button opens the app's settings page.
     */
    public static AlertDialog showSettingsDialog(final Activity activity, String message, int positiveRes, int negativeRes, List<String> deniedPerms) {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        if (deniedPerms != null) {
            for (String permission : deniedPerms) {
                text.append('\n').append(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(text.toString())
                .setPositiveButton(positiveRes, (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton(negativeRes, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
