/*
 * Captures thread stacks and the system log as text for crash reports. getCurrentThreadsInfo and
 * getThreadInfoByName both read all live threads through one guarded call to
 * Thread.getAllStackTraces. Each stack becomes newline-separated frames, capped near
 * THREAD_STACK_SIZE characters. getSystemLogcat runs logcat as a child process and keeps only the
 * tail of its output.
 */
package com.iflytek.crashcollect.util;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;
import com.iflytek.crashcollect.util.file.FileUtils2;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

public class ThreadDumpUtils
{
    /**
     * Character budget for one thread's stack text.
     */
    private final static int THREAD_STACK_SIZE = 20000;

    private static ThreadInfo buildThreadInfo(Thread thread, StackTraceElement[] trace)
    {
        if (thread == null)
        {
            return null;
        }
        long id = thread.getId();
        String name = thread.getName();

        StringBuilder builder = new StringBuilder();

        if (trace != null)
        {
            for (StackTraceElement tstack : trace)
            {
                // The length is checked before each frame is appended, so the text can pass the
                // limit by one frame plus the truncation marker before the loop stops.
                if (builder.length() >= THREAD_STACK_SIZE)
                {
                    builder.append("\n[Stack over limit size :" + THREAD_STACK_SIZE + " , has been cutted !]");
                    break;
                }
                builder.append(tstack.toString()).append('\n');
            }
        }
        String stack = builder.toString();

        return new ThreadInfo(id, name, stack);
    }

    /**
     * Returns the first thread, in the map's iteration order, whose name equals threadName. An
     * empty name, unavailable traces or no match give null. The stack is built with the same cap
     * as in buildThreadInfo.
     */
    public static ThreadInfo getThreadInfoByName(String threadName)
    {
        if (StringUtils2.isEmpty(threadName))
        {
            return null;
        }

        Map<Thread, StackTraceElement[]> threadsInfo = getAllStackTraces();
        if (null == threadsInfo || threadsInfo.isEmpty())
        {
            return null;
        }

        for (Map.Entry<Thread, StackTraceElement[]> entry : threadsInfo.entrySet())
        {
            Thread t = entry.getKey();
            if (!StringUtils2.equals(threadName, t.getName()))
            {
                continue;
            }
            StackTraceElement[] trace = entry.getValue();
            StringBuilder builder = new StringBuilder();

            if (trace != null)
            {
                for (StackTraceElement tstack : trace)
                {
                    if (builder.length() >= THREAD_STACK_SIZE)
                    {
                        builder.append("\n[Stack over limit size :" + THREAD_STACK_SIZE + " , has been cutted !]");
                        break;
                    }
                    builder.append(tstack.toString()).append('\n');
                }
            }
            String stack = builder.toString();

            return new ThreadInfo(t.getId(), threadName, stack);
        }

        return null;
    }

    private static Map<Thread, StackTraceElement[]> getAllStackTraces()
    {
        Map<Thread, StackTraceElement[]> stacks = null;
        try
        {
            // A failure here is logged only in debug mode and leaves the result null.
            stacks = Thread.getAllStackTraces();
        }
        catch (Throwable t)
        {
            if (Logger2.isDebugMode())
            {
                Logger2.warn("DynamicInfoUtils", "getAllThreadStackTraces error", t);
            }
        }
        return stacks;
    }

    public static ArrayList<ThreadInfo> getCurrentThreadsInfo()
    {
        // Stays null when the traces cannot be read. An error partway through the loop returns the
        // entries built so far.
        ArrayList<ThreadInfo> threads = null;

        try
        {
            Map<Thread, StackTraceElement[]> threadsInfo = getAllStackTraces();
            if (null != threadsInfo)
            {
                threads = new ArrayList<ThreadInfo>();
                for (Map.Entry<Thread, StackTraceElement[]> entry : threadsInfo.entrySet())
                {
                    ThreadInfo ti = buildThreadInfo(entry.getKey(), entry.getValue());
                    threads.add(ti);
                }
            }

        }
        catch (Throwable t)
        {
            if (Logger2.isDebugMode())
            {
                Logger2.error("DynamicInfoUtils", "getCurrentThreadsInfo error", t);
            }
        }

        return threads;
    }

    public static String getSystemLogcat(int maxSize)
    {
        Process process = null;
        Runtime runtime = Runtime.getRuntime();

        InputStream stream = null;
        BufferedReader reader = null;
        try
        {
            // -d dumps the current log buffer and exits, so readLine reaches the end of the
            // stream. threadtime adds date, time, process and thread IDs to each line.
            process = runtime.exec("logcat -d -v threadtime");
            stream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
                builder.append('\n');

                // 只保留最后maxSize个字符
                if (maxSize > 0 && builder.length() > maxSize)
                {
                    // The trim runs after every line, so the buffer never holds much more than
                    // maxSize between lines: maxSize 10 with 14 characters buffered deletes the
                    // first 4. A maxSize of 0 or less keeps everything.
                    builder.delete(0, builder.length() - maxSize);
                }
            }

            return builder.toString();
        }
        catch (Throwable t)
        {
            if (Logger2.isDebugMode())
            {
                Logger2.error("DynamicInfoUtils", "getSystemLogCat | error", t);
            }
        }
        finally
        {
            // The streams are closed and the logcat process is destroyed on both success and
            // failure; a failure returns null.
            FileUtils2.closeQuietly(stream);
            FileUtils2.closeQuietly(reader);
            ProcessUtil.destroyProcess(process);
        }
        return null;
    }
}
