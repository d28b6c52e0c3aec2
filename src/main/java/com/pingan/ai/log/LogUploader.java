/*
 * Writes face-detection frames, each with a Base64 image, to log files in the app's upload
 * directory, then posts every pending log to baseUrl + /sdk/el/upload and deletes a file only once
 * the server reports success. The shared instance must get its context, ids and URL through init
 * before any logging or uploading, because the directory path, body fields and URL all come from
 * there. Writing and scanning run on AsyncTask background threads, and a file left after a failed
 * or rejected upload is sent again by the next scan.
 */
package com.pingan.ai.log;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.sdk.receiver.NetworkChangeReceiver;
import com.pingan.ai.sdk.util.BitmapUtil;
import com.pingan.ai.util.FileLogUtil;
import com.pingan.ai.util.RequestSigner;
import com.pingan.ai.sdk.util.SdkUtil;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    // the request signing key, shared with the log server: the setting smt.face.sign.key
    private static String signKey() {
        // Reads a JVM system property, which is null when the property is unset.
        return System.getProperty("smt.face.sign.key");
    }

    private Context context;

    /**
     * Set by init to <filesDir>/upload; every log that is written or scanned lives there.
     */
    private String uploadDir;

    private String boundId;

    private String appId;

    private String baseUrl;

    /**
     * Kept so that unregister removes the same receiver instance that init registered.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final LogUploader instance = new LogUploader();
    }

    public static LogUploader getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context ctx, String boundId, String appId, String baseUrl) {
        this.context = ctx;
        this.boundId = boundId;
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.uploadDir = ctx.getFilesDir().getAbsolutePath() + File.separator + "upload";

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // The receiver stays registered on ctx until unregister is called with the same stored
        // context.
        ctx.registerReceiver(networkReceiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(networkReceiver);
    }

    public void logDetectFrame(final String param, final PaFaceDetectFrame frame) {
        // Returns at once; the frame is encoded and written on a background thread, after which
        // all pending logs are uploaded.
        new DetectLogTask(param, frame).execute();
    }

    public void uploadPendingLogs() {
        new ScanLogTask().execute();
    }

    public class ScanLogTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return doScan(objects);
        }

        protected String doScan(Object... params) {
            uploadLogFiles();
            return null;
        }

    }

    public class DetectLogTask extends AsyncTask<Object, Integer, Object> {

        private String logContent;
        private PaFaceDetectFrame frame;

        @Override
        protected Object doInBackground(Object[] objects) {
            return writeDetectLog();
        }

        public DetectLogTask(String logContent, PaFaceDetectFrame frame) {
            this.logContent = logContent;
            this.frame = frame;
        }

        protected Object writeDetectLog(PaFaceDetectFrame... faceFrame) {
            String logDate = SdkUtil.getLogDate();
            // The bitmap is built from the frame's width, height, raw data and orientation; a null
            // bitmap leaves imageData empty instead of failing.
            Bitmap bitmap = BitmapUtil.frameToBitmap(frame.frmaeWidth, frame.frameHeight, frame.frame, frame.frmaeOri);
            String imageData = "";
            if (bitmap != null) {
                imageData = Base64.encodeToString(BitmapUtil.bitmapToBytes(bitmap), Base64.DEFAULT);
            }
            logContent += logDate + " imageData:" + imageData;
            // The file name starts with the current millisecond, so each call normally gets a new
            // file; two calls in the same millisecond append to one file.
            FileLogUtil.appendLog(logContent, uploadDir, System.currentTimeMillis() + "_PaFaceDetector.log");
            // The upload runs after the write, so the new file goes out together with any files
            // left over from earlier failures.
            uploadLogFiles();
            return null;
        }
    }

    private void uploadLogFiles() {
        //扫描upload目录
        File uploadDirPath = new File(uploadDir);
        // listFiles returns null when the directory is missing or unreadable, so both null and
        // empty end the scan.
        File[] files = uploadDirPath.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.contains("_PaFaceDetector.log") ) {
                //上传日志文件
                String fileContent = FileLogUtil.readLog(uploadDir, name);
                // Each file gets its own request, and its name is passed along so the success
                // callback deletes exactly that file.
                uploadLog(fileContent, name);
            }
        }
    }

    private void uploadLog(final String logContent, final String fileName) {
        final JSONObject signParams = new JSONObject();
        try {
            signParams.put("boundId", boundId);
            signParams.put("appId", appId);
            signParams.put("appName", context.getPackageName());
            signParams.put("platform", "Android");
            signParams.put("deviceName", android.os.Build.MODEL);
            signParams.put("deviceVersion", android.os.Build.VERSION.RELEASE);
            signParams.put("udid", SdkUtil.getUdid(context));
            signParams.put("sdkId", "PAFaceSDK");
            signParams.put("sdkVersion", "4.4");
            // The whole file content goes into the body as readLog returns it, with each line
            // ending rewritten to \n.
            signParams.put("logContent", logContent);
        } catch(Exception e) {
            return;
        }
        com.pingan.ai.lib.http.model.RequestHeaders appRequest = new com.pingan.ai.lib.http.model.RequestHeaders();
        LinkedHashMap<String, String> headerData = appRequest.headersMap;
        headerData.put("Content-Type", "application/json;charset=utf-8");
        headerData.put("X-Appid", "YOUR_APP_ID");
        headerData.put("X-Deviceid", "pa-sdk-client");
        // All four of these headers must be in the map before signing, because the signer returns
        // an empty string if any one is missing.
        headerData.put("X-Timestamp", Long.toString(System.currentTimeMillis()));
        String paramString = signParams.toString();
        // The query string is empty, and the signature covers paramString, the JSON text of
        // signParams at this point.
        String signature = RequestSigner.sign("POST", "/sdk/el/upload", headerData, signKey(), "", paramString);
        signature = signature.toLowerCase();
        // Authorization is added after signing, so it is not one of the signed headers.
        headerData.put("Authorization", signature);
        com.pingan.ai.lib.http.HttpClient.getInstance().addCommonHeaders(appRequest);
        com.pingan.ai.lib.http.request.PostRequest request = com.pingan.ai.lib.http.HttpClient.post(baseUrl + "/sdk/el/upload")
                .tag("UploadLog");
        request.upJson(signParams)
                .execute(new com.pingan.ai.lib.http.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.pingan.ai.lib.http.model.HttpResponse<String> response) {
                        // Only an HTTP 200 with a non-empty body whose JSON code is 0 deletes the
                        // file; optInt also gives 0 when code is absent.
                        if (response.code() == 200){
                            if (TextUtils.isEmpty(response.body())) {
                                return;
                            }
                            try{
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.optInt("code");
                                if(code == 0){
                                    //删除upload文件
                                    File uploadFile = new File(uploadDir + File.separator + fileName);
                                    if(uploadFile.exists()){
                                        uploadFile.delete();
                                    }
                                }
                            }catch(JSONException e){

                            }
                        }

                    }

                    @Override
                    public void onError(com.pingan.ai.lib.http.model.HttpResponse<String> response) {
                        // On error nothing is deleted, so the file stays for the next scan.
                        if (TextUtils.isEmpty(response.body())) {
                            return;
                        }

                    }
                });
    }

}
