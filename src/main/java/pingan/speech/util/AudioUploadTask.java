/*
 * Merges every file in a directory whose path contains a session id into one raw PCM file. It can
 * then save a copy of the raw audio as WAV or PCM and report the result through the listener. If
 * an upload URL is set and the source file is not empty, it also converts the source to WAV or AAC
 * and uploads that file over HTTP. All settings come from setters before run() is called. run()
 * reads the raw audio from srcFilePath and writes the converted file to outFilePath, and deletes
 * both files whether the upload step goes through, is skipped or fails.
 */
package pingan.speech.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable per-task settings; run() also rewrites outputFilePath in its default save case, so
 * each field set before run() may differ afterwards.
 */
public class AudioUploadTask implements Runnable {

    // upload
    private static final String logTag = AudioUploadTask.class.getSimpleName();

    /**
     * Directory that is both scanned for fragment files and used for the temporary merged file and
     * the renamed sid.pcm result.
     */
    private String srcDir;

    /**
     * Matched as a plain substring against each full file path in srcDir; null or empty makes
     * run() do nothing but log.
     */
    private String sid;

    /**
     * Upload endpoint; when null or empty the upload step is skipped and both source and output
     * files are still deleted.
     */
    private String logUrl;

    /**
     * Raw Map handed unchanged to HttpUtil.uploadFile alongside the output file.
     */
    private Map uploadParams;

    /**
     * Optional save target whose extension picks the save format; run() may replace its extension
     * with .pcm, and the JSON sent to the listener carries the rewritten path.
     */
    private String outputFilePath;

    /**
     * Raw PCM read by both the save step and the upload step, and deleted once the upload step
     * finishes by any path.
     */
    private String srcFilePath;

    /**
     * Converted file that gets uploaded; encodePcm or raw2Wav overwrites it, and it is deleted
     * afterwards.
     */
    private String outFilePath;

    /**
     * Notified only about the save step, via onOutputFile; upload results are only logged.
     */
    private UploadListener listener;

    // compress

    /**
     * 音频格式,aac\wav
     */
    private String audioFormat = "aac";

    /**
     * 音频采样率 ,16000\8000
     */
    private int sampleRate = 16000;

    public String getSrcDir() {
        return srcDir;
    }

    public void setSrcDir(String srcDir) {
        this.srcDir = srcDir;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setUploadParams(Map uploadParams) {
        this.uploadParams = uploadParams;
    }

    public void setOutputFilePath(String outputFilePath) {
        this.outputFilePath = outputFilePath;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public void setOutFilePath(String outFilePath) {
        this.outFilePath = outFilePath;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Runs strictly in order: build the source file, optionally save a copy, then convert and
     * upload or discard.
     */
    @Override
    public void run() {
        // 获取到音源
        if (buildSrcSidFile(getSrcDir(), getSid())) {
            /* create target file */
            final File srcFile = new File(srcFilePath);
            final File outFile = new File(outFilePath);

            // 保存 -----------------------------------------------------------------------------------------------------------------
            if (outputFilePath == null || (outputFilePath != null && outputFilePath.equals(""))) {
                PALogUtil.w(logTag, "---doInBackground---output---needn't to save tarOutFilePath");
            } else {
                PALogUtil.w(logTag, "---doInBackground---output---tarOutFilePath:" + outputFilePath);
                // 复制
                try {
                    // Takes the suffix from the last '.' inclusive, e.g. "/sd/rec.wav" gives
                    // ".wav"; a path with no '.' makes substring throw, which lands in the catch
                    // below and reports failure.
                    String suffix = outputFilePath.substring(outputFilePath.lastIndexOf('.'), outputFilePath.length());
                    switch (String.valueOf(suffix)) {
                        case ".wav":
                            // Parent directories and an empty target file are created first, so
                            // raw2Wav writes into an existing file.
                            File tarOutFile = new File(outputFilePath);
                            if (!tarOutFile.exists()) {
                                if (!tarOutFile.getParentFile().exists()) {
                                    tarOutFile.getParentFile().mkdirs();
                                }
                                tarOutFile.createNewFile();
                            }
                            FileUtils2.raw2Wav(srcFile.getPath(), tarOutFile.getPath(), 3200,
                                    sampleRate, false);
                            PALogUtil
                                    .w(logTag, "---doInBackground---output---.wav--raw2wav,sampleRate:" + sampleRate);
                            break;
                        case ".pcm":
                            FileUtils2.copyFile(srcFilePath, outputFilePath, false);
                            PALogUtil.w(logTag, "---doInBackground---output---.pcm--copy");
                            break;
                        // Any other suffix, including ".WAV" since the switch is case-sensitive,
                        // falls here: "rec.mp3" becomes "rec.pcm" and the raw bytes are copied
                        // there.
                        default:
                            // 默认,pcm
                            outputFilePath = outputFilePath.substring(0,
                                    outputFilePath.lastIndexOf('.')) + ".pcm";
                            FileUtils2.copyFile(srcFilePath, outputFilePath, false);
                            PALogUtil.w(logTag, "---doInBackground---output---.default--copy");
                            break;
                    }
                    // The listener receives a JSON string such as {"filepath":"/sd/rec.pcm"}
                    // holding the path actually written.
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("filepath", outputFilePath);

                    PALogUtil.w(logTag, "---doInBackground---output---fileJson:" + fileJson.toString());

                    if (listener != null) {
                        listener.onOutputFile(true, fileJson.toString());
                        PALogUtil.d(logTag, "---doInBackground--- listener.onOutputFile(true)");
                    }
                } catch (Exception e) {
                    // Any failure in the save step, including a bad suffix or an IO error, is
                    // reported as onOutputFile(false) with an error message in place of the path;
                    // the upload step still runs afterwards.
                    JSONObject fileJson = new JSONObject();
                    try {
                        fileJson.put("filepath", "保存文件失败，路径有误");
                    } catch (JSONException e1) {
                        PALogUtil.e(logTag,
                                "---doInBackground---output---fileJson:" + fileJson.toString() + ",error:" + Log.getStackTraceString(e1));
                    }

                    if (listener != null) {
                        listener.onOutputFile(false, fileJson.toString());
                        PALogUtil.d(logTag, "---doInBackground--- listener.onOutputFile(false)");
                    }
                }

            }

            // 上传 -----------------------------------------------------------------------------------------------------------------
            long srcFileSize = FileUtils2.getFileSize(srcFile.getAbsolutePath());
            if (logUrl != null && !logUrl.equals("") && srcFileSize > 0) {
                try {
                    // 压缩
                    // 转码 aac
                    switch (audioFormat) {
                        case "wav":
                            FileUtils2.raw2Wav(srcFilePath, outFilePath, 3200, sampleRate, true);
                            break;
                        case "aac":
                            // aac
                            encodePcm(srcFile, outFile, sampleRate);
                            break;
                        default:
                            // else
                            // aac
                            encodePcm(srcFile, outFile, sampleRate);
                            break;
                    }

                    long outFileSize = FileUtils2.getFileSize(outFile.getAbsolutePath());
                    PALogUtil.w(logTag, "---doInBackground---outFile.size=" + outFileSize);
                    // An empty converted file counts as failure: both files are removed and
                    // nothing is uploaded.
                    if (outFileSize <= 0) {
                        // fail
                        PALogUtil.e(logTag, "---doInBackground---err: outFileSize.size=0");
                        if (outFile.exists()) {
                            outFile.delete();
                            PALogUtil.w(logTag, "---doInBackground---size=0---del--outFile type1");
                        }
                        if (srcFile.exists()) {
                            srcFile.delete();
                            PALogUtil.w(logTag, "---doInBackground---size=0---del--srcFile type1");
                        }
                    } else {
                        // success
                        // 上传
                        HttpUtil.uploadFile(logUrl, outFile, uploadParams, new FileUploadListener() {
                            @Override
                            public void onProgress(long l, double v) {

                            }

                            @Override
                            public void onFinish(int i, String s, Map<String, List<String>> map) {
                                // The server code and body are only logged; no listener is told
                                // the upload outcome.
                                PALogUtil.w(logTag, "---doInBackground---onFinish---code:" + i + "--result--->" + s);
                            }

                            @Override
                            public void onFinally() {
                                if (outFile.exists()) {
                                    outFile.delete();
                                    PALogUtil.w(logTag, "---doInBackground---onFinally---del--outFile type0");
                                }
                                if (srcFile.exists()) {
                                    srcFile.delete();
                                    PALogUtil.w(logTag, "---doInBackground---onFinally---del--srcFile type0");
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any conversion or upload setup exception discards both the converted and the
                    // source audio.
                    if (outFile.exists()) {
                        outFile.delete();
                        PALogUtil.e(logTag, "---doInBackground---del--outFile type2");
                    }
                    if (srcFile.exists()) {
                        srcFile.delete();
                        PALogUtil.e(logTag, "---doInBackground---del--srcFile type2");
                    }
                    PALogUtil.e(logTag, "---doInBackground---exception:" + Log.getStackTraceString(e));
                }
            } else {
                // Reached when logUrl is missing or the source is empty; the raw audio is deleted
                // here too, so without a URL nothing outlives run() except a saved copy.
                PALogUtil.e(logTag, "---doInBackground---LogUrl:" + logUrl + "---srcFileSize:" + srcFileSize);
                if (outFile.exists()) {
                    outFile.delete();
                    PALogUtil.w(logTag, "---doInBackground---del--outFile type3");
                }
                if (srcFile.exists()) {
                    srcFile.delete();
                    PALogUtil.w(logTag, "---doInBackground---del--srcFile type3");
                }
            }

        } else {
            // Failure to build the source leaves every file untouched and sends no listener
            // callback.
            PALogUtil.e(logTag, "---doInBackground---get Src File fail!!!!");
        }

    }

    // 获取到音源
    private boolean buildSrcSidFile(String srcDir, String sid) {
        // Builds the source by merging every matching file in srcDir into a temp file and renaming
        // it to srcDir/sid.pcm, returning true only after a successful merge; a null or empty
        // srcDir skips all of this and returns false.
        PALogUtil.w(logTag, "---getSrcSidFile---begin---src sid:" + sid);
        boolean getSrcFileSucess = false;
        // The sid check comes first, so a missing sid returns before any file is created.
        if (sid == null || sid != null && sid.equals("")) {
            PALogUtil.w(logTag, "---getSrcSidFile---no sid");
            return false;
        }
        if (srcDir != null && !srcDir.equals("")) {

            // The temp name is the current time in milliseconds followed by "_temp.pcm", which
            // keeps it from containing the sid in normal use.
            File targetFile_temp = new File(srcDir + "/" + System.currentTimeMillis() + "_temp.pcm");
            try {
                // 创建
                if (!targetFile_temp.exists()) {
                    try {
                        if (!targetFile_temp.getParentFile().exists()) {
                            // mkdir creates only the immediate parent, unlike the mkdirs used for
                            // the save path.
                            targetFile_temp.getParentFile().mkdir();
                        }
                        targetFile_temp.createNewFile();
                        PALogUtil.w(logTag, "---getSrcSidFile---temp file create");
                    } catch (IOException e) {
                        // A failed create is only logged; the merge below is still attempted on
                        // the same path.
                        PALogUtil.e(logTag, "---getSrcSidFile---文件创建失败--err：" + Log.getStackTraceString(e));
                    }
                }
                PALogUtil.w(logTag, "---getSrcSidFile---targetFilePath:" + targetFile_temp.getPath());

                // sid操作
                ArrayList<String> targetFilePath;
                ArrayList<String> fileList = FileUtils2.traverseFolder(srcDir, false);
                targetFilePath = new ArrayList<>();
                PALogUtil.w(logTag, "---getSrcSidFile---targetDir--fileList.size:" + fileList.size());
                if (fileList.size() > 0) {
                    for (String path : fileList) {
                        // Matching is by substring on the whole path, so sid "42" selects both
                        // "/d/a_42.pcm" and "/d/a_142.pcm".
                        if (path.indexOf(sid) != -1) {
                            targetFilePath.add(path);
                            PALogUtil.w(logTag, "---getSrcSidFile---targetFilePath.add--size:" + targetFilePath
                                    .size());
                        }
                    }
                }
                PALogUtil.w(logTag, "---getSrcSidFile---targetFilePath.size:" + targetFilePath.size());
                if (targetFilePath.size() > 0) {
                    // 合并
                    if (FileUtils2.mergeFiles(targetFilePath, targetFile_temp.getAbsolutePath())) {
                        // 更改文件名  filename
                        getSrcFileSucess = true;
                        // The merged file ends up at srcDir + "/" + sid + ".pcm", e.g.
                        // "/d/abc.pcm" for sid "abc"; the success flag is set before the rename.
                        targetFile_temp.renameTo(new File(srcDir + "/" + sid + ".pcm"));
                        PALogUtil.w(logTag, "---getSrcSidFile---rename--pcm,targetFile:" + targetFile_temp
                                .getAbsolutePath());
                    } else {
                        // 获取合成文件失败
                        if (targetFile_temp.exists()) {
                            targetFile_temp.delete();
                            PALogUtil.e(logTag, "---getSrcSidFile---targetFile_temp.delete type1");
                        }
                        PALogUtil.e(logTag, "---getSrcSidFile---no targetFile---sid=" + sid);
                        getSrcFileSucess = false;

                    }
                } else {
                    // 获取到的文件路径都<=0
                    getSrcFileSucess = false;
                    // No matching paths also removes the freshly created empty temp file.
                    if (targetFile_temp.exists()) {
                        targetFile_temp.delete();
                        PALogUtil.e(logTag, "---getSrcSidFile---targetFile_temp.delete type2");
                    }
                    PALogUtil.e(logTag, "---getSrcSidFile---err:targetFilePath.size<=0");
                }
            } catch (Exception e) {
                // Any unexpected error clears the flag and removes the temp file.
                getSrcFileSucess = false;
                if (targetFile_temp.exists()) {
                    targetFile_temp.delete();
                    PALogUtil.e(logTag, "---getSrcSidFile---targetFile_temp.delete type3");
                }
                PALogUtil.e(logTag, "---getSrcSidFile---exception:" + Log.getStackTraceString(e));

            }

        }
        PALogUtil.w(logTag, "---getSrcSidFile---end");
        return getSrcFileSucess;
    }

    /**
     * Streams srcFile through one AacEncoder2 block by block and appends each encoded chunk to
     * outFile. Any exception propagates to run(), whose catch deletes both files; in that case the
     * streams here are not closed.
     */
    private void encodePcm(File srcFile, File outFile, int sampleRate) throws IOException {
        // aac
        AacEncoder2 aacEncoder = null;
        AacEncoder2 aacEncoder2 = null;

        // Opening the output first truncates or creates outFile before any input is read.
        DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
        DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(srcFile)));

        byte[] puReadData;
        byte[] pDefaulData;
        byte[] aacAudioData;
        int bufferSize = 6400;
        // One read buffer is reused for every block of input.
        puReadData = new byte[bufferSize];

        // Only exactly 8000 selects the 8 kHz encoder. Every other rate, not just 16000, gets the
        // 16 kHz one.
        if (sampleRate == 8000) {
            // 8k
            aacEncoder2 = new AacEncoder2();
        } else {
            // 16k, default
            aacEncoder = new AacEncoder2(16000);
        }

        int readLen;
        while ((readLen = dis.read(puReadData, 0, bufferSize)) != -1) {
            // A short read is copied to its exact length so the encoder never sees stale bytes
            // from an earlier read: 10000 bytes go in as 6400 and then 3600. Full blocks pass the
            // shared buffer itself.
            byte[] blockData = readLen < bufferSize ? Arrays.copyOf(puReadData, readLen) : puReadData;
            if (sampleRate == 8000) {
                pDefaulData = aacEncoder2.encode(blockData);
            } else {
                pDefaulData = aacEncoder.encode(blockData);
            }
            aacAudioData = pDefaulData;
            // Empty encoder results are skipped, so blocks that yield no output add nothing to the
            // file.
            if (aacAudioData.length > 0) {
                dos.write(aacAudioData);
            }
        }
        PALogUtil.w(logTag, "---doInBackground---pcm2aac finish");

        // Releases the same encoder that the rate check above chose.
        if (sampleRate == 8000) {
            aacEncoder2.release();
        } else {
            aacEncoder.release();
        }
        // Output is flushed and closed before the input is closed, and only after the encoder has
        // been released.
        dos.flush();
        dos.close();
        dis.close();
    }

}
