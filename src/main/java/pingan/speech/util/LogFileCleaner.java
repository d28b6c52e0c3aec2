package pingan.speech.util;

import java.io.File;

/**
 * Clears the SDK's temp folder (recordings left from earlier sessions): deletes the files in srcDir.
 */
public class LogFileCleaner implements Runnable {

    private String srcDir;

    public void setSrcDir(String srcDir) {
        this.srcDir = srcDir;
    }

    @Override
    public void run() {
        File[] files = srcDir == null ? null : new File(srcDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.delete()) {
                PALogUtil.d("LogFileCleaner", "---deleted " + file.getName());
            }
        }
    }
}
