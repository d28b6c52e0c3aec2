package com.pingan.smt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.base.AppProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * What ./run starts: the app from its Application and launcher, then the route or Activity named by
 * -Drun.open, writing target/run/&lt;screen&gt;.png and .txt (the visible views) for each screen shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRunner {

    private final File out = new File("target/run");

    /** The stand-in backend, before the app starts. */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void run() throws Exception {
        out.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = show(Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        current = follow(current);
        String open = System.getProperty("run.open", "");
        if (open.startsWith("/")) {
            String outcome = navigate(current, open);
            Activity shown = follow(current);
            if (shown == current) {
                System.out.println("run: " + open + " shows no screen: " + outcome);
            }
        } else if (!open.isEmpty() && !open.contains(".")) {
            // A cell's event word (e.g. pafPayWater): the tap of that cell on the home screen.
            tap(current, open);
            follow(current);
        } else if (!open.isEmpty()) {
            Intent intent = new Intent(current, Class.forName(open));
            show(Robolectric.buildActivity(Class.forName(open).asSubclass(Activity.class), intent));
        }
    }

    /**
     * Opens the route. ARouter runs its interceptors on a worker thread and starts the Activity from a
     * main-thread post, so this waits for the outcome (or for a screen that an interceptor starts, such as
     * the login page) while the main looper runs. Returns why no screen came when none did.
     */
    private String navigate(Activity current, String path) throws Exception {
        final String[] outcome = {null};
        final Postcard postcard = ARouter.getInstance().build(path);
        postcard.navigation(current, new NavCallback() {
            @Override
            public void onLost(Postcard lost) {
                outcome[0] = "no such route";
            }

            @Override
            public void onArrival(Postcard arrived) {
                outcome[0] = "it is a " + arrived.getType() + ", not an Activity";
            }

            @Override
            public void onInterrupt(Postcard held) {
                Object why = held.getTag();
                outcome[0] = "held by an interceptor"
                        + (why instanceof Throwable ? " (" + ((Throwable) why).getMessage() + ")" : "");
            }
        });
        for (int i = 0; i < 200 && outcome[0] == null && shadowOf(current).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (outcome[0] != null) {
            return outcome[0];
        }
        // The chain is still held: the login interceptor runs first, then the certification one.
        return AppProxy.getInstance().getUserManager().isLogin()
                ? "held by an interceptor until the user is certified" : "held by an interceptor until the user logs in";
    }

    /** Taps a cell with that word, once the services behind it are ready; waits for the screen it opens. */
    private void tap(Activity current, String word) throws Exception {
        java.util.HashMap<String, String> cell = new java.util.HashMap<>();
        cell.put("word", word);
        boolean tapped = false;
        for (int i = 0; i < 300 && shadowOf(current).peekNextStartedActivity() == null; i++) {
            if (!tapped) {
                try {
                    com.pingan.smt.ui.fragment.CommonEventHandler.cellClick(current, null, new java.util.HashMap<>(cell));
                    tapped = true;
                } catch (NullPointerException notReady) {
                    // the services read their configuration in the background
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts each Activity that the current one starts, as the system would. */
    private Activity follow(Activity current) throws Exception {
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null && next.getComponent() != null) {
            current = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next));
        }
        return current;
    }

    private Activity show(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.setup().get();
        // A second for the screen's background work (server replies, a page that it opens) to land.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            dump(root, "", txt);
        }
        System.out.println("run: shown " + activity.getClass().getName() + " -> target/run/" + name + ".png");
        return activity;
    }

    private void dump(View view, String indent, PrintWriter txt) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        txt.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", txt);
            }
        }
    }
}
