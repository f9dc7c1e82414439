// Stand-in for the XXPermissions SDK (com.hjq.permissions), written from the app's callers; not the published library.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission request: {@code XXPermissions.with(ctx).permission(...).interceptor(...).request(cb)}.
 * Already granted permissions are reported at once; otherwise the interceptor launches the request,
 * which by default goes to the system through the activity's result registry.
 */
public final class XXPermissions {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private IPermissionInterceptor mInterceptor;

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        List<String> permissions = new ArrayList<>(mPermissions);
        if (deniedOf(activity, permissions).isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        IPermissionInterceptor interceptor = mInterceptor != null ? mInterceptor : new IPermissionInterceptor() {
        };
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored here, and the app's details page always opens,
        // whereas XXPermissions chooses a settings page suited to the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The default request: the system dialog, then the outcome read back from the permission state.
     */
    static void requestFromSystem(final Activity activity, final List<String> permissions, final OnPermissionCallback callback) {
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        // This cast makes the stub require a ComponentActivity: a plain Activity fails with
        // ClassCastException here, whereas XXPermissions itself accepts any Activity.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        report(activity, permissions, callback);
                    }
                }));
        launcher.get(0).launch(permissions.toArray(new String[0]));
    }

    private static void report(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = true;
            }
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("XXPermissions needs an Activity context: " + context);
    }
}
