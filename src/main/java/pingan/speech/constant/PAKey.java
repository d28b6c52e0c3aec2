package pingan.speech.constant;

public class PAKey {
    public static final String SDK_KEY = "YOUR_SDK_KEY";
    /**
     * Sample rates in hertz: 16000 for wideband audio, 8000 for narrowband.
     */
    public static final int SAMPLE_RATE_16k = 16000;
    public static final int SAMPLE_RATE_8k = 8000;
}
