package com.garneren.lib.reportdata.file;

import java.io.File;

/**
 * Decides how the files in a storage folder get uploaded; called with the folder, not a single
 * file.
 */
public interface UploadStrategy {

    /**
     * 上传数据
     *
     * @param folder 文件夹
     */
    void reportFileData(File folder);
}
