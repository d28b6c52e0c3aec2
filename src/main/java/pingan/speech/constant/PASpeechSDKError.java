/*
 * Defines a SpeechError subclass that keeps its own code and description apart from the
 * superclass, plus the numeric result codes and paired Chinese message strings the SDK reports.
 * Codes fall in ranges: 0 for success, 2xxxx for network, semantic and microphone problems, 3xxxx
 * for file paths, 40xxx for start-up refusals and 41xxx for initialisation failures. Nothing here
 * looks up a message from a code, so a caller wanting both passes each constant to the
 * two-argument constructor.
 */
package pingan.speech.constant;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * The code constructors fill mErrorCode; only the (code, description) one fills mDescription. The
 * exception constructor leaves them at -1 and "".
 */
public class PASpeechSDKError extends SpeechError {
    /**
     * -1 marks an error built from an exception, and no listed code is negative, so it cannot be
     * confused with one of them.
     */
    private int mErrorCode = -1;
    private String mDescription = "";

    public PASpeechSDKError(Exception e) {
        super(e);
    }
    public PASpeechSDKError(int code) {
        super(code);
        this.mErrorCode = code;
    }
    public PASpeechSDKError(int errorCode,String exception) {
        super(errorCode);
        this.mDescription = exception;
        this.mErrorCode= errorCode;
    }

    /**
     * Returns only the local field and never falls back on the superclass, so new
     * PASpeechSDKError(20001) reports "" rather than ERROR_NO_NETWORK_MSG.
     */
    @Override
    public String getErrorDescription() {
	return this.mDescription;
    }
    /**
     * This returns -1 when the error was made from an exception.
     */
    public int getmErrorCode() {
	return mErrorCode;
    }


    public final static int SUCCESS = 0;
    public final static String SUCCESS_MSG = "成功";
    // 网络连通性异常，请检查网络
    public final static int ERROR_NO_NETWORK = 20001;
    public final static String ERROR_NO_NETWORK_MSG = "无有效的网络连接";

    // 语义错误
    public final static int NLP_ANALYSE_ERROR_NETWORK = 20003;
    public final static String NLP_ANALYSE_ERROR_NETWORK_MSG = "网络异常";
    public final static int NLP_ANALYSE_ERROR_PARAM = 20012;
    public final static String NLP_ANALYSE_ERROR_PARAM_MSG = "无有效的参数";

    //麦克风错误
    public final static int NO_MIC_PREMISSION = 20006;
    public final static String NO_MIC_PREMISSION_MSG = "无麦克风权限";

    //文件路径相关错误
    public final static int FILEPATH_IS_EMPTY = 30001;
    public final static String FILEPATH_IS_EMPTY_MSG = "文件路径不能为空";
    public final static int FILE_IS_NOT_EXISTS = 30002;
    public final static String FILE_IS_NOT_EXISTS_MSG = "文件不存在";


    // 初始化异常
    public final static int NO_INIT_SDK = 41000;
    public final static String NO_INIT_SDK_MSG = "未初始化";
    public final static int CONFIG_EMPTY_ERROR = 41001;
    public final static String CONFIG_EMPTY_ERROR_MSG = "初始化错误，后台配置为空";
    public final static int GET_CONFIG_FAIL_ERROR = 41002;
    public final static String GET_CONFIG_FAIL_ERROR_MSG = "初始化错误，网络错误，获取配置失败";
    public final static int GET_APP_VERSION_CODE_ERROR = 41003;
    public final static String GET_APP_VERSION_CODE_ERROR_MSG = "初始化错误，获取应用版本信息失败";
    public final static int DISCODE_CONFIG_ERROR = 41004;
    public final static String DISCODE_CONFIG_ERROR_MSG = "初始化错误，配置信息解析失败";


    //开启识别失败结果码
    public final static int START_ERROR_PERMISSION_DENIED_ASR = 40000;
    public final static String START_ERROR_PERMISSION_DENIED_ASR_MSG = "未开通语音识别功能";
    public final static int START_ERROR_PERMISSION_DENIED_TTS = 40001;
    public final static String START_ERROR_PERMISSION_DENIED_TTS_MSG = "未开通语音合成功能";
    public final static int START_ERROR_PERMISSION_DENIED_NLP = 40002;
    public final static String START_ERROR_PERMISSION_DENIED_NLP_MSG = "未开通语音理解功能";
    /**
     * Unlike its neighbours, this code and the next two have no paired _MSG string, so when raised
     * with the code-only constructor their description stays "".
     */
    public final static int START_ERROR_PARAMETER_ERROR = 40003;
    public static final int START_ERROR_ASR_FILE_EMPTY = 40004;
    public static final int START_ERROR_ASR_FILE_DOES_NOT_EXIST = 40005;
    /**
     * The codes jump from 40005 to 40010 here, and this pair covers refusals caused by call timing
     * rather than by permissions or input.
     */
    public final static int START_ERROR_OPERATE_TOO_FAST = 40010;
    public final static String START_ERROR_OPERATE_TOO_FAST_MSG = "操作过于频繁,启动失败";
    public final static int START_ERROR_LAST_SESSION_NOT_FINISH = 40011;
    public final static String START_ERROR_LAST_SESSION_NOT_FINISH_MSG = "启动失败,上一会话未结束";
}
