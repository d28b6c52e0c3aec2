/*
 * Runs a consultation form where the user enters a title and content, attaches up to ten files
 * from the camera, the album or a file picker, and submits. Attachments live in
 * selectAccessoryList, and every change rebuilds the grid adapter through updateAccessory, which
 * appends an empty entry that acts as the add button. Commit validates both texts, then either
 * hands the attachments to the presenter for upload behind a progress dialog or skips straight to
 * uploadAccessoryListSuccess. That callback sends the text with uploadConsult, and
 * uploadConsultSuccess closes the screen. Camera shots arrive through a permission-wrapped
 * TakePhoto in takeSuccess; album and file picks arrive in onActivityResult.
 */
package com.garneren.shunyi.business.more.consult.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.picture.takephoto.app.TakePhoto;
import com.garneren.lib.picture.takephoto.app.TakePhotoImpl;
import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.InvokeParam;
import com.garneren.lib.picture.takephoto.model.TContextWrap;
import com.garneren.lib.picture.takephoto.model.TImage;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;
import com.garneren.lib.picture.takephoto.permission.InvokeListener;
import com.garneren.lib.picture.takephoto.permission.PermissionManager;
import com.garneren.lib.picture.takephoto.permission.TakePhotoInvocationHandler;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.OnSingleChoiceListener;
import com.garneren.lib.widget.dialog.bottomchoice.BottomChoiceDialogFragment;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.common.view.FileUploadProgressDialog;
import com.garneren.shunyi.business.fileselector.activity.MediaStoreActivity;
import com.garneren.shunyi.business.fileselector.utils.PermissionSettingUtils;
import com.garneren.shunyi.business.more.R;
import com.garneren.shunyi.business.more.consult.net.ConsultBiz;
import com.garneren.shunyi.business.more.consult.presenter.ConsultContract;
import com.garneren.shunyi.business.more.consult.presenter.ConsultPresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Registers the screen with ARouter under "/consult/main", so other modules can open it by path
 * and may pass a "title" extra.
 */
@Route(path = "/consult/main")
public class ConsultActivity extends BaseStatusBarActivity implements TakePhoto.TakeResultListener, InvokeListener, ConsultContract.IView {
    /**
     * Text caps are enforced twice: by a LengthFilter on each field and by trimming in
     * afterTextChanged. The counter labels show the current length against these values.
     */
    private static final int MAX_TITLE_INPUT = 300;
    private static final int MAX_CONTENT_INPUT = 500;
    /**
     * Once the list holds this many entries, the add entry is no longer shown. The album picker is
     * also asked for at most the remaining count.
     */
    private static final int MAX_ACCESSORY = 10;

    /**
     * Distinguishes album results from file-picker results in onActivityResult; camera results are
     * routed through TakePhoto instead.
     */
    private static final int REQUEST_CODE_PICTURE_SELECT    = 100;//选择图片
    private static final int REQUEST_CODE_FILES_SELECT      = 200;//选择文件

    private Context mContext;
    private PascToolbar mToolbar;
    private EditText mTitleInputET;
    private TextView mTitleInputLengthTV;
    private EditText mContentInputET;
    private TextView mContentInputLengthTV;
    private RecyclerView mRecycleView;
    private Button mCommitBtn;

    /**
     * takePhoto is created lazily by getTakePhoto. invokeParam keeps the call that was paused when
     * a permission check returned WAIT, so it can be resumed after the permission result.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Camera capture needs the camera plus storage; the album and file picker request only the two
     * storage permissions below.
     */
    String[] needCameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    String[] needSdcardPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Source of truth for the attachments. The adapter receives a copy plus a placeholder, while
     * the upload listener sets isUploadFinish on these same items.
     */
    private ArrayList<ConsultContract.Accessory> selectAccessoryList = new ArrayList<>();

    private ConsultPresenter mPresenter;

    /**
     * Set from the fields when commit is pressed, or prefilled from the intent.
     * uploadAccessoryListSuccess reads both, so they must be set before any upload starts.
     */
    private String consultTitle;//咨询标题
    private String consultContent;//咨询内容

    /**
     * Created on demand and set back to null on dismiss, so each upload run starts with a new
     * dialog.
     */
    private FileUploadProgressDialog mFUPDialog;//文件上传进度条提示框

    @Override
    protected int layoutResId() {
        return R.layout.pasc_activity_consult;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // Assigned before initView because the grid layout manager and the adapter both take
        // mContext.
        mContext = this;

        // Views must exist before listeners are attached. initData builds the presenter that the
        // commit handler uses and fills the grid for the first time.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mToolbar = findViewById(R.id.pasc_activity_consult_toolbar);
        mTitleInputET = findViewById(R.id.pasc_activity_consult_input_title_et);
        mTitleInputLengthTV = findViewById(R.id.pasc_activity_consult_title_input_length_tv);
        mContentInputET = findViewById(R.id.pasc_activity_consult_input_content_et);
        mContentInputLengthTV = findViewById(R.id.pasc_activity_consult_content_input_length_tv);
        mRecycleView = findViewById(R.id.pasc_activity_consult_rv);
        mCommitBtn = findViewById(R.id.pasc_activity_consult_commit_btn);

        // Caps typing and pasting at the field level, e.g. a 350-character paste into the title
        // keeps only the first 300.
        mTitleInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE_INPUT)});
        mContentInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_INPUT)});
        // Three columns with 20 px gaps, computed in GridSpacingItemDecoration. The layout manager
        // reports that it cannot scroll vertically, so the grid does not scroll by itself.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, 20));
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Counters start at zero because the fields start empty; a prefilled title updates its
        // counter through the watcher in initListener.
        mTitleInputLengthTV.setText("0/" + MAX_TITLE_INPUT);
        mContentInputLengthTV.setText("0/" + MAX_CONTENT_INPUT);
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        // The toolbar back icon goes through the same exit confirmation as the hardware back key.
        mToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                keyBack();
            }
        });

        mTitleInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the filter in place the length never exceeds the cap, so delete(300, 300)
                // removes nothing. The label is refreshed on every edit, e.g. 12 characters gives
                // "12/300".
                if (s.length() >= MAX_TITLE_INPUT) {
                    s.delete(MAX_TITLE_INPUT, s.length());
                }
                mTitleInputLengthTV.setText(String.valueOf(s.length()) + "/" + MAX_TITLE_INPUT);
            }
        });

        mContentInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trim-and-count rule as the title, with a cap of 500, e.g. "0/500" after
                // clearing the field.
                if (s.length() >= MAX_CONTENT_INPUT) {
                    s.delete(MAX_CONTENT_INPUT, s.length());
                }
                mContentInputLengthTV.setText(String.valueOf(s.length()) + "/" + MAX_CONTENT_INPUT);
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are read at commit time. An empty title returns before content is checked,
                // so only one toast appears per press.
                consultTitle = mTitleInputET.getText().toString();
                consultContent = mContentInputET.getText().toString();

                if (TextUtils.isEmpty(consultTitle)) {
                    ToastUtils.toastMsg(R.string.pasc_consult_title_empty);
                    return;
                }

                if (TextUtils.isEmpty(consultContent)) {
                    ToastUtils.toastMsg(R.string.pasc_consult_content_empty);
                    return;
                }

                // With attachments, the dialog is shown and the counters are reset before
                // uploading. Without attachments, the success callback is called directly, which
                // submits the text alone.
                if (selectAccessoryList.size() > 0) {
                    showFileUploadProgressDialog();
                    fileUploadIndex = 0;
                    fileUploadTotalSize = selectAccessoryList.size();
                    mPresenter.uploadAccessoryList(selectAccessoryList, new ConsultBiz.FileUploadListener() {
                        @Override
                        public void progress(String uuid, float progressFloat, boolean finish) {
                            // Progress arrives as a fraction and is truncated to a percent, e.g.
                            // 0.985 becomes 98. Anything at 98 or above counts as that file being
                            // finished.
                            int progress = (int) (progressFloat * 100);
                            if (progress >= 98) {
                                // Marking happens under the activity lock, so two progress calls
                                // for finished files cannot advance the counter at the same time.
                                synchronized(ConsultActivity.this) {
                                    for (ConsultContract.Accessory item : selectAccessoryList) {
                                        // Matches the accessory whose path contains the uuid.
                                        // isUploadFinish stops repeated high-progress calls for
                                        // the same file from counting it twice. The index stops at
                                        // total minus one, so with three files it goes 0, 1, 2 and
                                        // the label never exceeds "3/3".
                                        if (item.filePath.contains(uuid)
                                                && !item.isUploadFinish) {
                                            if (fileUploadIndex < (fileUploadTotalSize-1)) {
                                                fileUploadIndex++;
                                                fileUploadName = uuid;
                                            }
                                            item.isUploadFinish = true;
                                        }
                                    }
                                }
                            }

                            // The dialog text is rebuilt on every progress call, with a one-based
                            // position, e.g. index 1 of 3 shows "当前 2/3".
                            String title = "正在上传：" + fileUploadName;
                            String index = "当前"+" " + (fileUploadIndex + 1) + "/" + fileUploadTotalSize;
                            updateFileUploadProgressDialog(title, progress, index);
                        }
                    });
                } else {
                    uploadAccessoryListSuccess();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An optional "title" extra prefills the title and moves focus to the content field so the
        // user can continue typing.
        if (getIntent().hasExtra("title")) {
            consultTitle = getIntent().getStringExtra("title");
            mTitleInputET.setText(consultTitle);
            mContentInputET.requestFocus();
        }

        // The presenter reports back through the IView callbacks below: the upload success and
        // failure methods and the consult success and failure methods.
        mPresenter = new ConsultPresenter(mContext, this);

        //显示添加附件入口
        updateAccessory();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key does not finish the screen directly; it always asks first.
        keyBack();
    }

    /**
     * 控制键盘返回
     */
    private void keyBack() {
        showBackDialog();
    }

    /**
     * 退出提示框
     */
    private void showBackDialog() {
        // The confirm button keeps the user on the form and only closes the dialog. The close
        // button discards the input by finishing the activity.
        ConfirmDialogFragment exitDialog = new ConfirmDialogFragment.Builder()
                .setDesc(getString(R.string.pasc_consult_back_warning))
                .setCloseText(getString(R.string.pasc_consult_abandon))
                .setCloseTextColor(getResources().getColor(R.color.pasc_secondary_text))
                .setConfirmText(getString(R.string.pasc_consult_consult))
                .setConfirmTextColor(getResources().getColor(R.color.pasc_primary))
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        finish();
                    }
                })
                .build();
        exitDialog.show(getSupportFragmentManager(), "exitDialog");
    }

    /**
     * 选择 照片/文件 弹窗
     */
    private void showChooseDialog() {
        // Item order defines the positions handled in onSingleChoice: 0 is camera, 1 is album and
        // 2 is file.
        ArrayList<CharSequence> items = new ArrayList<>();
        items.add(getResources().getString(R.string.pasc_camera));
        items.add(getResources().getString(R.string.pasc_album));
        items.add(getResources().getString(R.string.pasc_file));

        new BottomChoiceDialogFragment.Builder()
                .setItems(items)
                .setTitle(getResources().getString(R.string.pasc_accessory_select))
                .setCloseText(getResources().getString(R.string.cancel))
                .setOnSingleChoiceListener(new OnSingleChoiceListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onSingleChoice(BottomChoiceDialogFragment dialogFragment, int position) {
                        dialogFragment.dismiss();
                        if (position == 0) {
                            // 拍照
                            PermissionUtils.requestWithDialog(ConsultActivity.this, needCameraPermission).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        chooseFromCamera();
                                    }
                                }
                            });

                        } else if (position == 1) {
                            // 自定义的相册
                            PermissionUtils.requestWithDialog(ConsultActivity.this, needSdcardPermission).subscribe(aBoolean -> {
                                if (aBoolean) {
                                    // The album is limited to the free slots, e.g. with 3
                                    // attachments already chosen the user may pick up to 7.
                                    NewPictureSelectActivity.actionStart(ConsultActivity.this, REQUEST_CODE_PICTURE_SELECT, MAX_ACCESSORY - selectAccessoryList.size());
                                }
                            });

                        } else {
                            // 选择文件
                            chooseFromFile();
                        }
                    }
                })
                .setOnCloseListener(new OnCloseListener<BottomChoiceDialogFragment>() {
                    @Override
                    public void onClose(BottomChoiceDialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                }).build().show(this.getSupportFragmentManager(), "BottomChoiceDialogFragment");
    }

    /**
     * 从拍照中选择
     */
    private void chooseFromCamera() {
        TakePhoto takePhoto = getTakePhoto();
        // Each shot gets a new file in the public DCIM folder, named by the current time in
        // milliseconds. The parent directory is created if it is missing.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are applied to the shared TakePhoto before every capture, then
        // the camera is launched to write to imageUri.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 从文件中选择
     */
    public void chooseFromFile() {
        // Unlike the camera and album paths, a denial here opens the app's permission settings.
        PermissionUtils.request(this, needSdcardPermission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(ConsultActivity.this, MediaStoreActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FILES_SELECT);
                } else {
                    PermissionSettingUtils.gotoPermissionSetting(ConsultActivity.this);
                }
            }
        });
    }

    /**
     * 图片压缩设置
     */
    private void configCompress(TakePhoto takePhoto) {
        // Limits are 100 * 1024 = 102400 bytes and 800 px. takeSuccess reads getOriginalPath, so
        // the attachment is the raw file that enableReserveRaw keeps.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 拍照选项设置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The library's own gallery and image correction are both turned off.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 获取带权限处理的 TakePhoto 实例
     */
    public TakePhoto getTakePhoto() {
        // The instance is built once and wrapped by TakePhotoInvocationHandler, so each call first
        // passes through invoke() below for a permission check. The activity serves as both the
        // context and the result listener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image is added by its original path, and the grid is rebuilt once after
        // the loop.
        Iterator imageIterator = result.getImages().iterator();

        while(imageIterator.hasNext()) {
            Object image = imageIterator.next();
            String filePath = ((TImage)image).getOriginalPath();
            addSelectFile(filePath);
        }
        updateAccessory();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel are only logged; the attachment list is left unchanged.
        PascLog.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        PascLog.i(TAG, "takeCancle");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the intercepted method. On WAIT, the call is stored so
        // onRequestPermissionsResult can replay it through handlePermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system result into a permission type and lets PermissionManager resume or
        // drop the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, which is how camera results reach takeSuccess. The
        // album and file codes are then handled here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE_SELECT && data != null) {//选择图片
            // The album returns its paths in the "images" extra. If the list is missing, the grid
            // is still rebuilt but with no change.
            List<String> pictures = data.getStringArrayListExtra("images");
            if (pictures != null) {
                Iterator pictureIterator = pictures.iterator();

                while(pictureIterator.hasNext()) {
                    String image = (String)pictureIterator.next();
                    addSelectFile(image);
                }
            }
            updateAccessory();

        } else if (requestCode == REQUEST_CODE_FILES_SELECT && data != null) {//选择文件
            // The file picker returns a single path in "selectFile". An empty path returns at once
            // without touching the list.
            String filePath = data.getStringExtra("selectFile");
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            addSelectFile(filePath);
            updateAccessory();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 校验文件类型，加入附件列表
     */
    private void addSelectFile(String filePath) {
        ConsultContract.Accessory accessory = new ConsultContract.Accessory();
        accessory.filePath = filePath;

        // Files over 10 * 1024 * 1024 = 10485760 bytes are refused with a toast and not added.
        // File.length is 0 for a missing file, so such a path passes this check.
        File file = new File(filePath);
        if (file.length() > 10 * 1024 * 1024) {
            ToastUtils.toastMsg(R.string.pasc_consult_warning_accessory_more_than_10);
            return;
        }

        if (accessory.filePath != null) {
            // The type comes from the lower-cased extension, e.g. "Scan.PDF" gives 3 and
            // "notes.txt" gives 0. onBindViewHolder maps these numbers to icons.
            if (accessory.filePath.toLowerCase().endsWith(".jpg")
                    || accessory.filePath.toLowerCase().endsWith(".jpeg")
                    || accessory.filePath.toLowerCase().endsWith(".png")) {
                accessory.type = 1;//Image
            } else if (accessory.filePath.toLowerCase().endsWith(".doc")
                    || accessory.filePath.toLowerCase().endsWith(".docx")) {
                accessory.type = 2;//DOC
            } else if (accessory.filePath.toLowerCase().endsWith(".pdf")) {
                accessory.type = 3;//PDF
            } else if (accessory.filePath.toLowerCase().endsWith(".xls")
                    || accessory.filePath.toLowerCase().endsWith(".xlsx")) {
                accessory.type = 4;//XLS
            } else {
                accessory.type = 0;//Other
            }
        }
        // Each call appends, so picking the same file twice yields two entries.
        selectAccessoryList.add(accessory);
    }

    /**
     * 更新附件列表
     */
    private void updateAccessory() {
        // Collections.copy needs a destination at least as long as the source, so a list of nulls
        // of the same size is built first. The copy is shallow and shares the Accessory objects.
        ArrayList<ConsultContract.Accessory> tmpList = new ArrayList<>(Arrays.asList(new ConsultContract.Accessory[selectAccessoryList.size()]));
        Collections.copy(tmpList, selectAccessoryList);

        // The placeholder has no filePath and becomes the add button. For example, 9 attachments
        // give 10 cells including add, while 10 attachments give no add cell.
        if (tmpList.size() < MAX_ACCESSORY) {
            tmpList.add(new ConsultContract.Accessory());//添加附件入口
        }

        // A new adapter is set on every change, so adapter positions always match the current
        // list.
        mRecycleView.setAdapter(new AccessoryAdapter(mContext, tmpList));
    }

    @Override
    public void uploadAccessoryListSuccess() {
        // The progress dialog is closed before the loading indicator appears. The text is then
        // sent using the values captured at commit.
        dismissFileUploadProgressDialog();

        showLoading("", false);
        mPresenter.uploadConsult(consultTitle, consultContent);
    }

    @Override
    public void uploadAccessoryListFailed(String errorCode, String errorInfo) {
        // On failure the user stays on the form with the attachments intact and can press commit
        // again.
        dismissFileUploadProgressDialog();

        ToastUtils.toastMsg(errorInfo);
    }

    @Override
    public void uploadConsultSuccess() {
        // Only a successful text submission closes the screen.
        dismissLoading();
        ToastUtils.toastLongMsg(getResources().getString(R.string.pasc_consult_commit_success));
        finish();
    }

    @Override
    public void uploadConsultFailed(String errorCode, String errorInfo) {
        dismissLoading();
        ToastUtils.toastMsg(errorInfo);
    }

    /**
     * Shared between the commit handler, the progress callback and showFileUploadProgressDialog.
     */
    private int fileUploadIndex = 0;//文件列表索引
    private int fileUploadTotalSize = 0;//文件列表总数
    private String fileUploadName = "";//标记最近一次上传文件名
    /**
     * 显示文件上传进度条
     */
    private void showFileUploadProgressDialog() {
        if (mFUPDialog == null) {
            mFUPDialog = new FileUploadProgressDialog(mContext, R.style.base_dialog);
            mFUPDialog.setCancelable(false);
            mFUPDialog.setCanceledOnTouchOutside(false);
        }

        // The first label uses the first attachment's file name. The list is non-empty here
        // because commit only calls this when size is above zero.
        File file = new File(selectAccessoryList.get(0).filePath);
        fileUploadName = file.getName();

        mFUPDialog.updateTitle("正在上传："+ fileUploadName);
        mFUPDialog.updateProgress(0);
        mFUPDialog.updateIndex("当前"+" 1/" + selectAccessoryList.size());

        mFUPDialog.show();
    }

    /**
     * 更新上传进度
     */
    private void updateFileUploadProgressDialog(String title, int progress, String index) {
        // Progress calls that arrive after the dialog has been dismissed and nulled are ignored.
        if (mFUPDialog != null) {
            mFUPDialog.updateTitle(title);
            mFUPDialog.updateIndex(index);
            mFUPDialog.updateProgress(progress);
        }
    }

    /**
     * 关闭文件上传进度条
     */
    private void dismissFileUploadProgressDialog() {
        if (mFUPDialog != null) {
            if (mFUPDialog.isShowing()) {
                mFUPDialog.dismiss();
            }
        }
        // Nulled even when the dialog was not showing, so the next upload creates a fresh one.
        mFUPDialog = null;
    }

    /**
     * RV的间隔Decoration
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With 3 columns and 20 px, column 0 gets left 0 and right 14, column 1 gets left 6
            // and right 7, and column 2 gets left 13 and right 0. Each neighbouring pair therefore
            // sums to a 20 px gap. Only items from the second row onward get a top gap.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * 列表Adapter
     */
    class AccessoryAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ConsultContract.Accessory> itemDataList;

        public AccessoryAdapter(Context context, List<ConsultContract.Accessory> itemDataList) {
            this.context = context;
            this.itemDataList = itemDataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The item is inflated without a parent, so it does not take layout params from the
            // RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.pasc_item_consult_accessory, null);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final ConsultContract.Accessory itemData = itemDataList.get(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // An entry with a path is a real attachment; an empty path marks the add entry. Images
            // load from their path with the generic icon as a placeholder, while other types get
            // fixed icons.
            if (!TextUtils.isEmpty(itemData.filePath)) {//显示文件
                switch (itemData.type) {
                    case 1://Image
                        PascImageLoader.getInstance().loadImageUrl(itemData.filePath, itemViewHolder.imgIV, R.drawable.pasc_ic_accessory, 0);
                        break;
                    case 2://DOC
                        itemViewHolder.imgIV.setImageResource(R.drawable.pasc_ic_accessory_doc);
                        break;
                    case 3://PDF
                        itemViewHolder.imgIV.setImageResource(R.drawable.pasc_ic_accessory_pdf);
                        break;
                    case 4://XLS
                        itemViewHolder.imgIV.setImageResource(R.drawable.pasc_ic_accessory_xls);
                        break;
                    default://Other
                        itemViewHolder.imgIV.setImageResource(R.drawable.pasc_ic_accessory);
                        break;
                }

                itemViewHolder.closeIV.setVisibility(View.VISIBLE);
                // Holders are recycled, so the add entry's click listener must be cleared when the
                // holder shows a real file.
                itemViewHolder.imgIV.setOnClickListener(null);
            } else {//添加附件入口
                itemViewHolder.imgIV.setImageResource(R.drawable.pasc_ic_add_normal);
                itemViewHolder.closeIV.setVisibility(View.GONE);
                itemViewHolder.imgIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseDialog();
                    }
                });
            }

            // Removing by adapter position works because the adapter list is an ordered copy of
            // selectAccessoryList with the placeholder last. The close icon is hidden on the
            // placeholder, and the grid is rebuilt after each removal.
            itemViewHolder.closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAccessoryList.remove(position);
                    updateAccessory();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is always given a list here, but the null guard keeps the count at 0 if
            // it is not.
            if (itemDataList == null) {
                return 0;
            }
            return itemDataList.size();
        }

        /**
         * Item
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * imgIV shows the preview or the add icon, and closeIV removes the attachment.
             */
            private ImageView imgIV;
            private ImageView closeIV;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imgIV = itemView.findViewById(R.id.pasc_item_consult_accessory_iv);
                closeIV = itemView.findViewById(R.id.pasc_item_consult_accessory_close);
            }
        }
    }
}
