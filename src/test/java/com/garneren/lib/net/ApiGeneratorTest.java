package com.garneren.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespTransformer;
import com.garneren.lib.net.transform.RespV2Transformer;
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

    @Test
    public void v2FailureCodeReachesOnV2Error() {
        BaseV2Resp<String> reply = new BaseV2Resp<>();
        reply.code = "USER_TOKEN_INVALID";
        reply.msg = "token invalid";
        final String[] seen = new String[2];
        Single.just(reply).compose(RespV2Transformer.<String>newInstance()).subscribe(s -> seen[0] = "success",
                new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        seen[1] = code;
                    }
                });

        assertEquals(null, seen[0]);
        assertEquals("USER_TOKEN_INVALID", seen[1]);
    }

    /** The config centre's JSON-body endpoint, on AppProxy's host as the app set it at start. */
    private static Single<com.garneren.lib.net.resp.BaseResp<ConfigResp>> ask(String configId) {
        ConfigParamNew param = new ConfigParamNew();
        param.configItems.add(new ConfigParamNew.Item(configId, "0.0"));
        return ApiGenerator.createApi(ConfigService.class).queryServiceConfigBase(param);
    }
}
