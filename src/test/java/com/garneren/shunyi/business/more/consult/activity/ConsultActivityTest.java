package com.garneren.shunyi.business.more.consult.activity;

import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.IMAGES;
import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.click;
import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.openConsultForm;
import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.openMineTab;
import static com.garneren.shunyi.business.more.consult.activity.ConsultScreens.start;
import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.common.view.FileUploadProgressDialog;
import com.garneren.shunyi.business.fileselector.activity.MediaStoreActivity;
import com.garneren.shunyi.business.more.R;
import com.pingan.smt.ui.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import stub.server.StubServer;

/**
 * The consultation form from the mine tab's "在线咨询": attachments from the album picker, the upload
 * with its progress dialog, the submit, and the new consultation in "my consultations".
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {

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
    public void submitsAConsultationWithTwoPickedImagesAndListsIt() throws Exception {
        ConsultScreens.prepareDevice(3);
        ConsultActivity form = openConsultForm();
        View page = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.pasc_activity_consult_input_title_et)).setText("公租房申请条件");
        ((EditText) form.findViewById(R.id.pasc_activity_consult_input_content_et)).setText("非本市户籍可以申请公租房吗？");

        NewPictureSelectActivity picker = openPicker(form);
        RecyclerView grid = picker.findViewById(com.garneren.lib.picture.R.id.picture_select_grid);
        // picked in the order third, first: numbered 1 and 2, returned in that order
        grid.getChildAt(2).findViewById(com.garneren.lib.picture.R.id.fl_icon).performClick();
        grid.getChildAt(0).findViewById(com.garneren.lib.picture.R.id.fl_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", positionText(grid, 0));
        assertEquals("", positionText(grid, 1));
        assertEquals("1", positionText(grid, 2));
        grid.getChildAt(1).findViewById(com.garneren.lib.picture.R.id.img_local).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(com.garneren.lib.picture.R.id.picture_select_preview).getVisibility());
        picker.onBackPressed();
        assertTrue(!picker.isFinishing());
        click(picker.getWindow().getDecorView(), "完成(2/10)");
        assertEquals(Arrays.asList(IMAGES.get(2).getPath(), IMAGES.get(0).getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("images"));
        returnResult(form, picker);

        RecyclerView attachments = form.findViewById(R.id.pasc_activity_consult_rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, attachments.getAdapter().getItemCount());

        click(page, "提交");
        assertTrue(settle(form::isFinishing));
        assertEquals("咨询提交成功", ShadowToast.getTextOfLatestToast());
        // the files went up while the progress dialog showed; it is closed before the form is sent
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FileUploadProgressDialog && !d.isShowing()));

        ConsultScreens.login();
        MainActivity main = openMineTab();
        click(main.getWindow().getDecorView(), "我的咨询");
        MyConsultActivity mine = start(MyConsultActivity.class, shadowOf(main).getNextStartedActivity());
        View list = mine.getWindow().getDecorView();
        assertTrue(settle(() -> findText(list, "公租房申请条件") != null));
        click(list, "公租房申请条件");
        MyConsultDetailActivity detail = start(MyConsultDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        assertNotNull(findText(detail.getWindow().getDecorView(), "photo3.jpg"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "photo1.jpg"));
    }

    @Test
    public void refusesAnEmptyFieldAndAnythingPastTenAttachments() throws Exception {
        ConsultScreens.prepareDevice(10);
        File big = new File(Environment.getExternalStorageDirectory(), "扫描件.pdf");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(10 * 1024 * 1024 + 1);
        }
        ConsultScreens.DOCUMENTS.add(0, big);
        ConsultActivity form = openConsultForm();
        View page = form.getWindow().getDecorView();

        click(page, "提交");
        assertEquals("咨询标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.pasc_activity_consult_input_title_et)).setText("公积金贷款额度");
        click(page, "提交");
        assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(!form.isFinishing());

        // the file chooser: a file over 10 MB is refused, the other one is attached
        MediaStoreActivity chooser = openChooser(form);
        click(chooser.getWindow().getDecorView(), "扫描件.pdf  10.49 MB");
        returnResult(form, chooser);
        assertEquals("单个附件不能超过10M", ShadowToast.getTextOfLatestToast());
        RecyclerView attachments = form.findViewById(R.id.pasc_activity_consult_rv);
        assertEquals(1, attachments.getAdapter().getItemCount());
        chooser = openChooser(form);
        click(chooser.getWindow().getDecorView(), "申请表.pdf  4.10 kB");
        returnResult(form, chooser);
        assertEquals(2, attachments.getAdapter().getItemCount());

        // nine places are left: the picker refuses a tenth picture and dims the others
        NewPictureSelectActivity picker = openPicker(form);
        RecyclerView grid = picker.findViewById(com.garneren.lib.picture.R.id.picture_select_grid);
        for (int i = 0; i < 10; i++) {
            grid.getChildAt(i).findViewById(com.garneren.lib.picture.R.id.fl_icon).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0.4f, grid.getChildAt(9).getAlpha(), 0.001f);
        assertEquals(1f, grid.getChildAt(8).getAlpha(), 0.001f);
        click(picker.getWindow().getDecorView(), "完成(9/9)");
        returnResult(form, picker);
        // ten attachments and no tile to add an eleventh
        assertEquals(10, attachments.getAdapter().getItemCount());
        attachments.getChildAt(9).findViewById(R.id.pasc_item_consult_accessory_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(form.getSupportFragmentManager().findFragmentByTag("BottomChoiceDialogFragment"));
    }

    @Test
    public void takesAPhotoWithTheCamera() throws Exception {
        ConsultScreens.prepareDevice(0);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ConsultActivity form = openConsultForm();

        chooseAttachment(form, "拍照");
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its picture there
        Files.copy(new File("stubs/server/data/files/consult/idcard.jpg").toPath(), new File(output.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView attachments = form.findViewById(R.id.pasc_activity_consult_rv);
        assertEquals(2, attachments.getAdapter().getItemCount());
    }

    private static NewPictureSelectActivity openPicker(ConsultActivity form) {
        chooseAttachment(form, "从相册选择");
        return start(NewPictureSelectActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
    }

    private static MediaStoreActivity openChooser(ConsultActivity form) {
        chooseAttachment(form, "选择文件");
        return start(MediaStoreActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
    }

    /** The add tile, then the choice of source in the dialog it opens. */
    private static void chooseAttachment(ConsultActivity form, String source) {
        RecyclerView attachments = form.findViewById(R.id.pasc_activity_consult_rv);
        shadowOf(Looper.getMainLooper()).idle();
        View add = attachments.getChildAt(attachments.getChildCount() - 1);
        add.findViewById(R.id.pasc_item_consult_accessory_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choice = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomChoiceDialogFragment");
        click(choice.getDialog().getWindow().getDecorView(), source);
    }

    private static void returnResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String positionText(RecyclerView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(com.garneren.lib.picture.R.id.tv_position))
                .getText().toString();
    }
}
