package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.push.stats.PushStatsReporter;
import com.fenrenix.push.stats.TaskRunner;
import com.fenrenix.push.stats.TaskState;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.Prefs;
import com.fenrenix.push.util.PushConfig;
import com.fenrenix.push.util.PushSetup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The long connection to the push server, at the host:port that /api/q/a/{dvid} names. Frames are
 * JSON objects, one per line (UTF-8):
 * <ul>
 * <li>device to server: {"op":"bind","dvid","app","sdkver"} once, then {"op":"ping"} on service-ping;</li>
 * <li>server to device: {"op":"bound","receiveMode","showUpload","category":{name:[button texts]}} in
 * answer to bind, {"op":"error","msg"} when it refuses it, {"op":"show","msg":{message}} for a
 * notification, {"op":"message","msg":{message}} for a pass-through, {"op":"pong"}.</li>
 * </ul>
 * A show frame becomes the broadcast notification.SHOW (extra push_show_msg), a message frame the
 * broadcast media.MESSAGE (extra message_string), both to this package. Once bound the SDK is ready
 * (TaskState) and the app stats go up; a lost connection is retried every 30 s and counted in
 * mpush_shared_line_error.
 */
public class PushManager2 {
    private static final String TAG = "PAPush.PushManager2";
    private static final long RETRY_DELAY = 30 * 1000;
    private static PushManager2 instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Socket socket;
    private volatile boolean busy;
    private volatile boolean stopped;

    private PushManager2(Context context) {
        this.context = context;
    }

    /** One client per application; a new application (process) gets a new one. */
    public static synchronized PushManager2 getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.stop();
            }
            instance = new PushManager2(app);
        }
        return instance;
    }

    public boolean isBusy() {
        return busy;
    }

    /** Connects unless connected or connecting; a service-ping command pings the server. */
    public synchronized void start(Intent intent) {
        stopped = false;
        String cmd = intent == null ? null : intent.getStringExtra("service-cmd");
        if (socket != null) {
            if ("service-ping".equals(cmd)) {
                send(socket, "{\"op\":\"ping\"}");
            }
            return;
        }
        if (busy) {
            return;
        }
        busy = true;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public synchronized void stop() {
        stopped = true;
        TaskState.setReady(false);
        close();
    }

    private void connect() {
        PushStatsReporter.ServerAddress address = PushStatsReporter.fetchServerAddress(context);
        if (!address.isValid()) {
            busy = false;
            retry();
            return;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.host, address.port), 10000);
            JSONObject bind = new JSONObject()
                    .put("op", "bind")
                    .put("dvid", PushConfig.getDeviceId(context))
                    .put("app", PushConfig.getAppKey(context))
                    .put("sdkver", "2.0.3");
            send(s, bind.toString());
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            JSONObject reply = new JSONObject(reader.readLine());
            if (!"bound".equals(reply.optString("op"))) {
                throw new IOException("bind refused: " + reply.optString("msg"));
            }
            PushSetup.put("mpush_receive_mode", reply.optString("receiveMode", "0"));
            PushSetup.put("mpush_show_upload", reply.optString("showUpload", "1"));
            JSONObject category = reply.optJSONObject("category");
            if (category != null) {
                PushSetup.put("mpush_category", category.toString());
            }
            synchronized (this) {
                if (stopped) {
                    throw new IOException("stopped");
                }
                socket = s;
                busy = false;
            }
            TaskState.setReady(true);
            Logger2.info(TAG, "bound to " + address);
            PushStatsReporter.uploadAppStats(context, true);
            for (String line; (line = reader.readLine()) != null; ) {
                onFrame(new JSONObject(line));
            }
            throw new IOException("closed by server");
        } catch (IOException | JSONException | RuntimeException e) {
            Logger2.error(TAG, "connection lost: " + e);
            synchronized (this) {
                busy = false;
                if (socket == s) {
                    socket = null;
                    TaskState.setReady(false);
                }
            }
            closeQuietly(s);
            Prefs.put("mpush_shared_line_error", Prefs.get("mpush_shared_line_error", 0) + 1);
            retry();
        }
    }

    private void onFrame(JSONObject frame) {
        String op = frame.optString("op");
        JSONObject msg = frame.optJSONObject("msg");
        final Intent intent;
        if ("show".equals(op) && msg != null) {
            intent = new Intent("android.mpushservice.action.notification.SHOW").putExtra("push_show_msg", msg.toString());
        } else if ("message".equals(op) && msg != null) {
            intent = new Intent("android.mpushservice.action.media.MESSAGE").putExtra("message_string", msg.toString());
        } else {
            return;
        }
        intent.setPackage(context.getPackageName());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    private void retry() {
        if (stopped || !PushConfig.isServiceEnabled()) {
            return;
        }
        TaskRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                start(null);
            }
        }, RETRY_DELAY);
    }

    private static void send(Socket s, String frame) {
        try {
            OutputStream out = s.getOutputStream();
            out.write((frame + "\n").getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            Logger2.error(TAG, "send failed: " + e);
        }
    }

    private void close() {
        Socket s = socket;
        socket = null;
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
