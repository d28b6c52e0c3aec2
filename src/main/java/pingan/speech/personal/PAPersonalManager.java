/*
 * Uploads, deletes and downloads per-user data through a PersRes client, reporting results to a
 * PAPersonalListener. The constructor decrypts the app id, engine url and env with AesUtil and
 * PAKey.aesKey(); app id and url feed every request string, while env is only logged. Each
 * operation builds a login string holding the uid and a command string, then starts a new thread
 * that logs in. The login callback runs the upload, delete or download only when the login code is
 * 0, and otherwise reports the login result to the listener. All three operations share the one
 * PersRes instance.
 */
package pingan.speech.personal;

import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;

import pingan.speech.constant.PAKey;
import pingan.speech.login.LoginSDK;
import pingan.speech.util.AesUtil;
import pingan.speech.util.PALogUtil;

public class PAPersonalManager implements PAPersonalManagerInterface {

    private static final String TAG = PAPersonalManager.class.getSimpleName();
    /**
     * Single client reused by every call; both a login and the command that follows it go through
     * it.
     */
    private final PersRes persRes;
    private final String appId;
    private final String engineUrl;
    /**
     * Decryption happens once here, so values LoginSDK returns after construction are not seen by
     * this instance.
     */
    public PAPersonalManager() {
        // 初始化配置
        persRes = new PersRes();
        this.appId = AesUtil.decrypt(LoginSDK.getAPPID(), PAKey.aesKey());
        engineUrl = AesUtil.decrypt(LoginSDK.getEngineUrl(), PAKey.aesKey());
        String env = AesUtil.decrypt(LoginSDK.getENV(), PAKey.aesKey());
        PALogUtil.w(TAG, "---PAPersonalManager---appid:" + appId + ",url:" + engineUrl + ",env:" + env);

    }

    @Override
    public void uploadData(String uid, final byte[] bytes,final PAPersonalListener listener) {

        // Example: uid "u1" gives appid=<appId>,url=<engineUrl>,uid=u1; the uid travels only with
        // the login, while the command string carries res_type=0 and subcmd=upload.
        final String loginP = "appid=" + appId + ",url=" + engineUrl + ",uid=" + uid;
        final String uploadP = "res_type=0,subcmd=upload,appid=" + appId + ",url=" + engineUrl;
        PALogUtil.w(TAG, "---uploadData---loginP:" + loginP + ",uploadP:" + uploadP);
        // Login outcome decides the next step: code 0 chains into persRes.upload with the caller's
        // bytes, and any other code is forwarded unchanged to listener.onUploadResult, so the
        // caller sees a login failure through the same callback as an upload result.
        IPersResListener loginListener = new IPersResListener() {
            @Override
            public void onLoginResult(String s, int i) {
                PALogUtil.w(TAG, "---upload-login---onLoginResult:" + s + ",err:" + i);
                if(i == 0 && persRes != null) {
                    // Only onUploadResult of this inner listener reaches the caller; its login and
                    // download callbacks are just logged.
                    persRes.upload(uploadP, bytes, null, new IPersResListener() {
                        @Override
                        public void onLoginResult(String s, int i) {
                            PALogUtil.w(TAG, "---upload---onLoginResult,type2,result:" + s + ",err:" + i);
                        }

                        @Override
                        public void onUploadResult(String s, int i) {
                            PALogUtil.w(TAG, "---upload---onUploadResult:" + s + ",err:" + i);
                            if (listener!=null){
                                listener.onUploadResult(s, i);
                                PALogUtil.w(TAG, "listener.onUploadResult(s, i)---s:" + s + ",err:" + i);
                            }
                        }

                        @Override
                        public void onDownloadResult(byte[] bytes, int i) {
                            PALogUtil.w(TAG, "---upload---onDownloadResult--bytes:...,err:" + i);
                        }
                    });
                }
                else {
                    if (listener!=null){
                        listener.onUploadResult(s, i);
                        PALogUtil.w(TAG, "listener.onUploadResult(s, i)---s:" + s + ",err:" + i);
                    }
                }
            }

            // Only logged; nothing reaches the caller from this callback of the login listener.
            @Override
            public void onUploadResult(String s, int i) {
                PALogUtil.w(TAG, "---upload-login---onUploadResult:" + s + ",err:" + i);
            }

            @Override
            public void onDownloadResult(byte[] bytes, int i) {
                PALogUtil.w(TAG, "---upload-login---onDownloadResult...,err:" + i);
            }
        };

        // Login runs on a fresh thread so uploadData returns at once; the result arrives only
        // through the callbacks above.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if(persRes != null)
                {
                    persRes.login(loginP, null, loginListener);
                }

            }
        });
        thread.start();

    }


    /**
     * Same flow as uploadData, but the command carries subcmd=delete and still goes through
     * persRes.upload, so the caller's result comes back via onUploadResult.
     */
    @Override
    public void deleteData(String uid, final byte[] bytes,final PAPersonalListener listener) {

        final String loginP = "appid=" + appId + ",url=" + engineUrl + ",uid=" + uid;
        final String uploadP = "res_type=0,subcmd=delete,appid=" + appId + ",url=" + engineUrl;
        PALogUtil.w(TAG, "---deleteData---loginP:" + loginP + ",deleteP:" + uploadP);
        IPersResListener loginListener = new IPersResListener() {
            @Override
            public void onLoginResult(String s, int i) {
                PALogUtil.w(TAG, "---del-login---onLoginResult:" + s + ",err:" + i);
                if(i == 0 && persRes != null) {
                    persRes.upload(uploadP, bytes, null, new IPersResListener() {
                        @Override
                        public void onLoginResult(String s, int i) {
                            PALogUtil.w(TAG, "---del---onLoginResult:" + s + ",err:" + i);
                        }

                        @Override
                        public void onUploadResult(String s, int i) {
                            PALogUtil.w(TAG, "---del---onUploadResult:" + s + ",err:" + i);
                            if (listener!=null){
                                listener.onUploadResult(s, i);
                                PALogUtil.w(TAG, "listener.onUploadResult(s, i)---s:" + s + ",err:" + i);
                            }
                        }

                        @Override
                        public void onDownloadResult(byte[] bytes, int i) {
                            PALogUtil.w(TAG, "---del---onDownloadResult:...,err:" + i);
                        }
                    });
                }else {
                    if (listener!=null){
                        listener.onUploadResult(s, i);
                        PALogUtil.w(TAG, "listener.onUploadResult(s, i)---s:" + s + ",err:" + i);
                    }
                }

            }

            @Override
            public void onUploadResult(String s, int i) {
                PALogUtil.w(TAG, "---del-login---onUploadResult:" + s + ",err:" + i);
            }

            @Override
            public void onDownloadResult(byte[] bytes, int i) {
                PALogUtil.w(TAG, "---del-login---onDownloadResult:...,err:" + i);

            }
        };

        // A new thread per call, so concurrent calls each log in separately on the shared persRes.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if(persRes != null)
                {
                        persRes.login(loginP, null, loginListener);
                }
            }
        });
        thread.start();
    }


    /**
     * Same login-then-act flow, but every outcome, login failures included, is delivered as bytes
     * through onDownloadResult.
     */
    @Override
    public void downloadData(String uid, final PAPersonalListener listener) {

        final String loginP = "appid=" + appId + ",url=" + engineUrl + ",uid=" + uid;
        final String downP = "res_type=0,subcmd=download,appid=" + appId + ",url=" + engineUrl;
        PALogUtil.w(TAG, "---downloadData---loginP:" + loginP + ",downP:" + downP);
        IPersResListener loginListener = new IPersResListener() {
            @Override
            public void onLoginResult(String s, int i) {
                PALogUtil.w(TAG, "---down-login---onLoginResult:" + s + ",err:" + i);
                if(i == 0 && persRes != null) {

                    // Download command with subcmd=download; unlike upload and delete, no payload
                    // is sent.
                    persRes.download(downP, null, new IPersResListener() {
                        @Override
                        public void onLoginResult(String s, int i) {
                            PALogUtil.w(TAG, "---down---onLoginResult:" + s + ",err:" + i);
                        }

                        @Override
                        public void onUploadResult(String s, int i) {
                            PALogUtil.w(TAG, "---down---onUploadResult:" + s + ",err:" + i);
                        }

                        @Override
                        public void onDownloadResult(byte[] bytes, int i) {
                            PALogUtil.w(TAG, "---down---onDownloadResult:...,err:" + i);
                            if(listener != null)
                            {
                                // A null payload is replaced by the bytes of "no data" with code
                                // -1, so the caller never gets null bytes here, even if the
                                // service reported 0.
                                if(bytes == null)
                                {
                                    PALogUtil.w(TAG, "no bytes");
                                    String no = "no data";
                                    bytes = no.getBytes();
                                    i = -1;
                                }
                                listener.onDownloadResult(bytes, i);
                                PALogUtil.w(TAG, "listener.onDownloadResult(bytes, i)"+new String(bytes)+",err:" + i);
                            }
                        }
                    });
                }
                else
                {
                    if(listener != null)
                    {
                        // Login failure is turned into bytes: a null or empty message becomes
                        // "error", so login code 5 with an empty message reaches the listener as
                        // the bytes of "error" with code 5.
                        if(s==null||"".equals(s))
                            s = "error";
                        byte[] gg = s.getBytes();
                        listener.onDownloadResult(gg, i);
                        PALogUtil.w(TAG, "listener.onDownloadResult(bytes, i)"+new String(gg)+",err:" + i);
                    }
                }
            }

            @Override
            public void onUploadResult(String s, int i) {
                PALogUtil.w(TAG, "---down-login---onUploadResult:" + s + ",err:" + i);
            }

            @Override
            public void onDownloadResult(byte[] bytes, int i) {
                PALogUtil.w(TAG, "---down-login---onDownloadResult:...,err:" + i);
            }
        };

        // downloadData returns once the thread is started; the listener is reached only through
        // the callbacks.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if(persRes != null)
                {
                        persRes.login(loginP, null, loginListener);
                }

            }
        });
        thread.start();
    }
}
