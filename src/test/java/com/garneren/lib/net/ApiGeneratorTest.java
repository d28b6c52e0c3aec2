package com.garneren.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.transform.RespTransformer;
import com.pingan.config.biz.ConfigService;
import com.pingan.config.biz.model.ConfigParamNew;
import com.pingan.config.biz.model.ConfigResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiGeneratorTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void successCodeGivesTheData() {
        ConfigResp resp = ask("pasc.smt.moreServices").compose(RespTransformer.<ConfigResp>newInstance()).blockingGet();

        assertEquals("pasc.smt.moreServices", resp.list.get(0).configId);
        assertEquals("1.1", resp.list.get(0).configVersion);
    }

    @Test
    public void failureCodeGivesTheErrorToTheObserver() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final int[] code = {0};
        ask("no.such.config").compose(RespTransformer.<ConfigResp>newInstance()).subscribe(new BaseRespObserver<ConfigResp>() {
            @Override
            public void onError(int errorCode, String msg) {
                code[0] = errorCode;
                latch.countDown();
            }
        });

        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertEquals(404, code[0]);
    }

    /** The config centre's JSON-body endpoint, on AppProxy's host as the app set it at start. */
    private static Single<com.garneren.lib.net.resp.BaseResp<ConfigResp>> ask(String configId) {
        ConfigParamNew param = new ConfigParamNew();
        param.configItems.add(new ConfigParamNew.Item(configId, "0.0"));
        return ApiGenerator.createApi(ConfigService.class).queryServiceConfigBase(param);
    }
}
