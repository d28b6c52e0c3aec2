/*
 * Sends one text-understanding request over HTTP and reports the outcome once to a ResultListener.
 * run URL-encodes the text, builds a form-style parameter string from the text, app id, scene id
 * and env, posts it to url through HttpUtil.send, then passes an error code and either the
 * response body or an error message to the listener. exitRunnable only prevents the request if
 * called before run begins, because the flag is checked once on entry.
 */
package pingan.speech.nlp;

import android.util.Log;

import java.net.URLEncoder;

import pingan.speech.util.HttpUtil;
import pingan.speech.util.PALogUtil;

/**
 * 语义请求
 */
public class TextRunnable implements Runnable {

    private static final String TAG = TextRunnable.class.getSimpleName();
    private final String text;
    private final String appId;
    private final String sceneId;
    private final String url;
    private final String env;

    private final ResultListener listener;

    private boolean exited;

    public TextRunnable(String text, String appId, String sceneId, String env, String url, ResultListener listener) {
        this.text = text;
        this.appId = appId;
        this.url = url;
        this.env = env;
        this.sceneId = sceneId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!exited) {
            String result = "";
            int errCode = 0;

            // Stays empty when text is null or empty or encoding fails; that also skips the HTTP
            // call below, so an empty input yields retCode 0 with an empty result.
            String newText = "";

            // 对非空文本进行URL编码
            if (text != null && !text.equals("")) {

                try {
                    newText = URLEncoder.encode(text, "utf-8");
                } catch (Exception ex) {
                    PALogUtil.e(TAG, "---analyseText---err:" + Log.getStackTraceString(ex));
                    result = "\u65e0\u6709\u6548\u7684\u53c2\u6570";
                    // Encoding failure is reported with code 20012; newText stays empty, so no
                    // request follows.
                    errCode = 20012;
                }
            }

            // Example: text "hi", appId "a", sceneId "s", env "e" gives
            // text=hi&appId=a&sceneId=s&system=Android&env=e.
            String param = "text=" + newText + "&appId=" + appId + "&sceneId=" + sceneId + "&system=Android&env=" + env;
            PALogUtil.w(TAG, "---analyseText---" + url + ",para:" + param);

            String ret = "";

            if (newText != null && !newText.equals("")) {

                try {
                    ret = HttpUtil.send(url, param);
                    PALogUtil.w(TAG, "---analyseText---send");
                } catch (Exception e) {
                    PALogUtil.e(TAG, "---Exception:" + Log.getStackTraceString(e));
                    result = "\u7f51\u7edc\u5f02\u5e38";
                    errCode = 20003;

                }

            }
            // Only a run without encoding or network failure replaces the error message with the
            // response body.
            if (errCode == 0) {
                result = ret;
            }

            if (listener != null)
                listener.onResult(errCode, result);

            PALogUtil.w(TAG, "---textRunnable---result:" + result + ",errorCode:" + errCode);
        }
    }

    public void exitRunnable() {
        exited = true;
    }

    /**
     * 语义运行结束时返回结果的接口
     */
    public interface ResultListener {
        void onResult(int retCode, String result);
    }

}
