package pingan.speech.constant;

public class PAKey {
    /**
     * The AES key of the SDK's config (the config server encrypts it with the same key, and the
     * cached config and the SDK's own getters use it too): the setting smt.speech.aes.key.
     */
    public static String aesKey() {
        return System.getProperty("smt.speech.aes.key");
    }

    public static final String SDK_KEY = "YOUR_SDK_KEY";
    /**
     * Sample rates in hertz: 16000 for wideband audio, 8000 for narrowband.
     */
    public static final int SAMPLE_RATE_16k = 16000;
    public static final int SAMPLE_RATE_8k = 8000;
}
