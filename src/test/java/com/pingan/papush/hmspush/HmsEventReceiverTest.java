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

/**
 * The HMS intents reach the manifest's receivers: a notification-opened event is re-broadcast as a click
 * from Huawei (HmsEventReceiver), a pass-through message as a message from Huawei (HmsPushReceiver).
 */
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

    @Test
    public void passThroughMessageIsBroadcastAsHuaweiMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent received = new Intent(PushReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
        received.putExtra("msg_data", "{\"id\":\"7\",\"title\":\"t\"}".getBytes("UTF-8"));
        app.sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent message = sent.get(sent.size() - 1);
        assertEquals(PushConstants.ACTION_PUSH_MESSAGE, message.getAction());
        JSONObject json = new JSONObject(message.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
        assertEquals("hw", json.getString("from"));
        assertEquals("7", json.getString("id"));
    }
}
