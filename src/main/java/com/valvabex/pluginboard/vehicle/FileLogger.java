/*
 * Writes text lines to a timestamped file under external storage, driven by Handler messages. A
 * message with what 98 opens a new file and keeps its writer in a field; a message with what 99
 * appends msg.obj's text to that writer. The writer field is the only shared state, so a 98 must
 * be handled before any 99 for lines to be kept.
 */
package com.valvabex.pluginboard.vehicle;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FileLogger implements Handler.Callback {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FileLogger instance = new FileLogger();

    private FileWriter writer;

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        return instance;
    }

    public void log(String logData) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                Log.d("TestLogger", "handleMessage " + msg);
                // With no file opened yet, the line is dropped silently.
                if (writer != null) {
                    try {
                        writer.write(msg.obj.toString());
                        writer.write('\n');
                        writer.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 98:
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String fileName = sdf.format(new Date()) + ".txt";
                    // The file lands in an "autotest" folder at the external storage root, named
                    // like yyyyMMdd_HHmmss.txt.
                    File file = new File(Environment.getExternalStorageDirectory(), "autotest/" + fileName);
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileWriter is opened without append, so a file reopened within the same
                    // second starts empty again.
                    writer = new FileWriter(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Returning true marks every message, including unknown codes, as handled.
        return true;
    }

    public void close() {
    }
}
