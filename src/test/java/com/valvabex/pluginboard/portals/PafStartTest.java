package com.valvabex.pluginboard.portals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garneren.lib.pay.paf.PayServiceImpl;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe_support.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PafStartTest {

    /** The app's own start of the SDK (from its services configuration) happens first, in the background. */
    @Before
    public void waitForTheAppsStart() throws Exception {
        assertTrue(com.pingan.smt.Screens.settle(() -> {
            try {
                return com.garneren.business.paservice.manager.PaServiceManager.getInstance().getPafManager() != null;
            } catch (NullPointerException notYet) {
                return false;
            }
        }));
    }

    private static HashMap<String, String> params(String merchantNo, String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("MERCHANT_NO", merchantNo);
        params.put("APP_ID", appId);
        return params;
    }

    /** Job 1: the host's pay service starts the SDK, whose set-up runs on the SDK's task queue. */
    @Test
    public void startSetsUpMerchantOnTheTaskQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayServiceImpl.getInstance().initPafWithSign(app, params("M100", "A200"));

        assertEquals("M100", ConfigManager.merchantNo);
        assertEquals("A200", ConfigManager.merchantAppId);
        // The queue runs its jobs in order, so a job queued now runs after the SDK's set-up.
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().withQueue(TaskQueue.queue).addJob(new Job<Void, Void>() {
            @Override
            public Void execute(Void unused) {
                done.countDown();
                return null;
            }
        }).build().start();
        assertTrue(done.await(20, TimeUnit.SECONDS));

        PluginContextProvider provider = PluginContextProvider.getInstance();
        assertEquals("M100", provider.get(PluginContextProvider.KEY_MERCHANT_NO));
        assertEquals("A200", provider.get(PluginContextProvider.KEY_MERCHANT_APP_ID));
        assertSame(app, provider.getApplication());
    }

    @Test
    public void startWithoutMerchantOnlyWarns() {
        ConfigManager.merchantNo = null;
        PayServiceImpl.getInstance().initPafWithSign(RuntimeEnvironment.getApplication(), params("", "A200"));

        assertEquals("商户号或商户应用ID为空", ShadowToast.getTextOfLatestToast());
        assertNull(ConfigManager.merchantNo);
    }
}
