/*
 * Turns plain Java arguments into ConsultApi calls for the consult screens. It uploads a batch of
 * attachment files with per-file progress, submits a new consult, and fetches a page of the user's
 * consults. Each method builds its request from the path constants below, creates the API through
 * ApiGenerator and unwraps the response envelope with a transformer. The request is then
 * subscribed on the io scheduler and its result is delivered on the Android main thread. The class
 * holds no state: every call creates its own API instance and request objects.
 */
package com.garneren.shunyi.business.more.consult.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.net.upload.CountingRequestBody;
import com.garneren.lib.net.upload.UploadListener;
import com.garneren.shunyi.business.more.consult.net.param.ConsultQueryParam;
import com.garneren.shunyi.business.more.consult.net.param.ConsultUploadParam;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfoResp;
import com.garneren.shunyi.business.more.consult.net.transform.CSRespTransformer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ConsultBiz {

    /**
     * Relative paths with no leading slash, so Retrofit appends them to the base URL's path.
     */
    private static final String uploadArrayFile = "file/uploadArrayFile";
    private static final String BUCKET_NAME = "consult";
    private static final String uploadConsult = "api/safebox/userConsult/insert";
    /**
     * Keeps a trailing slash, unlike the other paths; the paging values go in the JSON body, not
     * in this path.
     */
    private static final String selectUserSide = "api/safebox/userConsult/selectUserSide/";

    /**
     * 多个文件进行批量上传
     *
     * @param accessoryList      文件列表
     * @param fileUploadListener 上传监听
     */
    public static Single<String> uploadArrayFile(final List<File> accessoryList, final FileUploadListener fileUploadListener) {
        String url = uploadArrayFile;
        // A null list is treated like an empty one, so the request is still sent with only the
        // bucketName part.
        List<MultipartBody.Part> photos = new ArrayList<>(accessoryList == null ? 0 : accessoryList.size());
        if (accessoryList != null && accessoryList.size() > 0) {
            for (final File accessory : accessoryList) {
                // Wraps each file's body so that upload progress is reported as its bytes are
                // written. These callbacks come from the body writer, not through the Single, so
                // observeOn below does not move them to the main thread.
                CountingRequestBody countingRequestBody = new CountingRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), accessory), new UploadListener() {
                    @Override
                    public void progress(float progress, long bytesWritten, long contentLength, boolean done) {
                        // The listener is optional; without it the progress is dropped and the
                        // upload still runs.
                        if (fileUploadListener != null) {
                            // Passes the file name so the caller can tell which file of the batch
                            // is progressing; two files with the same name cannot be told apart.
                            fileUploadListener.progress(accessory.getName(), progress, done);
                        }
                    }
                });
                // Every file goes under the same form field "file", with its own name as the
                // filename, so the server receives a repeated field.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", accessory.getName(), countingRequestBody);
                photos.add(part);
            }
        }
        // The bucket name travels as a text part typed multipart/form-data, built from the fixed
        // "consult" value.
        RequestBody bucketNameKey = RequestBody.create(MediaType.parse("multipart/form-data"), BUCKET_NAME);
        // RespV2Transformer unwraps the envelope to its String data; subscribeOn moves the network
        // call off the main thread and observeOn hands the result back to it.
        return ApiGenerator.createApi(ConsultApi.class).uploadFile2(url, bucketNameKey, photos).
                compose(RespV2Transformer.<String>newInstance())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传一条用户咨询
     *
     * @param consultTitle         标题
     * @param consultContent       内容
     * @param consultAttachment    附件名字
     * @param consultAttachmentUrl 附件url
     */
    public static Single<VoidObject> uploadConsult(String consultTitle, String consultContent, String consultAttachment,
                                                   String consultAttachmentUrl) {

        // Uses CSRespTransformer rather than the RespV2Transformer used for the file upload; its
        // type parameter is inferred from the variable, here VoidObject.
        CSRespTransformer<VoidObject> transformer = CSRespTransformer.newInstance();
        String url = uploadConsult;
        // The four strings go into the JSON body unchanged; nothing here checks them for null or
        // empty.
        ConsultUploadParam param = new ConsultUploadParam(consultTitle, consultContent, consultAttachment, consultAttachmentUrl);

        return ApiGenerator.createApi(ConsultApi.class).uploadConsult(url, param).compose(transformer)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分页查询一批用户的咨询数据
     *
     * @param pageNo   页号
     * @param pageSize 多少条数据
     */
    public static Single<ConsultInfoResp> selectUserSide(int pageNo, int pageSize) {
        CSRespTransformer<ConsultInfoResp> transformer = CSRespTransformer.newInstance();
        String url = selectUserSide;
        // pageNo and pageSize are passed through without range checks.
        ConsultQueryParam param = new ConsultQueryParam(pageNo, pageSize);
        return ApiGenerator.createApi(ConsultApi.class).selectUserSide(url, param).compose(transformer)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback for batch uploads: name is the file's name, progress is the value the counting body
     * reports, and over carries its done flag.
     */
    public interface FileUploadListener {
        void progress(String name, float progress, boolean over);
    }
}
