package com.pingan.smt.servicepool;

import static org.junit.Assert.assertEquals;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicePoolManagerTest {

    @Test
    public void storedRouteIsFoundInTheDatabaseUntilDeleted() {
        ServicePoolManager manager = ServicePoolManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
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
