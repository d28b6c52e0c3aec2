package com.garneren.shunyi.business.more.consult.activity;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the consultation tests share: the app started to its mine tab, clicks on shown texts, and the
 * device's pictures and documents (files in external storage that a "media" provider lists, as
 * MediaStore does on a phone).
 */
final class ConsultScreens {

    static final List<File> IMAGES = new ArrayList<>();
    static final List<File> DOCUMENTS = new ArrayList<>();
    /** The main screens opened, closed after each test so their pages stop answering later tests' events. */
    private static final List<ActivityController<MainActivity>> MAIN_SCREENS = new ArrayList<>();

    private ConsultScreens() {
    }

    /** Grants the storage, camera and phone permissions and puts count images and a document on the device. */
    static void prepareDevice(int images) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        IMAGES.clear();
        DOCUMENTS.clear();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        for (int i = 1; i <= images; i++) {
            IMAGES.add(write(new File(dcim, "photo" + i + ".jpg"), 2048));
        }
        DOCUMENTS.add(write(new File(Environment.getExternalStorageDirectory(), "申请表.pdf"), 4096));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Logs a user in, as a login does. */
    static void login() {
        User user = new User();
        user.userName = "张三";
        user.mobileNo = "13800000000";
        user.sex = "1";
        UserManagerImpl.getInstance().onLoginSuccess("u1", "token-1", false, user);
    }

    /** The launcher, then MainActivity on its mine tab. */
    static MainActivity openMineTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MAIN_SCREENS.add(controller);
        MainActivity main = controller.get();
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(3).performClick();
        settle(() -> findText(main.getWindow().getDecorView(), "我的咨询") != null);
        return main;
    }

    static void closeScreens() {
        for (ActivityController<MainActivity> controller : MAIN_SCREENS) {
            controller.pause().stop().destroy();
        }
        MAIN_SCREENS.clear();
    }

    /** The consultation form, opened from the mine tab's "在线咨询" cell through its route. */
    static ConsultActivity openConsultForm() throws Exception {
        MainActivity main = openMineTab();
        RouterTestSupport.rebindARouter();
        click(main.getWindow().getDecorView(), "在线咨询");
        Intent route = RouterTestSupport.nextStartedActivity();
        assertNotNull(route);
        assertEquals(ConsultActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(ConsultActivity.class, route).setup().get();
    }

    /** Clicks the clickable view (or list row) that shows text or holds the view that does. */
    static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Activity that started intent, built and set up. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device's MediaStore: IMAGES under images, DOCUMENTS under files. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : uri.getPath().contains("/images/") ? IMAGES : DOCUMENTS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? file.getPath()
                            : projection[i].equals(MediaStore.MediaColumns.SIZE) ? file.length() : file.getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** A scan of a file (as the system asks for a camera's file Uri) answers the file's Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
