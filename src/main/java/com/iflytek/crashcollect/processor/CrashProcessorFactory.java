/*
 * Picks the processor for a collected crash from its type code and stack text. A null crash and
 * type codes 3 or 4 get a SkipCrashProcessor, and codes 1 or 2 get a DefaultCrashProcessor. Any
 * other code goes to OomCrashProcessor only when the stack contains "OutOfMemoryError", and to the
 * default processor otherwise.
 */
package com.iflytek.crashcollect.processor;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.text.StringUtils2;

/**
 * 崩溃结果处理器工厂
 */
public class CrashProcessorFactory
{
    public static CrashProcessor createProcessor(CrashInfo info)
    {
        CrashProcessor result;
        if (null == info)
        {
            result = new SkipCrashProcessor();

        }
        else
        {
            if (info.getType() == 1 || info.getType() == 2)
            {
                result = new DefaultCrashProcessor();
            }
            else if (info.getType() == 3 || info.getType() == 4)
            {
                result = new SkipCrashProcessor();
            }
            else
            {
                if (StringUtils2.contains(info.getCrashStack(), "OutOfMemoryError"))
                {
                    result = new OomCrashProcessor();
                }
                else
                {
                    result = new DefaultCrashProcessor();
                }
            }

        }

        return result;
    }
}
