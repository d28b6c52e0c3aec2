package com.iflytek.crashcollect.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnrTraceParserTest {

    @Test
    public void aTraceFileGivesItsProcessThreadsAndStacks() throws Exception {
        String path = new File(getClass().getResource("/anr/traces.txt").toURI()).getPath();

        List<AnrTraceEntity> traces = new AnrTraceParser().parse(path);

        assertEquals(1, traces.size());
        AnrTraceEntity trace = traces.get(0);
        assertEquals(4321, trace.getPid());
        assertEquals("com.pingan.smt", trace.pkgName);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2014-05-21 10:22:35").getTime(), trace.time);
        assertEquals(2, trace.getThreads().size());
        ThreadInfo main = trace.getThreads().get("main");
        assertEquals(1, main.getThreadId());
        assertTrue(main.getThreadState().startsWith("  | group=\"main\""));
        assertTrue(main.getThreadStack().contains("at com.pingan.smt.ui.activity.MainActivity.onResume(MainActivity.java:88)"));
        assertFalse(main.isNativeThread());
        ThreadInfo binder = trace.getThreads().get("Binder_1");
        assertEquals(8, binder.getThreadId());
        assertTrue(binder.isNativeThread());
        assertTrue(binder.getThreadStack().contains("at dalvik.system.NativeStart.run(Native Method)"));
    }
}
