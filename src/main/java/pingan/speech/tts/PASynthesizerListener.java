/*
 * Callbacks that PASynthesizer forwards from the engine. onBufferCompleted gets the caller's
 * output path, an empty string, or the path reported by the file task once the audio is ready.
 */
package pingan.speech.tts;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

public interface PASynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onBufferCompleted(String filePath, int i);

    void onEvent(int eventType, int arg1, int arg2, Bundle bundle);

    void onPreError(int errorCode);
}
