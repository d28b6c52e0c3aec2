package com.iflytek.crashcollect.crashupload;

import android.util.Base64;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashupload.server.ServerUrlHolder;
import com.iflytek.crashcollect.dump.DumpEntity;
import com.iflytek.crashcollect.http.HttpRequest;
import com.iflytek.crashcollect.http.HttpResponse;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts to the log server: crashes as {"crashlognew": [...]}, dumps as {"dumpfile": [{crashid,
 * createtime, filename, content (Base64 of the zip)}]}.
 */
public class DefaultCrashUpLoadRequest implements CrashUpLoadRequest {

    @Override
    public void uploadCrash(List<CrashInfo> crashInfos, UploadListener listener) {
        new CrashLogUploadHelper().uploadCrashLogs(crashInfos, listener);
    }

    @Override
    public void uploadDump(List<DumpEntity> dumpEntities, final UploadListener listener) {
        try {
            JSONArray dumps = new JSONArray();
            for (DumpEntity entity : dumpEntities) {
                File file = new File(entity.getFilepath());
                JSONObject dump = new JSONObject();
                dump.put("crashid", entity.getCrashid());
                dump.put("createtime", entity.getCreatetime());
                dump.put("filename", file.getName());
                dump.put("content", Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.NO_WRAP));
                dumps.put(dump);
            }
            String body = new JSONObject().put("dumpfile", dumps).toString();
            new HttpRequest(ServerUrlHolder.getUrl(), body, new HttpRequest.Callback() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response != null && response.isSuccess()) {
                        listener.onUploadSuccess();
                    } else {
                        listener.onUploadFailed(-1, response == null ? "" : response.getMessage());
                    }
                }
            }).execute();
        } catch (Exception e) {
            listener.onUploadFailed(-3, String.valueOf(e));
        }
    }
}
