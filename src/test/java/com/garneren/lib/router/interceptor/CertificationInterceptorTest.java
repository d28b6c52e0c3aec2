package com.garneren.lib.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.RouterTestSupport;
import com.pingan.smt.router.WebTransferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificationInterceptorTest {

    private static final String PATH = "/app/web/transfer";

    private final TestUser user = new TestUser();
    private IUserManager appUser;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.rebindARouter();
        appUser = AppProxy.getInstance().getUserManager();
        AppProxy.getInstance().setUserManager(user);
    }

    @After
    public void tearDown() {
        AppProxy.getInstance().setUserManager(appUser);
    }

    @Test
    public void certifiedUserGoesThrough() throws Exception {
        user.certified = true;
        BaseJumper.jumpBundleARouter(PATH, needCert());
        assertStarted(RouterTestSupport.nextStartedActivity());
    }

    @Test
    public void uncertifiedUserIsHeldUntilCertified() throws Exception {
        user.certified = false;
        BaseJumper.jumpBundleARouter(PATH, needCert());
        Intent started = RouterTestSupport.nextStartedActivity(1000);
        if (started != null) {
            // only the certification page may open
            assertFalse(WebTransferActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        CertificationInterceptor.notifyCallBack(true);
        assertStarted(RouterTestSupport.nextStartedActivity());
    }

    private static Bundle needCert() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BaseRouterTable.BundleKey.KEY_NEED_CERT, true);
        return bundle;
    }

    private static void assertStarted(Intent intent) {
        assertNotNull(intent);
        assertEquals(WebTransferActivity.class.getName(), intent.getComponent().getClassName());
    }
}
