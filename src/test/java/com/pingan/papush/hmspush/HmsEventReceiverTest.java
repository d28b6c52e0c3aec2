package com.pingan.papush.hmspush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.support.api.push.PushReceiver;
import com.pingan.papush.base.PushConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A notification-opened intent reaches the manifest's HmsEventReceiver, which re-broadcasts it as a click from Huawei. */
@RunWith(RobolectricTestRunner.class)
public class HmsEventReceiverTest {

    @Test
    public void openedNotificationIsBroadcastAsHuaweiClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(PushReceiver.ACTION_EVENT).setPackage(app.getPackageName());
        opened.putExtra("event_type", PushReceiver.Event.NOTIFICATION_OPENED.name());
        opened.putExtra("pushMsg", "[{\"id\":\"42\",\"ex\":\"{\\\"msgType\\\":\\\"1\\\"}\"}]");
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent click = sent.get(sent.size() - 1);
        assertEquals(PushConstants.ACTION_PUSH_CLICK, click.getAction());
        JSONObject message = new JSONObject(click.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
        assertEquals("hw", message.getString("from"));
        assertEquals("42", message.getString("id"));
        assertEquals("1", message.getJSONObject("ex").getString("msgType"));
    }
}
