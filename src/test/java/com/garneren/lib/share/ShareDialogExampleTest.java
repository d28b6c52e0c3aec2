package com.garneren.lib.share;

import static com.pingan.smt.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.share.activity.ShareActivity;
import com.garneren.lib.share.callback.ShareActionListener;
import com.garneren.lib.share.config.DialogConfig;
import com.garneren.lib.share.config.ShareContent;
import com.garneren.lib.share.dialog.ShareDialog;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * Nothing in the app opens the share sheet yet; this example shows how a screen opens it and what
 * a share to WeChat does on a device without WeChat: the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogExampleTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        ShareManager.getInstance().setShareActionCallBack(null);
    }

    @Test
    public void sharesToWeChatMomentsAndHearsItFailWithoutWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        List<String> heard = new ArrayList<>();
        ShareManager.getInstance().setShareActionCallBack(new ShareActionListener() {
            @Override
            public void onPlatformClick(int platform) {
                heard.add("click " + platform);
            }

            @Override
            public void onComplete(int platform) {
                heard.add("complete " + platform);
            }

            @Override
            public void onError(int platform, Throwable t) {
                heard.add("error " + platform + " " + t.getMessage());
            }

            @Override
            public void onCancel(int platform) {
                heard.add("cancel " + platform);
            }
        });

        ShareDialog sheet = new ShareDialog(main, new ShareContent("政务服务一网通办", "在线办事指南", "https://www.example.com/policy"),
                Arrays.asList(new DialogConfig.PlatformInfo(ShareManager.PLATFORM_WECHAT, "微信", R.drawable.widget_ic_placeholder),
                        new DialogConfig.PlatformInfo(ShareManager.PLATFORM_WECHAT_MOMENTS, "朋友圈", R.drawable.widget_ic_placeholder)));
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        View moments = findText(sheet.getWindow().getDecorView(), "朋友圈");
        ((View) moments.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity sharing = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(Arrays.asList("click 2", "error 2 WeChat is not installed"), heard);
        assertTrue(sharing.isFinishing());
        assertTrue(!sheet.isShowing());
    }
}
