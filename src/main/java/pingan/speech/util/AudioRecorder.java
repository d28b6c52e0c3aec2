/*
 * Records microphone audio to one fixed temporary file through a single MediaRecorder held by a
 * process-wide singleton. startRecording builds the recorder on first use, deleting any earlier
 * temp file, then prepares and starts it. stopRecording stops and releases the recorder, so the
 * next start builds a new one and overwrites the file. The recording flag makes a second start
 * return early until stopRecording has been called.
 */
package pingan.speech.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private static final String tag = AudioRecorder.class.getSimpleName();

    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private boolean recording = false;

    private AudioRecorder() {
    }

    /**
     * Creates the single instance lazily; the method is synchronized, so two first calls cannot
     * create two instances.
     */
    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * @return state
     */
    public int startRecording() {
        // Returns 101 while a recording is running, 0 after a successful start, and 102 when
        // prepare throws an IOException. In that last case the recorder is released and nulled, so
        // the next call builds a fresh one.
        if (recording) {
            return 101;
        }
        if (recorder == null) {
            setupRecorder();
        }
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            return 0;
        } catch (IOException e) {
            PALogUtil.e(tag, "---exception:" + Log.getStackTraceString(e));
            recorder.release();
            recorder = null;
            return 102;
        }
    }

    public void stopRecording() {
        recording = false;
        releaseRecorder();
    }

    /**
     * return bytes
     */
    public long getRecordingSize() {
        // Gives the size of the temp file in bytes, or -1 when the file does not exist yet.
        return FileUtils2.getFileSize(getTempFilePath());
    }

    private void setupRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        File tempFile = new File(getTempFilePath());
        // Removes a file left from an earlier session before the recorder is pointed at the same
        // path.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        recorder.setOutputFile(getTempFilePath());
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                // If stop throws, the recorder is still released and nulled, so the next start
                // sets up a new one.
                PALogUtil.e(tag, "---exception:" + Log.getStackTraceString(e));
                recorder.release();
                recorder = null;
            }
        } else {
            PALogUtil.w(tag, "---mMediaRecorder---null");
        }
    }

    /**
     * Returns a file path, not a folder: TestTempFile under external storage when it is mounted,
     * otherwise under the data directory.
     */
    public static String getTempFilePath() {
        String sdRootPath = "";
        if (FileUtils2.isSdCardMounted()) {
            sdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TestTempFile";
        } else {
            sdRootPath = Environment.getDataDirectory().toString() + "/TestTempFile";
        }
        return sdRootPath;
    }

}
