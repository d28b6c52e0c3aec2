package com.pingan.smt.router;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathReplaceTest {

    @Test
    public void routerReplacesTheCommonLoginPathOnly() {
        assertEquals("/shunyiUser/LoginReplace", ARouter.getInstance().build("/user/login/main").getPath());
        assertEquals("shunyiUser", ARouter.getInstance().build("/login/main/act").getGroup());
        assertEquals("/app/web/transfer", ARouter.getInstance().build("/app/web/transfer").getPath());
    }
}
