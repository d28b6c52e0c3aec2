package com.pingan.smt.servicepool;

import static org.junit.Assert.assertEquals;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicePoolManagerTest {

    /** The app's start fetches the pool in the background; here it runs in place, so it is over before the test. */
    @BeforeClass
    public static void fetchInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass
    public static void fetchInBackground() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void storedRouteIsFoundInTheDatabaseUntilDeleted() {
        ServicePoolManager manager = ServicePoolManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // The app's start has filled the pool; the database is read while the cache is empty.
        manager.deleteAllData();
        ServicePoolBean bean = new ServicePoolBean();
        bean.identifier = "svc-1";
        bean.route = "/a/b";
        manager.insertService(bean);

        // insertService writes only the database, so this lookup reads it.
        assertEquals("/a/b", manager.queryRoutePath("svc-1"));

        manager.deleteService(Collections.singletonList("svc-1"));
        assertEquals("", manager.queryRoutePath("svc-1"));
        assertEquals(0, manager.queryServicePoolAll().size());
    }
}
