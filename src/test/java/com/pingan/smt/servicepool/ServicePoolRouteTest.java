package com.pingan.smt.servicepool;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.user.SignInPages;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The service pool that the app fetches at start, and a service's route through its interceptors.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePoolRouteTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().onLogout();
    }

    @Test
    public void serviceThatNeedsALoginOpensAfterTheLogin() throws Exception {
        RouterTestSupport.rebindARouter();
        // The pool that this app's start stored (the manager's cache may still hold an earlier test's app's).
        assertTrue(settle(() -> SQLite.select().from(ServicePoolBean.class)
                .where(ServicePoolBean_Table.identifier.eq("sp_my_work")).querySingle() != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ServicePoolTestActivity.start(RuntimeEnvironment.getApplication());
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServicePoolTestActivity pool = Robolectric.buildActivity(ServicePoolTestActivity.class, list).setup().get();

        View row = findText(pool.getWindow().getDecorView(), "我的办件");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The route waits for the login page first.
        PascWebviewActivity login = SignInPages.nextPage();
        SignInPages.navigate(login, SignInPages.submit(SignInPages.loadedUrl(login), "mobile", "13800000001"));

        Intent service = null;
        for (int i = 0; i < 3 && (service == null || !PascWebviewActivity.class.getName().equals(service.getComponent().getClassName())); i++) {
            service = RouterTestSupport.nextStartedActivity();
        }
        assertEquals("https://h5.example/app/feature/my-work/#/workList",
                ((WebStrategy) service.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url);
    }
}
