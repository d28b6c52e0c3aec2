/*
 * Static logging front end. Each call normalizes a null tag to "" and a null message to "null", or
 * to "" in the Throwable variant. The message is echoed to logcat when Logger2 reports debug mode.
 * It is always passed to the LogSink created in the static initializer. The sink also controls the
 * cache size and supplies the collected custom log.
 */
package com.iflytek.crashcollect;

import com.iflytek.crashcollect.log.DefaultLogSink;
import com.iflytek.crashcollect.log.LogSink;
import com.iflytek.crashcollect.util.Logger2;

public class XLog {
	
	/**
	 * Created once when the class loads. Every method checks it for null before use.
	 */
	private static LogSink logSink;
	
	static{
		logSink = new DefaultLogSink();
	}
	
	public static void v(String tag, String msg){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		if(msg == null) msg = "null";
		if(Logger2.isDebug())
			android.util.Log.v(tag, msg);
		// The sink receives the message whether or not the logcat echo ran.
		logSink.log("V", tag, msg);
	}
	
	public static void d(String tag, String msg){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		if(msg == null) msg = "null";
		if(Logger2.isDebug())
			android.util.Log.d(tag, msg);
		logSink.log("D", tag, msg);
	}
	
	public static void i(String tag, String msg){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		if(msg == null) msg = "null";
		if(Logger2.isDebug())
			android.util.Log.i(tag, msg);
		logSink.log("I", tag, msg);
	}
	
	public static void w(String tag, String msg){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		if(msg == null) msg = "null";
		if(Logger2.isDebug())
			android.util.Log.w(tag, msg);
		logSink.log("W", tag, msg);
	}
	
	public static void e(String tag, String msg){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		if(msg == null) msg = "null";
		if(Logger2.isDebug())
			android.util.Log.e(tag, msg);
		logSink.log("E", tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable e){
		if(logSink == null){
			return;
		}
		
		if(tag == null) tag = "";
		// Unlike the other levels, a null message becomes an empty string here.
		if(msg == null) msg = "";
		if(Logger2.isDebug())
			android.util.Log.e(tag, msg, e);
		logSink.log("E", tag, msg, e);
	}
		
	public static void setCache(int cacheNum){
		if(logSink == null){
			return;
		}
		
		// The cache size is passed to the sink unchanged.
		logSink.setCacheSize(cacheNum);
	}
	
	public static String getCurrentCustomLog() {
		if (logSink == null)
			return null;
		// Returns null only when there is no sink. Otherwise the sink supplies the collected
		// custom log.
		return logSink.getCustomLog();
	}
}
