/*
 * Holds parameter names for configuring speech sessions such as recognition and synthesis. Most
 * end in "=", so a value can follow directly as key=value. UPLOAD_FILE_FORMAT and
 * REMOVE_PUNCTUATION are bare names whose text equals the constant's name.
 */
package pingan.speech.constant;

public class PASpeechParam {
    /**
     * 用户ID
     */
    public static final String USER_ID = "uid=";

    /**
     * 结束端点
     */
    public static final String EOS_TIME = "eos=";

    /**
     * 开始端点
     */
    public static final String BOS_TIME = "bos=";

    /**
     * 场景ID
     */
    public static final String SCENE_ID = "sceneid=";

    /**
     * 发音人voiceId
     */
    public static final String TTS_SPEAK_VOICE_CODE="vid=";

    /**
     * TTS音量
     */
    public static final String TTS_SPEAK_VOICE_VOLUME="vol=";

    /**
     * TTS语速
     */
    public static final String TTS_SPEAK_VOICE_SPEED="spd=";

    /**
     * TTS音调
     */
    public static final String TTS_SPEAK_VOICE_PITCH="pit=";

    /**
     * TTS英语朗读方式
     */
    public static final String TTS_SPEAK_ENGLISH_MODE="reg=";

    /**
     * TTS数字朗读方式
     */
    public static final String TTS_SPEAK_NUMBER_MODE="rdn=";

    /**
     * TTS 标点符号读法
     */
    public static final String TTS_SPEAK_PUNCTUATION_MARK_MODE="ram=";

    /**
     * This has no trailing "=", unlike the prefixes above, so appending a value by plain
     * concatenation would give no separator.
     */
    public static final String UPLOAD_FILE_FORMAT="UPLOAD_FILE_FORMAT";

    public static final String OUTPUT_FILE="output=";

    public static final String REMOVE_PUNCTUATION = "REMOVE_PUNCTUATION";

    //静音时长
    public static final String VAD_RES = "vad_res=";
}
