/*
 * Static file helpers: wrapping raw 16-bit mono PCM in a 44-byte WAV header, concatenating and
 * copying files, and listing folders. They also resolve the temp and log folders on external
 * storage, or under the data directory when external storage is not mounted. raw2Wav reads the
 * input length first and writes the header before copying, so the header sizes are those of the
 * file at that moment. raw2Wav, mergeFiles and getFileModifiedTime log errors and return quietly
 * or with a default, while copyFile rethrows whatever it hits.
 */
package pingan.speech.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileUtils2 {

    private static final String tag = FileUtils2.class.getSimpleName();

    /**
     * 使用流读写 将raw文件转换为wav文件
     *
     * @param inFilePath     原始文件
     * @param outFilePath    转换后文件
     * @param bufferLength   缓存大小
     * @param sampleRate     采样率
     * @param deleteOriginal 是否删除原始文件
     */
    public static void raw2Wav(String inFilePath, String outFilePath, int bufferLength, int sampleRate, boolean deleteOriginal) {
        //中间缓存
        byte[] data = new byte[bufferLength];
        //转换通用但算法    采样率*声道*位宽/8
        long byteRate = (long) sampleRate * 1 * 16 / 8;

        // byteRate is sampleRate × 1 channel × 16 bits / 8, so 16000 Hz gives 32000 bytes per
        // second.
        try {
            FileInputStream fis = new FileInputStream(inFilePath);
            FileOutputStream fos;
            fos = new FileOutputStream(outFilePath);
            long totalAudioLen = 0;
            long totalDataLen = 0;
            File inFile = new File(inFilePath);
            totalAudioLen = inFile.length();//raw文件大小同totalAudioLen
            PALogUtil.w(tag, "---raw2Wav---totalAudioLen:" + totalAudioLen);
            // The raw file holds only samples, so its length is the data chunk size. The RIFF size
            // adds 36 for the rest of the header (4 for WAVE, 24 for the fmt chunk, 8 for the data
            // chunk head), so 32000 audio bytes give 32036.
            totalDataLen = totalAudioLen + 36;
			/*   写文件头并预设长度    */
            byte[] head = writeWavHeader(totalAudioLen, totalDataLen,
                    sampleRate, 1, byteRate, (byte) 16);
            // The header is written first, then the PCM bytes are copied unchanged.
            fos.write(head);
            int len = 0;
            while ((len = fis.read(data)) != -1) {
                fos.write(data, 0, len);
            }
            fis.close();
            fos.close();
            // The source is removed only after both streams have closed without error; any
            // exception skips deletion and is only logged.
            if (deleteOriginal) {
                File file = new File(inFilePath);
                if (file.exists()) {
                    file.delete();
                    PALogUtil.d(tag, "---raw2Wav---in file del");
                }
            }
        } catch (Exception e) {
            PALogUtil.e(tag, "---raw2Wav---exception:" + Log.getStackTraceString(e));
        }
    }

    //写wav头信息
    private static byte[] writeWavHeader(long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate, byte bitsPerSample) {
        // Every multi-byte field is little-endian and takes the low 32 bits of its value; a fmt
        // chunk size of 16 and format 1 mark uncompressed PCM.
        byte[] wavHeader = new byte[44];
        wavHeader[0] = 'R'; // RIFF
        wavHeader[1] = 'I';
        wavHeader[2] = 'F';
        wavHeader[3] = 'F';
        wavHeader[4] = (byte) (totalDataLen & 0xff);//数据大小
        wavHeader[5] = (byte) ((totalDataLen >> 8) & 0xff);
        wavHeader[6] = (byte) ((totalDataLen >> 16) & 0xff);
        wavHeader[7] = (byte) ((totalDataLen >> 24) & 0xff);
        wavHeader[8] = 'W'; //WAVE
        wavHeader[9] = 'A';
        wavHeader[10] = 'V';
        wavHeader[11] = 'E';
        wavHeader[12] = 'f'; // 'fmt '
        wavHeader[13] = 'm';
        wavHeader[14] = 't';
        wavHeader[15] = ' ';
        wavHeader[16] = 0x10;// 4 bytes: size of 'fmt ' chunk
        wavHeader[17] = 0x00;
        wavHeader[18] = 0x00;
        wavHeader[19] = 0x00;
        wavHeader[20] = 0x01;// format = 1
        wavHeader[21] = 0x00;
        wavHeader[22] = (byte) channels;
        wavHeader[23] = 0x00;
        wavHeader[24] = (byte) (longSampleRate & 0xff);
        wavHeader[25] = (byte) ((longSampleRate >> 8) & 0xff);
        wavHeader[26] = (byte) ((longSampleRate >> 16) & 0xff);
        wavHeader[27] = (byte) ((longSampleRate >> 24) & 0xff);
        wavHeader[28] = (byte) (byteRate & 0xff);
        wavHeader[29] = (byte) ((byteRate >> 8) & 0xff);
        wavHeader[30] = (byte) ((byteRate >> 16) & 0xff);
        wavHeader[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is the byte count of one sample frame: 16 / 8 × 1 = 2 for mono 16-bit.
        wavHeader[32] = (byte) (bitsPerSample / 8 * channels);// block align
        wavHeader[33] = 0x00;
        wavHeader[34] = bitsPerSample;// bits per sample
        wavHeader[35] = 0x00;
        wavHeader[36] = 'd';
        wavHeader[37] = 'a';
        wavHeader[38] = 't';
        wavHeader[39] = 'a';
        wavHeader[40] = (byte) (totalAudioLen & 0xff);//数据大小
        wavHeader[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        wavHeader[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        wavHeader[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        PALogUtil.d(tag, "---writeWavFileHeader");
        return wavHeader;
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED; the path helpers fall back
     * to the data directory otherwise.
     */
    public static boolean isSdCardMounted() {
        String sdStatus = android.os.Environment.getExternalStorageState();
        if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        // Returns -1 for a missing file, so callers can tell it apart from an empty file of length
        // 0.
        if (!f.exists()) {
            return -1;
        }
        return f.length();
    }

    /**
     * 将fpaths顺序合并到resultPathname，合并后删除原文件
     *
     * @param fpaths         需要合并的文件
     * @param resultPathname 合并后文件
     * @return 是否成功
     */
    public static boolean mergeFiles(ArrayList<String> fpaths, String resultPathname) {
        // Returns false for a null or empty list or for an empty result path.
        if (fpaths == null || fpaths.size() < 1 || TextUtils.isEmpty(resultPathname)) {
            PALogUtil.d(tag, "---mergeFiles---参数有误");
            return false;
        }
        if (fpaths.size() == 1) {
            PALogUtil.w(tag, "---mergeFiles---fpaths.size=1");
            // With a single source, the file is renamed instead of copied, and the result is
            // whatever renameTo reports.
            return new File(fpaths.get(0)).renameTo(new File(resultPathname));
        }
        File[] files = new File[fpaths.size()];
        // Every path is checked as an existing regular file before the output is opened, so one
        // bad entry leaves nothing written.
        for (int i = 0; i < fpaths.size(); i++) {
            files[i] = new File(fpaths.get(i));
            if (TextUtils.isEmpty(fpaths.get(i)) || !files[i].exists() || !files[i].isFile()) {
                return false;
            }
        }//check

        File resultFile = new File(resultPathname);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(resultFile));
            BufferedInputStream bis = null;
            byte[] tmpArray = new byte[1024];
            // Appends the sources in list order through a 1 KB buffer.
            for (int j = 0; j < fpaths.size(); j++) {
                bis = new BufferedInputStream(new FileInputStream(files[j]));
                int len = 0;
                while ((len = bis.read(tmpArray)) > 0) {
                    bos.write(tmpArray, 0, len);
                }
                bis.close();
            }
            bos.close();
        } catch (IOException e) {
            PALogUtil.e(tag, "---mergeFiles---exception:" + Log.getStackTraceString(e));
            // On a write failure the method returns false and the source files are kept.
            return false;
        }
        // Deletes the sources only after all of them were written and the output was closed.
        for (int k = 0; k < fpaths.size(); k++) {
            files[k].delete();
            PALogUtil.w(tag, "---mergeFiles---files delete");
        }
        return true;
    }

    /**
     * 根据给定的路径，获取该文件夹下的所有列表，根据需要可以<b>递归</b>遍历
     *
     * @param filePath 路径
     * @param deep     是否递归遍历
     */
    public static ArrayList<String> traverseFolder(String filePath, boolean deep) {
        // Returns absolute paths of files only, and folders are skipped unless deep is set. A
        // missing path, a path that is not a folder (listFiles gives null) or an empty folder each
        // yield an empty list.
        File file = new File(filePath);
        ArrayList<String> fpaths = new ArrayList<String>();
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length == 0) {
                    PALogUtil.w(tag, "---traverseFolder--empty");
                } else {
                    for (File subFile : files) {
                        if (subFile.isDirectory()) {
                            PALogUtil.i(tag, "---traverseFolder--is dir:" + subFile.getAbsolutePath());
                            if (deep) {
                                // With deep set, files in subfolders are added to the returned
                                // list.
                                fpaths.addAll(traverseFolder(subFile.getAbsolutePath(), true));
                            }
                        } else {
                            PALogUtil.i(tag, "---traverseFolder--file:" + subFile.getAbsolutePath() + "--" + formatTime(subFile.lastModified()) + "--" + subFile.length());
                            fpaths.add(subFile.getAbsolutePath());
                        }
                    }
                }
            } else {
                PALogUtil.e(tag, "---traverseFolder--files is null");
            }
        } else {
            PALogUtil.e(tag, "---traverseFolder--err no file");
        }
        return fpaths;
    }

    public static void copyFile(String inFilePath, String outFilePath, boolean delOriginal) {
        try {
            File inF = new File(inFilePath);
            File outF = new File(outFilePath);
            // Nothing happens when the input is missing. Parent folders and the output file are
            // created as needed, and an existing output is overwritten.
            if (inF.exists()) {
                BufferedInputStream fis = new BufferedInputStream(new FileInputStream(inFilePath));
                if (!outF.exists()) {
                    if (!outF.getParentFile().exists()) {
                        outF.getParentFile().mkdirs();
                    }
                    outF.createNewFile();
                }
                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(outFilePath));
                byte[] data = new byte[1024];
                int len = 0;
                while ((len = fis.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
                fos.flush();
                fos.close();
                fis.close();
                if (delOriginal) {
                    inF.delete();
                }
            }
        } catch (Throwable t) {
            // Any failure, checked IOException included, reaches the caller as the same throwable.
            throw sneakyThrow(t);
        }
    }

    /**
     * raw存储路径，merge操作临时文件
     *
     * @return 返回路径路径
     */
    public static String getTempDirPath() {
        // Returns the Temp folder with a trailing slash, creating it if absent, so callers can
        // append a file name directly.
        String sdRootPath = "";
        if (isSdCardMounted()) {
            sdRootPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/PASpeechSDK/Temp/";
        } else {
            sdRootPath = android.os.Environment.getDataDirectory().toString() + "/PASpeechSDK/Temp/";
        }
        File fRaw = new File(sdRootPath);
        if (!fRaw.exists()) {
            fRaw.mkdirs();
        }
        PALogUtil.w(tag, "---getTempDirPath---" + sdRootPath);
        return sdRootPath;
    }

    /**
     * 判断路径若不存在就新建
     *
     * @return
     */
    public static String getLogDirPath() {
        // Resolves the folder that holds Temp and creates it if absent.
        String sdRootPath = "";
        if (isSdCardMounted()) {
            sdRootPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/PASpeechSDK/";
        } else {
            sdRootPath = android.os.Environment.getDataDirectory().toString() + "/PASpeechSDK/";
        }
        File fRaw = new File(sdRootPath);
        if (!fRaw.exists()) {
            fRaw.mkdirs();
        }
        PALogUtil.d(tag, "---getLogDirPath---" + sdRootPath);
        return sdRootPath;
    }

    public static long getFileModifiedTime(File file) {
        // Stays 0 when the file is missing or the check throws.
        long time = 0l;
        try {
            if (file.exists()) {
                time = file.lastModified();
            }
        } catch (Exception e) {
            PALogUtil.e(tag, "---getFileModifiedTime---err:" + Log.getStackTraceString(e));
        }
        return time;
    }

    public static String formatTime(long time) {
        Date d = new Date(time);
        // Formats in the device's default time zone as yyyy-MM-dd HH:mm:ss.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at run time, so t is thrown as it is. The RuntimeException
        // return type lets callers write throw sneakyThrow(t).
        throw (T) t;
    }

}
