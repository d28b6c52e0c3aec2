/*
 * Stores report records as JSON in files under one folder and uploads those files later. save and
 * reportFiles only enqueue work for a single background Worker thread, so writes and uploads run
 * one at a time in queue order. For each record the Worker calls doSave, which keeps one Writer
 * open on the current file, appends the record and, every few saves, may start an upload. Uploads
 * go through the UploadStrategy, by default one that renames each file with a reported suffix and
 * deletes it after a successful report. Files older than fileSaveTime days are deleted before
 * uploads.
 */
package com.garneren.lib.reportdata.file;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.lib.base.util.NetworkUtils;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.reportdata.file.backup.IBackupStrategy;
import com.garneren.lib.reportdata.file.naming.DateNameGenerator;
import com.garneren.lib.reportdata.file.naming.INameGenerator;
import com.garneren.lib.reportdata.file.report.ReportRxUtils;

import io.reactivex.functions.Consumer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.io.FileUtils;

/**
 * 文件存储类
 *
 * <p> 数据之间用,隔开
 */
public class FileStorage {

    private static final int WRITE_COUNT = 5;//每写入多少次检查一次上传

    private final String folderPath;//数据存储目录
    private final INameGenerator fileNameGenerator;//数据存储的文件命名
    private final IBackupStrategy backupStrategy;//数据上传的策略
    /**
     * -1 means no save has happened yet, which forces an upload check on the very first write.
     */
    private int count = -1;

    private Writer writer;

    /**
     * Days to keep files; zero or less turns off age-based deletion, and the builder leaves it at
     * 0 unless set.
     */
    private final int fileSaveTime;

    private String mConfigName;

    /**
     * True while the open file is empty, so the first record is written without a leading comma
     * separator.
     */
    private boolean isFirstWriter;

    private boolean isReportEnable;

    /**
     * Marks a file renamed for upload; such files are not renamed again, only re-sent.
     */
    public static final String REPORTED_FILE_END = "_reported";

    private UploadStrategy uploadStrategy;

    private volatile Worker worker;
    private static final boolean USE_WORKER = true;

    public String getConfigName() {
        return mConfigName;
    }

    public UploadStrategy getUploadStrategy() {
        return uploadStrategy;
    }

    public void setUploadStrategy(UploadStrategy uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    FileStorage(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        backupStrategy = builder.backupStrategy;
        fileSaveTime = builder.fileSaveTime;
        mConfigName = builder.configName;
        isReportEnable = builder.reportEnable;

        writer = new Writer();
        worker = new Worker();
        // 确保文件夹是存在的
        checkFolder();
        uploadStrategy = new DefaultUploadStrategy(this);
    }

    private void checkFolder() {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Returns at once; the record is written later on the worker thread, which is started here on
     * first use.
     */
    public void save(Object info) {
        if (!worker.isStarted()) {
            worker.start();
        }
        worker.enqueue(info);
    }


    /**
     * Queues an upload request rather than uploading directly, so it runs after every save queued
     * before it.
     */
    public void reportFiles() {
        if (!worker.isStarted()) {
            worker.start();
        }
        worker.enqueue(Worker.UPLOAD_DATA);
    }


    /**
     * Returns null when reporting is disabled. Expired files are removed first, but only while a
     * file is open, since the folder is taken from the writer's file.
     */
    public File[] getUploadFiles() {
        if (!isReportEnable) {
            return null;
        }
        File[] fileList = null;
        clearInvalidFile();
        File folder = new File(folderPath);
        fileList = folder.listFiles();
        return fileList;
    }

    public void closeWriter() {
        if (writer != null) {
            writer.close();
        }
    }

    public int getFileSaveTime() {
        return fileSaveTime;
    }

    /**
     * Runs on the worker thread. A new name is generated from the current time when the generator
     * reports changeable names or when no file is open; only a name different from the last one
     * closes the old file and opens the new one. If opening fails the record is dropped.
     */
    void doSave(Object data) {
        if (writer == null) {
            return;
        }
        String lastFileName = writer.getLastFileName();
        if ((fileNameGenerator != null && fileNameGenerator.isFileNameChangeable()) || lastFileName == null) {
            String newFileName = fileNameGenerator.generateFileName(System.currentTimeMillis());

            if (TextUtils.isEmpty(newFileName)) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            if (!newFileName.equals(lastFileName)) {
                if (writer.isOpened()) {
                    writer.close();
                }
                // 创建文件
                boolean createSuccess = writer.open(newFileName);
                if (!createSuccess) {
                    return;
                }
            }
        }
        // If the open file vanished after it was opened, it is recreated empty; if that fails, the
        // record is dropped.
        File lastFile = writer.getFile();
        if (lastFile != null && !lastFile.exists()) {
            try {
                lastFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (lastFile == null || !lastFile.exists()) {
            return;
        }

        // The lock is on the class, so appends from all FileStorage instances are serialized with
        // each other.
        synchronized (FileStorage.class) {
            writer.appendInfo(new Gson().toJson(data));
            PascLog.d("性能数据保存在文件：" + writer.getFile().getAbsolutePath());
        }

        if (backupStrategy != null) {//备份策略不为空时才触发上报
            // Trace: count is -1 on save 1, so the check runs and count ends at 1; saves 2 to 5
            // raise it to 5, and save 6 checks again, so checks fall on saves 1, 6, 11 and so on.
            // Count resets even when the network is down, so that check is skipped, not retried.
            if (count == -1 || count >= WRITE_COUNT) {//最初和后面的间隔写5次
                if (NetworkUtils.isNetworkAvailable()) {
                    File parent = lastFile.getParentFile();
                    // Expired files are cleared between the two checks so an upload is not started
                    // just for files that are about to be deleted.
                    if (backupStrategy.shouldBackup(parent)) {//判断是否有可以上传的文件
                        clearInvalidFile();
                        if (backupStrategy.shouldBackup(parent)) {//再次判断是否有可以上传的文件
                            if (isReportEnable && uploadStrategy != null) {
                                uploadStrategy.reportFileData(parent);
                            }
                        }
                    }
                }
                count = 0;
            }
            count++;
        }
    }

    private void clearInvalidFile() {
        File curWritingFile = writer.getFile();
        if (curWritingFile == null) {
            return;
        }
        File parent = curWritingFile.getParentFile();
        clearInvalidFile(parent);
    }

    public void clearInvalidFile(File parent) {
        clearInvalidFile(parent, fileSaveTime);
    }

    /**
     * Deletes every entry in the folder whose last modification is older than the limit, reported
     * files included. Example: fileSaveTime 3 gives 1000*60*60*24*3 = 259,200,000 ms.
     */
    private static void clearInvalidFile(File parent, int fileSaveTime) {
        if (fileSaveTime <= 0) {
            return;
        }
        if (parent == null || !parent.exists()) {
            return;
        }
        File[] fileList = parent.listFiles();
        if (fileList == null) {
            return;
        }
        for (File temp : fileList) {
            long fileExistTime = System.currentTimeMillis() - temp.lastModified();
            if (fileExistTime > (1000L * 60 * 60 * 24 * fileSaveTime)) {
                temp.delete();
            }
        }
    }

    /**
     * Owns the single open output file; its fields are reset together whenever a file is closed,
     * fails to open or disappears.
     */
    private class Writer {
        private File currentFile;
        private BufferedWriter bufferedWriter;
        private String lastFileName;

        boolean isOpened() {
            if (bufferedWriter == null) {
                return false;
            }
            return true;
        }

        /**
         * Clears its state when the current file no longer exists, such as after it was deleted or
         * renamed, so doSave opens a fresh file.
         */
        String getLastFileName() {
            if (currentFile != null && !currentFile.exists()) {
                lastFileName = null;
                currentFile = null;
            }
            return lastFileName;
        }

        File getFile() {
            return currentFile;
        }

        /**
         * Opens in append mode, so reopening an existing name continues that file, and a non-empty
         * file gets a comma before its next record.
         */
        boolean open(String newFileName) {
            try {
                lastFileName = newFileName;
                currentFile = new File(folderPath, newFileName);
                if (!currentFile.exists()) {
                    FileUtils.forceMkdirParent(currentFile);
                    currentFile.createNewFile();
                }
                isFirstWriter = currentFile.length() == 0;
                bufferedWriter = new BufferedWriter(new FileWriter(currentFile, true));
            } catch (Exception e) {
                e.printStackTrace();
                lastFileName = null;
                currentFile = null;
                return false;
            }
            return true;
        }

        /**
         * Fields are cleared in finally, so even a failed close leaves the Writer closed and makes
         * the next save open a file again.
         */
        boolean close() {
            if (bufferedWriter == null) {
                return true;
            }
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                bufferedWriter = null;
                lastFileName = null;
                currentFile = null;
            }
            return true;
        }

        /**
         * Records end up separated by a comma and newline, each on its own line; the flush after
         * every record writes it out rather than leaving it buffered. Write errors are swallowed
         * and that record is lost.
         */
        void appendInfo(String info) {
            try {
                if (!isFirstWriter) {//数据之间用,分隔
                    bufferedWriter.write(",\n");
                }
                bufferedWriter.write(info);
                bufferedWriter.newLine();
                isFirstWriter = false;
                bufferedWriter.flush();
            } catch (IOException ignore) {
            }
        }
    }

    private class Worker implements Runnable {

        /**
         * Any queued object equal to this string is treated as an upload request rather than a
         * record to save.
         */
        public static final String UPLOAD_DATA = "uploadData";
        private BlockingQueue<Object> blockingQueue = new LinkedBlockingQueue<>();

        void enqueue(Object info) {
            try {
                blockingQueue.put(info);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private volatile boolean started;

        boolean isStarted() {
            synchronized (this) {
                return started;
            }
        }

        /**
         * Starts the thread once, under the same lock isStarted uses, so two callers that both saw
         * it stopped still start one worker.
         */
        void start() {
            synchronized (this) {
                if (started) {
                    return;
                }
                new Thread(this).start();
                started = true;
            }
        }


        @Override
        public void run() {
            Object info;
            try {
                // take blocks until an item arrives and never returns null, so the loop runs until
                // the thread is interrupted.
                while ((info = blockingQueue.take()) != null) {
                    try {
                        if (info.equals(UPLOAD_DATA)) {
                            if (isReportEnable && uploadStrategy != null) {
                                uploadStrategy.reportFileData(new File(folderPath));
                            }
                        } else {
                            doSave(info);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (this) {
                    started = false;
                }
            }
        }
    }


    /**
     * Only folderPath is required; the name generator defaults to a DateNameGenerator, a null
     * backup strategy turns off upload checks in doSave, and reporting starts enabled.
     */
    public static class Builder {
        String folderPath;
        INameGenerator fileNameGenerator;
        IBackupStrategy backupStrategy;
        int fileSaveTime;
        String configName;
        boolean reportEnable = true;

        /**
         * @param folderPath 文件存储路径
         */
        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        /**
         * 自定义文件命名策略，默认按日期命名
         *
         * @param fileNameGenerator 文件命名策略
         * @return Builder
         */
        public Builder fileNameGenerator(INameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /**
         * 本地文件保存天数
         *
         * @param fileSaveTime 天数
         * @return Builder
         */
        public Builder fileSaveTime(int fileSaveTime) {
            this.fileSaveTime = fileSaveTime;
            return this;
        }

        /**
         * 自定义上传策略
         *
         * @param backupStrategy 上传策略
         * @return Builder
         */
        public Builder backupStrategy(IBackupStrategy backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        /**
         * 获取数据时区分不同的配置
         *
         * @param configName 配置名
         * @return Builder
         */
        public Builder setConfigName(String configName) {
            this.configName = configName;
            return this;
        }

        /**
         * @param enable 是否上报数据
         * @return Builder
         */
        public Builder setReportEnable(boolean enable) {
            this.reportEnable = enable;
            return this;
        }


        public FileStorage build() {
            fillEmptyFields();
            PascLog.i("FileStorage : " + printString());
            return new FileStorage(this);
        }

        /**
         * 初始化默认属性
         */
        private void fillEmptyFields() {
            if (fileNameGenerator == null) {
                fileNameGenerator = new DateNameGenerator();
            }
        }


        private String printString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("configName:");
            stringBuffer.append(configName);
            stringBuffer.append(", folderPath:" + folderPath);
            stringBuffer.append(", reportEnable:" + reportEnable);
            stringBuffer.append(", fileSaveTime:" + fileSaveTime);
            return stringBuffer.toString();
        }
    }

    /**
     * Uploads every file in the given folder, not just the one currently written.
     */
    private class DefaultUploadStrategy implements UploadStrategy {
        private final FileStorage fileStorage;

        DefaultUploadStrategy(FileStorage fileStorage) {
            this.fileStorage = fileStorage;
        }

        @Override
        public void reportFileData(final File folder) {
            if (folder == null) {
                return;
            }
            if (!folder.exists()) {
                return;
            }
            // Closing the writer first stops writes to the file about to be renamed and makes the
            // next save start a new file.
            fileStorage.clearInvalidFile(folder);
            fileStorage.closeWriter();
            for (final File f : folder.listFiles()) {
                File newFile = f;
                // Example: data.txt becomes data.txt_<millis>_reported; a file already ending in
                // _reported is sent again without renaming, retrying an earlier failed upload. If
                // the rename fails, newFile does not exist and that file is skipped.
                if (f.isFile() && !f.getName().endsWith(REPORTED_FILE_END)) {
                    newFile = new File(folder.getPath(), f.getName() + "_" + System.currentTimeMillis() + REPORTED_FILE_END);
                    f.renameTo(newFile);
                }
                if (newFile.exists()) {
                    final File finalNewFile = newFile;
                    ReportRxUtils.reportFile(fileStorage.mConfigName, newFile).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Only a true result deletes the file; otherwise it stays on disk with
                            // its reported suffix for a later pass.
                            if (aBoolean) {
                                finalNewFile.delete();
                            }
                        }
                    });
                }
            }
        }
    }
}
