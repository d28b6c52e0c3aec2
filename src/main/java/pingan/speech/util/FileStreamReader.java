/*
 * Streams a file to a ReadFileListener on whatever thread runs it, in 5 KB chunks with a 160 ms
 * pause after each one. For example, a 50 KB file yields ten onData calls spread over about 1.6 s.
 * stop() sets a volatile flag that is checked before each read. onFinish still follows a read that
 * was stopped partway, but a stop before run starts gives no callback at all.
 */
package pingan.speech.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class FileStreamReader implements Runnable {

    private final String filePath;
    private ReadFileListener listener;
    private volatile boolean stopped;

    public FileStreamReader(String filePath, ReadFileListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        try {
            // Errors go to the listener and are not thrown: 30001 for a null or empty path, 30002
            // for a missing file, and -1 for any exception while reading.
            if (filePath == null || "".equals(filePath)) {
                if (listener != null) {
                    listener.onError(30001, "文件路径不能为空");
                }
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                if (listener != null) {
                    listener.onError(30002, "文件不存在");
                }
                return;
            }
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            byte[] buffer = new byte[5 * 1024];
            int lengthReaded = 0;
            while (!stopped && (lengthReaded = bis.read(buffer)) != -1) {
                if (listener != null) {
                    // The same buffer is reused for every read, so a listener must copy the first
                    // lengthReaded bytes before returning.
                    listener.onData(buffer, lengthReaded);
                }
                Thread.sleep(160);
            }
            bis.close();
            if (listener != null) {
                listener.onFinish();
            }
            return;
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
            return;
        }
    }


}
