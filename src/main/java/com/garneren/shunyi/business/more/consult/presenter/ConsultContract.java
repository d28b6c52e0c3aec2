/*
 * Defines what the consultation screen and its presenter exchange. The presenter uploads
 * attachment files and submits a title and question. It reports each outcome to the view through
 * paired success and failure callbacks. Accessory carries one attachment's local path and type
 * code.
 */
package com.garneren.shunyi.business.more.consult.presenter;

import android.support.annotation.NonNull;

import com.garneren.shunyi.business.more.consult.net.ConsultBiz;

import java.util.List;

public class ConsultContract {

    public interface IPresenter {
        void uploadAccessoryList(List<Accessory> list, ConsultBiz.FileUploadListener listener);

        void uploadConsult(@NonNull String title, @NonNull String question);
    }

    public interface IView {

        void uploadAccessoryListSuccess();

        void uploadAccessoryListFailed(String code, String msg);

        void uploadConsultSuccess();

        void uploadConsultFailed(String code, String msg);
    }

    /**
     * ConsultPresenter reads only filePath, which it turns into a File. type holds one of the
     * TYPE_ACCESSORY_ codes.
     */
    public static class Accessory {
        public static final int TYPE_ACCESSORY_DEFAULT = 0;
        public static final int TYPE_ACCESSORY_IMG = 1;
        public static final int TYPE_ACCESSORY_DOC = 2;
        public static final int TYPE_ACCESSORY_PDF = 3;
        public static final int TYPE_ACCESSORY_XLS = 4;

        public String filePath;
        public int type;

        public boolean isUploadFinish = false;
    }
}
