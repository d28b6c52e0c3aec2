/*
 * Reports one text-to-speech request to the given URL. The constructor captures the request
 * details, and run formats the times, posts them as a parameter string through HttpUtil and logs
 * the reply.
 */
package pingan.speech.util;

import android.util.Log;

public class TtsUploadTask implements Runnable {

    private final String url;
    private final String appId;
    private final String env;
    private final String text;
    private final int errorCode;
    private final long startMillis;
    private final String sceneId;
    private final String userId;
    private static final String tag = TtsUploadTask.class.getSimpleName();

    public TtsUploadTask(String url, String appId, String env, String text, int errorCode, long startTimeMill, String sceneId, String userId) {
        this.url = url;
        this.appId = appId;
        this.env = env;
        this.text = text;
        this.errorCode = errorCode;
        this.startMillis = startTimeMill;
        this.sceneId = sceneId;
        this.userId = userId;
    }

    @Override
    public void run() {
        // The start time comes from the captured millis and the end time is the moment run
        // executes; both use FileUtils2.formatTime.
        String startTime = FileUtils2.formatTime(startMillis);
        String endTime = FileUtils2.formatTime(System.currentTimeMillis());
        // Fields are joined exactly as given, with nlpText left empty and voiceDuration fixed at
        // 0.
        String param = "field=APP&type=TTS&interfaceType=TTS_WS&text=" + text
                + "&appId=" + appId + "&sceneId=" + sceneId + "&userId=" + userId
                + "&system=android&nlpText=&env=" + env
                + "&startTime=" + startTime + "&endTime=" + endTime
                + "&errorCode=" + errorCode + "&voiceDuration=0";
        // A null or empty URL skips the post without any log entry.
        if (url == null || url.equals("")) {
            return;
        }
        try {
            String ret = HttpUtil.post(url, param);
            PALogUtil.w(tag, "---TTSUploadTask---url:" + url + "\r\nparam:" + param + "\r\nresult:" + ret);
        } catch (Exception e) {
            PALogUtil.e(tag, "---Exception:" + Log.getStackTraceString(e));
        }
    }

}
