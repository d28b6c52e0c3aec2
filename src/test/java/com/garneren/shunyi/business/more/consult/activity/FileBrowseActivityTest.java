package com.garneren.shunyi.business.more.consult.activity;

import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.click;
import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.start;
import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.more.R;
import com.pingan.smt.ui.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.io.File;

import stub.server.StubServer;

/**
 * The attachment viewer: a consultation's attachment fetched as base64 from the stand-in server,
 * an image in the zoomable view, a document in the document reader, an unknown file on the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        ConsultScreens.closeScreens();
        UserManagerImpl.getInstance().onLogout();
    }

    @Test
    public void opensAnImageAttachmentFromTheBase64Download() throws Exception {
        ConsultScreens.prepareDevice(0);
        ConsultScreens.login();
        MainActivity main = ConsultScreens.openMineTab();
        click(main.getWindow().getDecorView(), "我的咨询");
        MyConsultActivity list = start(MyConsultActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(settle(() -> findText(list.getWindow().getDecorView(), "居住证办理需要哪些材料") != null));
        click(list.getWindow().getDecorView(), "居住证办理需要哪些材料");
        MyConsultDetailActivity detail = start(MyConsultDetailActivity.class, shadowOf(list).getNextStartedActivity());
        View row = (View) findText(detail.getWindow().getDecorView(), "身份证.jpg").getParent();
        click(row, "查看");

        FileBrowseActivity viewer = start(FileBrowseActivity.class, shadowOf(detail).getNextStartedActivity());
        ImageView image = viewer.findViewById(R.id.img);
        assertTrue(settle(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null));
        assertEquals(new File("stubs/server/data/files/consult/idcard.jpg").length(),
                new File(viewer.getCacheDir(), "consultidcard.jpg").length());
    }

    @Test
    public void showsADocumentByNameAndSizeAndAnUnknownFileAsAnError() throws Exception {
        ConsultScreens.prepareDevice(0);
        ConsultScreens.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        FileBrowseActivity.show(from, "consult/contract.pdf", 0);
        FileBrowseActivity document = start(FileBrowseActivity.class, shadowOf(from).getNextStartedActivity());
        View reader = document.findViewById(R.id.fileDisplayView);
        assertTrue(settle(() -> findText(reader, "consultcontract.pdf\n588 B") != null));

        FileBrowseActivity.show(from, "consult/missing.pdf", 0);
        FileBrowseActivity missing = start(FileBrowseActivity.class, shadowOf(from).getNextStartedActivity());
        View error = missing.findViewById(R.id.emptyView);
        assertTrue(settle(() -> error.getVisibility() == View.VISIBLE));
        assertNotNull(findText(error, "暂无数据"));
    }
}
