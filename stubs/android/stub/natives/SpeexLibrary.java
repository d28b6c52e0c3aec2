package stub.natives;

import com.iflytek.msc.JniSpeex;
import com.iflytek.msc.JniSpeexOut;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Speex codec's native library (libspeex.so; no registry serves a Speex codec for
 * Java), behind JniSpeex's native methods; Robolectric, the app's host here, binds it
 * (src/test/resources/robolectric.properties). Nothing is loaded and nothing is coded: every
 * encoder fails to open (-1), so callers report their codec error.
 */
@Implements(JniSpeex.class)
public class SpeexLibrary {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int EncodeInit(int channel, JniSpeexOut out) {
        return -1;
    }

    @Implementation
    protected static int Encode(int nFlag, byte[] in, int inlen, int nType, short nLen, JniSpeexOut out) {
        return -1;
    }

    @Implementation
    protected static int EncodeFini(int nFlag) {
        return -1;
    }
}
