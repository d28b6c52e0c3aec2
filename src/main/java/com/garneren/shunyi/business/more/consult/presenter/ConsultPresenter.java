/*
 * Uploads a batch of attachment files, keeps the returned URL for each file name, and then submits
 * a consultation whose attachment fields are built from those kept pairs. accessoryMap is the
 * state shared between the two calls: uploadAccessoryList clears and refills it, and uploadConsult
 * reads it. A consultation therefore carries attachments only if a batch upload succeeded before
 * it was sent. Both calls report to the view through its success or failure callbacks.
 */
package com.garneren.shunyi.business.more.consult.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garneren.lib.net.resp.VoidObject;
import com.garneren.shunyi.business.more.consult.net.ConsultBiz;
import com.garneren.shunyi.business.more.consult.net.transform.BaseRespV2Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultPresenter implements ConsultContract.IPresenter {

    private ConsultContract.IView iView;
    private Context mContext;
    /**
     * Keys are bare file names, not full paths. Two files with the same name from different
     * folders collapse into one entry, and the later URL wins.
     */
    private HashMap<String, String> accessoryMap = new HashMap<>();

    public ConsultPresenter(Context context, ConsultContract.IView view) {
        this.mContext = context;
        this.iView = view;
    }

    @Override
    public void uploadAccessoryList(List<ConsultContract.Accessory> list, ConsultBiz.FileUploadListener listener) {
        List<File> fileList = new ArrayList<>();
        for (ConsultContract.Accessory accessory : list) {
            File file = new File(accessory.filePath);
            fileList.add(file);
        }
        // The map is cleared before the request, so a failed or mismatched upload leaves no
        // attachments from an earlier batch.
        accessoryMap.clear();
        ConsultBiz.uploadArrayFile(fileList, listener).subscribe(
                new BaseRespV2Observer<String>() {
                    @Override
                    public void onSuccess(String ciResp) {
                        super.onSuccess(ciResp);
                        // The response is one comma-separated string, taken in the same order as
                        // fileList, so URL i pairs with file i.
                        String[] urlList = ciResp.split(",");
                        // If the counts differ, for example 3 files but 2 URLs, the upload counts
                        // as failed and the map stays empty.
                        if (urlList != null && urlList.length == fileList.size()) {
                            for (int i = 0; i < urlList.length; i++) {
                                accessoryMap.put(fileList.get(i).getName(), urlList[i]);
                            }
                            iView.uploadAccessoryListSuccess();
                        } else {
                            iView.uploadAccessoryListFailed("", "附件上传失败");
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        iView.uploadAccessoryListFailed(code, msg);
                        super.onError(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        iView.uploadAccessoryListFailed("", msg);
                        super.onError(msg);
                    }
                }
        );
    }

    @Override
    public void uploadConsult(@NonNull String title, @NonNull String question) {
        // Builds two comma-joined strings with matching order, since both come from one pass over
        // the map. For example, {a.jpg=u1, b.pdf=u2} gives "a.jpg,b.pdf" and "u1,u2". With no
        // uploaded attachments, both stay empty strings.
        StringBuffer consultAttachment = new StringBuffer();
        StringBuffer consultAttachmentUrl = new StringBuffer();
        if (accessoryMap.size() > 0) {
            for (Map.Entry<String, String> accessory : accessoryMap.entrySet()) {
                consultAttachment.append(accessory.getKey()).append(",");
                consultAttachmentUrl.append(accessory.getValue()).append(",");
            }
            // Drops the trailing comma. This step runs only under the size check, because
            // deleteCharAt on an empty buffer would throw.
            consultAttachment.deleteCharAt(consultAttachment.length() - 1);
            consultAttachmentUrl.deleteCharAt(consultAttachmentUrl.length() - 1);
        }
        ConsultBiz.uploadConsult(title, question, consultAttachment.toString(), consultAttachmentUrl.toString()).subscribe(
                new BaseRespV2Observer<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject ciResp) {
                        super.onSuccess(ciResp);
                        iView.uploadConsultSuccess();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(msg);
                        iView.uploadConsultFailed(code, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        iView.uploadConsultFailed("", msg);
                    }
                }
        );
    }
}
