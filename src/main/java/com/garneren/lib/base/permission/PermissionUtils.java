package com.garneren.lib.base.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable that emits true when every permission is granted.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";
    private static final int REQUEST_CODE = 0x7A1;

    public static Observable<Boolean> request(Activity activity, String... permissions) {
        if (allGranted(activity, permissions)) {
            return Observable.just(true);
        }
        PermissionFragment fragment = new PermissionFragment();
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return fragment.result;
    }

    /**
     * As request; when a permission is refused, a dialog offers to open the app's settings.
     */
    public static Observable<Boolean> requestWithDialog(final Activity activity, String... permissions) {
        return request(activity, permissions).doOnNext(granted -> {
            if (!granted && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage("需要相关权限才能使用该功能，请在设置中开启")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null))))
                        .show();
            }
        });
    }

    private static boolean allGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {

        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
