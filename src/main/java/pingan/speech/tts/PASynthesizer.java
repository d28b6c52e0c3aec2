/*
 * Wraps one shared cloud SpeechSynthesizer behind PASynthesizerInterface. Callers get the single
 * instance from createSynthesizer and tune it with setParams. They then call startSpeaking, which
 * pushes the collected parameter strings into the engine and starts synthesis with an internal
 * SynthesizerListener. That listener forwards each engine callback to the caller's
 * PASynthesizerListener. When an output path was set, it hands the engine's file to a
 * TTSGetFileTask thread, and the result comes back to the main thread through a Handler.
 * Per-utterance fields are reset in startSpeaking and read by onCompleted and stopSpeaking,
 * whichever runs first, so the file task and the log upload each start once.
 */
package pingan.speech.tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.session.SessionHelper;
import com.iflytek.aipsdk.tts.SpeechSynthesizer;
import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.aipsdk.util.SpeechError;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.constant.PAKey;
import pingan.speech.login.LoginSDK;
import pingan.speech.util.AesUtil;
import pingan.speech.util.FileUtils2;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.TTSGetFileTask;
import pingan.speech.util.TtsUploadTask;

public class PASynthesizer implements PASynthesizerInterface {
    private static final String TAG = PASynthesizer.class.getSimpleName();
    // 单例
    private static PASynthesizer instance = null;
    // 合成实例
    private static SpeechSynthesizer tts = null;
    /**
     * Caller's callback. Every startSpeaking call replaces it before any check, and it may be
     * null, so each forwarding site tests it first.
     */
    private PASynthesizerListener listener;

    private String sceneId = "default";

    // 合成文本
    private String text = "";

    // 输出文件路径
    private String outputPath = "";
    private String sessionId = "";
    /**
     * True once no file task is pending for the current utterance. startSpeaking sets it when
     * there is no output path, and onBufferCompleted or stopSpeaking set it when they start the
     * task, so only the first of them launches one.
     */
    private boolean fileTaskStarted = false;
    private long startTime = 0;
    /**
     * Error reported in the log record. onPreError stores the engine's code, onCompleted
     * overwrites it with the completion error's code or 0, and startSpeaking clears it.
     */
    private int errorCode = 0;
    // 日志是否已上传
    private boolean logUploaded = false;

    private final SynthesizerListener synthesizerListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            PALogUtil.w(TAG, "---SynthesizerListener---onSpeakBegin");
            if (listener != null)
                listener.onSpeakBegin();
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // The session id is read from the engine on the first buffer-progress callback after
            // startSpeaking clears it. stopSpeaking later builds the cached PCM file name from it.
            if ((sessionId == null || sessionId.equals("")) && tts != null) {
                sessionId = tts.getSessionID();
            }

            PALogUtil.i(TAG, "---SynthesizerListener---onBufferProgress--percent:" + percent + "--beginPos:"
                    + beginPos + "--endPos:" + endPos + "--info:" + info);
            if (listener != null) {
                listener.onBufferProgress(percent, beginPos, endPos, info);
            }
        }

        @Override
        public void onSpeakPaused() {
            PALogUtil.w(TAG, "---SynthesizerListener---onSpeakPaused");
            if (listener != null)
                listener.onSpeakPaused();
        }

        @Override
        public void onSpeakResumed() {
            PALogUtil.w(TAG, "---SynthesizerListener---onSpeakResumed");
            if (listener != null)
                listener.onSpeakResumed();
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            PALogUtil.d(TAG, "---SynthesizerListener---onSpeakProgress--percent:" + percent + "--beginPos:"
                    + beginPos + "--endPos:" + endPos);
            if (listener != null)
                listener.onSpeakProgress(percent, beginPos, endPos);

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            PALogUtil.w(TAG, "---SynthesizerListener---onCompleted--speechError:" + speechError);
            if (listener != null)
                listener.onCompleted(speechError);

            if (speechError != null) {
                errorCode = speechError.getErrorCode();
            } else {
                errorCode = 0;
            }

            // 上传日志
            if (!logUploaded) {
                // Guarded by logUploaded, so whichever of onCompleted and stopSpeaking runs first
                // sends the record, on its own thread.
                TtsUploadTask logUploadTask = new TtsUploadTask(logRecordUrl, appId, env, text, errorCode, startTime, sceneId, userId);
                new Thread(logUploadTask).start();
                logUploaded = true;
            }
        }

        @Override
        public void onBufferCompleted(String s, int i) {
            PALogUtil.w(TAG, "---SynthesizerListener---onBufferCompleted--s:" + s + "--i:" + i);
            sourceFilePath = s;
            // With no output path, or a task already started by stopSpeaking, the event is
            // forwarded at once with the output path or an empty string. Otherwise the caller
            // hears of completion only later, through the handler.
            if (outputPath == null || outputPath.equals("") || fileTaskStarted) {
                // TTS文件合成完成
                if (listener != null)
                    listener.onBufferCompleted(outputPath == null || outputPath.equals("") ? "" : outputPath, i);
                fileTaskStarted = true;
                return;
            }

            // Marked before the thread starts so a later stopSpeaking does not launch a second
            // task.
            fileTaskStarted = true;
            // TTS文件合成完成，用户需要返回文件
            TTSGetFileTask task = new TTSGetFileTask();
            task.setSourceFilePath(sourceFilePath);
            task.setListener(new TTSGetFileTask.TTSGetFileListener() {
                @Override
                public void onFinish(String s) {
                    Message buffercompletemessage = Message.obtain();
                    Bundle buffercompleteBundle = new Bundle();
                    buffercompleteBundle.putString("result", s);
                    buffercompletemessage.setData(buffercompleteBundle);
                    // 10001 is the code handleMessage checks, and the "result" key carries the
                    // path the task reports; stopSpeaking posts the same shape.
                    buffercompletemessage.what = 10001;
                    handler.sendMessage(buffercompletemessage);
                }
            });
            task.setOutFilePath(outputPath);
            new Thread(task).start();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            PALogUtil.w(TAG, "---SynthesizerListener---onEvent--i:" + eventType + "--i1:" + arg1 + "--i2" + arg2
                    + "--bundle:" + bundle);
            if (listener != null)
                listener.onEvent(eventType, arg1, arg2, bundle);
        }

        @Override
        public void onPreError(int errorCode) {
            PALogUtil.w(TAG, "---SynthesizerListener---onPreError--errorCode:" + errorCode);
            PASynthesizer.this.errorCode = errorCode;
            if (listener != null)
                listener.onPreError(errorCode);
        }
    };


    /**
     * Bound to the main looper so results from worker threads reach the caller's onBufferCompleted
     * on the UI thread, with 0 as the second argument; messages with any other code are ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String result;
            Bundle bundle = msg.getData();
            if (msg.what == 10001) {
                result = bundle.getString("result");
                if (listener != null) {
                    // TTS合并文件任务完成
                    listener.onBufferCompleted(result, 0);
                }
            }
        }
    };


    /**
     * These final fields are read from LoginSDK and decrypted once, when the singleton is built,
     * so an existing instance keeps the values it saw then.
     */
    private final String appId = AesUtil.decrypt(LoginSDK.getAPPID(), PAKey.aesKey());
    private final String engineUrl = AesUtil.decrypt(LoginSDK.getEngineUrl(), PAKey.aesKey());
    private final String env = AesUtil.decrypt(LoginSDK.getENV(), PAKey.aesKey());
    private final String logRecordUrl = AesUtil.decrypt(LoginSDK.getLogRecordUrl(), PAKey.aesKey());
    private final boolean ttsEnabled = LoginSDK.getFunctionTTS();
    /**
     * Directory written into the engine's output= parameter and used by stopSpeaking to rebuild
     * the PCM path.
     */
    private final String cacheDir = FileUtils2.getTempDirPath();

    private String userId = "";
    private String voiceId = "65040";
    private String speed = "0";
    private String volume = "0";
    private String pitch = "0";
    private String ramParam = "0";
    private String randomParam = "0";
    private String regParam = "0";
    private String sourceFilePath = "";

    /**
     * Built at construction from the defaults above. setParams edits its uid=, vid= and output=
     * entries in place, and output= must stay last because that case replaces everything from it
     * to the end.
     */
    private String params = "engine_type=cloud,svc=tts,uid=" + userId + ",aue=raw,vid=" + voiceId + ",url=" + engineUrl
            + ",appid=" + appId + ",auf=4,output=,";


    /**
     * tts is static and created here, so the single engine is built with the Context of the first
     * createSynthesizer call.
     */
    private PASynthesizer(Context context) {
        tts = new SpeechSynthesizer(context, null);

        // 临时方案：使用临时APPID时，强制初始化一次SDK
        if ("pc20onli".equals(appId)) {
            LoginSDK.initialSDK(context);
            PALogUtil.d(TAG, "---PASynthesizer temp app id");
        }

        PALogUtil.w(TAG, "---PASynthesizer---create--env:" + env);
    }

    /***
     * 获取单例
     *
     * @return instance
     */
    public static synchronized PASynthesizer createSynthesizer(Context context) {
        // synchronized makes concurrent first calls build one instance, and the context of later
        // calls is ignored. Once destroy clears instance, the next call builds a new one.
        if (instance == null) {
            instance = new PASynthesizer(context);
        }

        return instance;
    }

    @Override
    public boolean setParams(String key, String value) {
        PALogUtil.w(TAG, "---setParams---key:" + key + "--value:" + value);

        // destroy empties params, so on that object every key is rejected here afterwards.
        if (params == null || params.equals("")) {
            return false;
        }

        String temparam = key + value;
        StringBuilder stringBuilder = new StringBuilder(params);

        // Used only by the output=, uid= and vid= cases, whose keys are present in the initial
        // string.
        int index = params.indexOf(key);

        // Keys are matched with their trailing '=', for example "vol=" and not "vol". The six
        // audio keys only set fields that startSpeaking later joins into the extra parameter
        // string, and unknown keys return false.
        switch (key) {
            case "vol=":
                this.volume = value;
                break;
            case "spd=":
                this.speed = value;
                break;
            case "pit=":
                this.pitch = value;
                break;
            case "ram=":
                this.ramParam = value;
                break;
            case "rdn=":
                this.randomParam = value;
                break;
            case "reg=":
                this.regParam = value;
                break;
            case "output=":
                this.outputPath = value;

                // Only the cache directory goes into params; the caller's path stays in outputPath
                // as the file task's target. Example: with params ending ",auf=4,output=," and
                // value "/sdcard/a.wav", the tail becomes "output=" plus cacheDir, dropping the
                // trailing comma. An empty value restores a bare "output=".
                if (outputPath == null || outputPath.equals("")) {
                    stringBuilder.replace(index, params.length(), "output=");
                } else {
                    stringBuilder.replace(index, params.length(), "output=" + cacheDir);
                }

                params = stringBuilder.toString();
                break;
            case "sceneid=":
                this.sceneId = (value == null || value.equals("") ? "default" : value);
                break;

            case "uid=": {
                this.userId = value;
                // 替换参数串中的旧值
                int endIndex = params.indexOf(",", index);
                stringBuilder.replace(index, endIndex, temparam);
                params = stringBuilder.toString();
                break;
            }
            case "vid=": {
                this.voiceId = value;
                // 替换参数串中的旧值
                int endIndex = params.indexOf(",", index);
                stringBuilder.replace(index, endIndex, temparam);
                params = stringBuilder.toString();
                break;
            }
            default:
                return false;
        }

        return true;
    }

    @Override
    public int startSpeaking(String text, PASynthesizerListener listener) {
        this.listener = listener;
        PALogUtil.w(TAG, "---startSpeaking---");

        // Returns -1 with no engine. It returns 41001 when the engine URL is empty, also reported
        // via onCompleted, and 40001 when the TTS function is off, also reported via onPreError.
        // Otherwise it returns the engine's own start code.
        if (tts == null) {
            PALogUtil.e(TAG, "---startSpeaking---mTts is null");
            return -1;
        }

        if (engineUrl == null || engineUrl.equals("")) {
            PALogUtil.e(TAG, "---startSpeaking config empty");
            if (listener != null) {
                listener.onCompleted(new PASpeechSDKError(41001, "后台配置为空"));
            }
            return 41001;
        }

        int err;
        PALogUtil.d(TAG, "---startSpeaking---TTS_function=" + ttsEnabled);
        if (ttsEnabled) {
            // A session is opened with the current scene id before each utterance; its return code
            // is only logged.
            SessionHelper session = new SessionHelper();
            String strFunc = "sceneid=" + sceneId;
            String retCode = session.initSession(strFunc, null);
            tts.setNewParams(params);

            // With the defaults this is "spd=0,vol=0,pit=0,ram=0,reg=0,rdn=0"; values from
            // setParams are inserted as given, without checks.
            String exParams = "spd=" + speed + "," +
                    "vol=" + volume + "," +
                    "pit=" + pitch + "," +
                    "ram=" + ramParam + "," +
                    "reg=" + regParam + "," +
                    "rdn=" + randomParam;
            tts.setParamEx(exParams);

            if (PALogUtil.getDebugFlag()) {
                PALogUtil.w(TAG, "---startSpeaking---initParam：" + params + "--exParams：" + exParams);
            }

            this.text = text;
            // 开始合成
            err = tts.startSpeaking(text, synthesizerListener);

            PALogUtil.w(TAG, "---startSpeaking---session=" + retCode + "---param=" + strFunc);
            // Per-utterance state is reset here. fileTaskStarted starts true when there is no
            // output path, because no file task will be needed.
            startTime = System.currentTimeMillis();
            fileTaskStarted = outputPath == null || outputPath.equals("");
            logUploaded = false;
            sessionId = "";
            errorCode = 0;
        } else {
            err = 40001;
            PALogUtil.e(TAG, "---startListening---未开通此功能");
            if (listener != null) {
                listener.onPreError(40001);
            }
        }

        PALogUtil.d(TAG, "---startListening---err:" + err);
        return err;
    }

    @Override
    public boolean isSpeaking() {
        boolean ret = false;
        if (tts != null) {
            ret = tts.isSpeaking();
            PALogUtil.w(TAG, "---isSpeaking---");
        }

        return ret;
    }

    @Override
    public void pauseSpeaking() {
        PALogUtil.w(TAG, "---pauseSpeaking");
        if (tts != null)
            tts.pauseSpeaking();
    }

    @Override
    public void resumeSpeaking() {
        PALogUtil.w(TAG, "---resumeSpeaking");
        if (tts != null) {
            tts.resumeSpeaking();
        }
    }

    @Override
    public void stopSpeaking() {
        PALogUtil.w(TAG, "---stopSpeaking");

        if (tts == null) {
            PALogUtil.e(TAG, "---stopSpeaking---mTts is empty");
            return;
        }

        // Rebuilt from the cache directory and the captured session id; for session "abc" the name
        // is cacheDir + "abc.pcm".
        sourceFilePath = cacheDir + sessionId + ".pcm";

        PALogUtil.d(TAG, "---stopSpeaking---sourceFilePath:" + sourceFilePath);

        tts.stopSpeaking();
        // If onBufferCompleted has not yet started the file task and an output path was set, it is
        // started here from the rebuilt path, and its result reaches the caller through the
        // handler.
        if (!fileTaskStarted) {
            // TTS文件合成完成，用户需要返回文件
            TTSGetFileTask task = new TTSGetFileTask();
            task.setSourceFilePath(sourceFilePath);
            task.setOutFilePath(outputPath);
            task.setListener(new TTSGetFileTask.TTSGetFileListener() {
                @Override
                public void onFinish(String s) {
                    Message buffercompletemessage = Message.obtain();
                    Bundle buffercompleteBundle = new Bundle();
                    buffercompleteBundle.putString("result", s);
                    buffercompletemessage.setData(buffercompleteBundle);
                    buffercompletemessage.what = 10001;
                    handler.sendMessage(buffercompletemessage);
                }
            });
            new Thread(task).start();
            fileTaskStarted = true;
        }


        // 上传日志
        if (!logUploaded) {
            // Same once-per-utterance guard as in onCompleted.
            TtsUploadTask logUploadTask = new TtsUploadTask(logRecordUrl, appId, env, text, errorCode, startTime, sceneId, userId);
            new Thread(logUploadTask).start();
            logUploaded = true;
        }
    }

    @Override
    public void destroy() {
        PALogUtil.w(TAG, "---destroy");
        boolean ret = true;

        if (tts != null) {
            ret = tts.destroy();
        }

        // instance is cleared only when the engine reports a successful destroy or there is no
        // engine, letting createSynthesizer build a fresh one.
        if (ret) {
            instance = null;
        }

        // Drops file-task results already queued; a task that finishes later can still post one.
        handler.removeCallbacksAndMessages(null);

        // With params empty, setParams returns false on this object from now on.
        params = "";
        sourceFilePath = "";
        outputPath = "";
    }
}
