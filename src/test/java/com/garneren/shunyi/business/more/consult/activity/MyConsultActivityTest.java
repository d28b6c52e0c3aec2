package com.garneren.shunyi.business.more.consult.activity;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.more.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The mine tab's "my consultations": the list the stand-in server holds for the user, and an item
 * opening its detail with the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MyConsultActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().onLogout();
    }

    @Test
    public void listsTheConsultsAndOpensOneWithItsReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManagerImpl.getInstance().onLoginSuccess("u1", "token-1", false, null);

        MyConsultActivity list = Robolectric.buildActivity(MyConsultActivity.class,
                new Intent(app, MyConsultActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "社保转移咨询") != null));
        assertNotNull(findText(root, "待回复"));
        View item = findText(root, "居住证办理需要哪些材料");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MyConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        MyConsultDetailActivity shown = Robolectric.buildActivity(MyConsultDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = shown.getWindow().getDecorView();
        assertNotNull(findText(page, "需身份证、居住登记凭证及住所证明，可在政务服务网上提交。"));
        assertNotNull(findText(page, "租房合同.pdf"));
        // the reply's own attachment follows the reply; the question's aren't repeated, and it has no placeholder
        assertNotNull(findText(page, "居住证办理指南.pdf"));
        RecyclerView rows = shown.findViewById(R.id.pasc_activity_my_consult_detail_rv);
        assertEquals(7, rows.getAdapter().getItemCount());
        assertNull(findText(page, "暂未回复"));

        item = findText(root, "社保转移咨询");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        MyConsultDetailActivity waiting = Robolectric.buildActivity(MyConsultDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertNotNull(findText(waiting.getWindow().getDecorView(), "暂未回复"));
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManagerImpl.getInstance().onLoginSuccess("u1", "token-1", false, null);
        MyConsultActivity list = Robolectric.buildActivity(MyConsultActivity.class,
                new Intent(app, MyConsultActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.pasc_activity_my_consult_rv);
        assertTrue(settle(() -> rows.getAdapter() != null));
        // the screen asks for the first page twice (on start and after its login check): both answers in
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // the first page, then the footer; showing the footer asks for the rest
        assertEquals(11, rows.getAdapter().getItemCount());
        rows.scrollToPosition(10);
        assertTrue(settle(() -> rows.getAdapter().getItemCount() > 11));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(settle(() -> findText(rows, "垃圾分类咨询") != null));
    }
}
