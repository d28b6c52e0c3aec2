package com.garneren.shunyi.business.user.tag;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.user.R;
import com.garneren.shunyi.business.user.SignInPages;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stub.server.StubServer;

/**
 * The tag picker that a user without tags gets after logging in, and the tag editor's new order.
 */
@RunWith(RobolectricTestRunner.class)
public class TagEditTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().onLogout();
    }

    @Test
    public void pickedTagsAndTheEditorsNewOrderAreKeptForTheUser() throws Exception {
        RouterTestSupport.rebindARouter();
        SignInPages.logIn("13800000004");
        Intent picker = RouterTestSupport.nextStartedActivity();
        assertEquals(TagSelectAvtivity.class.getName(), picker.getComponent().getClassName());
        TagSelectAvtivity select = Robolectric.buildActivity(TagSelectAvtivity.class, picker).setup().get();
        click(findText(select.findViewById(R.id.recyclerView), "有车一族"));
        click(findText(select.findViewById(R.id.recyclerView), "学生家长"));
        select.findViewById(R.id.tv_ok).performClick();
        assertTrue(select.isFinishing());

        TagTabEditActivity editor = openEditor();
        assertEquals("[有车一族, 学生家长]", shown(editor.findViewById(R.id.my_recyclerview)));
        editor.findViewById(R.id.tv_edit).performClick();
        RecyclerView dragList = editor.findViewById(R.id.edit_rv);
        dragList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        dragList.layout(0, 0, 1080, dragList.getMeasuredHeight());
        drag(dragList, 1, 0);
        editor.findViewById(R.id.tv_edit).performClick();
        assertEquals("[学生家长, 有车一族]", shown(editor.findViewById(R.id.my_recyclerview)));

        // Kept under this user's mobile number, and shown again.
        String stored = (String) SPUtils.getInstance().getParam("13800000004", "");
        assertTrue(stored, stored.indexOf("学生家长") < stored.indexOf("有车一族"));
        assertEquals("", SPUtils.getInstance().getParam("13800000001", ""));
        assertEquals("[学生家长, 有车一族]", shown(openEditor().findViewById(R.id.my_recyclerview)));
    }

    private static TagTabEditActivity openEditor() throws Exception {
        ARouter.getInstance().build("/shunyiUser/tagEdit").navigation();
        Intent intent = RouterTestSupport.nextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(TagTabEditActivity.class, intent).setup().get();
    }

    /** What a drag of the item at from onto the item at to does: the helper's callback moves it, then the drag ends. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull("no drag helper on the list", helper);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to)));
        callback.clearView(list, dragged);
    }

    private static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edit_title);
            names.append(names.length() == 0 ? "" : ", ").append(title.getText());
        }
        return "[" + names + "]";
    }

    private static void click(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
