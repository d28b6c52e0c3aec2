package pingan.speech.util;

import android.util.Log;

/**
 * Copies a synthesis output (16 kHz PCM) to the caller's output file: ".wav" gets a WAV header, any
 * other name a plain copy. The listener gets the written path, or "" when nothing was written.
 */
public class TTSGetFileTask implements Runnable {

    private static final String TAG = TTSGetFileTask.class.getSimpleName();

    private String sourceFilePath;
    private String outFilePath;
    private TTSGetFileListener listener;

    public interface TTSGetFileListener {
        void onFinish(String filePath);
    }

    public void setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
    }

    public void setOutFilePath(String outFilePath) {
        this.outFilePath = outFilePath;
    }

    public void setListener(TTSGetFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String written = "";
        try {
            if (FileUtils2.getFileSize(sourceFilePath) > 0 && outFilePath != null && !outFilePath.equals("")) {
                if (outFilePath.endsWith(".wav")) {
                    FileUtils2.raw2Wav(sourceFilePath, outFilePath, 3200, 16000, false);
                } else {
                    FileUtils2.copyFile(sourceFilePath, outFilePath, false);
                }
                written = outFilePath;
            }
        } catch (Exception e) {
            PALogUtil.e(TAG, "---copy---" + Log.getStackTraceString(e));
        }
        if (listener != null) {
            listener.onFinish(written);
        }
    }
}
