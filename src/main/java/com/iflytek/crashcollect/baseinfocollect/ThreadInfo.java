/*
 * Describes one thread for a crash report by id, name, stack text, state and a native flag, and
 * converts it to and from JSON. The constructor sets only id, name and stack; state and the native
 * flag are set afterwards. toJSONObject folds the state into the stack text and does not write the
 * native flag, so fromJson restores only the id, the name and the combined stack text.
 */
package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 线程信息实体
 * 
 */
public class ThreadInfo implements Serializable{

	/**
	 * 线程名
	 */
	private String threadName;

	/**
	 * 是否为native线程
	 */
	private boolean nativeThread;

	
	/**
	 * 线程id
	 */
	private long threadId;
	
	/**
	 * 线程状态
	 */
	private String threadState;
	
	/**
	 * 线程运行堆栈
	 */
	private String threadStack;



	/**
	 * State stays null and nativeThread false until their setters are called.
	 */
	public ThreadInfo(long threadId, String threadName,
					  String threadStack) {
		this.threadId = threadId;
		this.threadName = threadName;
		this.threadStack = threadStack;
	}


	public String getThreadName() {
		return threadName;
	}


	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}



	public long getThreadId() {
		return threadId;
	}


	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}


	public String getThreadStack() {
		return threadStack;
	}


	public void setThreadStack(String threadStack) {
		this.threadStack = threadStack;
	}


	public String getThreadState() {
		return threadState;
	}


	public void setThreadState(String threadState) {
		this.threadState = threadState;
	}


	/**
	 * @return the nativeThread
	 */
	public boolean isNativeThread() {
		return nativeThread;
	}


	/**
	 * @param nativeThread the nativeThread to set
	 */
	public void setNativeThread(boolean nativeThread) {
		this.nativeThread = nativeThread;
	}



    @Override
    public String toString() {
        return toJson();
    }

    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            json.putOpt("threadId", threadId);
            json.putOpt("threadName", threadName);

            // With state "RUNNABLE" and stack "at a.b()", the written stack is "RUNNABLE at
            // a.b()". With a null or empty state, the stack is written unchanged.
            if (StringUtils2.isEmpty(threadState)) {
                json.putOpt("threadStack", threadStack);
            } else {
                json.putOpt("threadStack", threadState + " " + threadStack);
            }
        } catch (Exception e) {
            Logger2.error("ThreadInfo", "toJSONObject error", e);
        }
        return json;
    }

    public String toJson() {
        String json = "";
        try {
            json = toJSONObject().toString();
        } catch (Exception e) {
            Logger2.error("ThreadInfo", "toJson error", e);
        }
        return json;
    }

    /**
     * Null or empty text returns null. Otherwise parsing goes to the JSONObject overload, and text
     * that is not a JSON object is logged and returns null.
     */
    public static ThreadInfo fromJson(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }

        ThreadInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            info = ThreadInfo.fromJson(jsonObject);
        } catch (Exception e) {
            Logger2.error("ThreadInfo", "toJson error", e);
        }
        return info;
    }

    /**
     * Missing keys give 0 and empty strings, so any non-null object yields a ThreadInfo. BasicInfo
     * relies on the null return to drop non-object array entries.
     */
    public static ThreadInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ThreadInfo info = null;
        try {
            long threadId = jsonObject.optLong("threadId");
            String threadName = jsonObject.optString("threadName");
            String threadStack = jsonObject.optString("threadStack");

            info = new ThreadInfo(threadId, threadName, threadStack);

        } catch (Exception e) {
            Logger2.error("ThreadInfo", "toJson error", e);
        }
        return info;
    }


}
