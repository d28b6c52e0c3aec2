/*
 * Keeps an in-memory list of crash dump records, mirrored as a JSON array in the app-private file
 * dump_file_cache.dat. Construction loads that file and drops records older than fourteen days or
 * whose dump file has vanished. It then starts a background thread to compress any dumps whose
 * paths lack a .zip suffix. save, delete and the cleanup and compression steps change the shared
 * list under the instance lock and rewrite the whole file after a change. getDumpEntities hands
 * out the list only once inited is true.
 */
package com.iflytek.crashcollect.dump;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.FileReadUtils;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.util.file.FileUtils2;
import com.iflytek.crashcollect.text.StringUtils2;
import com.iflytek.crashcollect.compress.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功  能：<p>
 * 1.缓存记录dump文件
 * 2.dump文件过期机制
 * 3.dump文件压缩
 * 4.dump文件删除
 */

public class DumpDataManagerImpl implements CrashDumper {
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; fourteen of these, 1,209,600,000 ms, is the age limit
     * in clearOutOfDated.
     */
    private final static long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private Context        context;
    /**
     * getDumpEntities returns this same list, so callers see later changes made by save, delete
     * and compression.
     */
    private List<DumpEntity> dumpEntities;
    /**
     * Volatile because getDumpEntities reads it without the lock; in this class it is set true
     * only when no dump needs compressing.
     */
    volatile boolean inited = false;

    public DumpDataManagerImpl(Context context) {
        this.context = context;
        init();
    }

    /**
     * Records must be loaded before expiry can check them, and expiry runs before compression so
     * expired dumps are deleted rather than zipped.
     */
    private void init() {
        inited = false;
        dumpEntities = new ArrayList<>();
        List<DumpEntity> list = readDumpEntities();
        if (!CollectionUtils2.isEmpty(list)) {
            dumpEntities.addAll(list);
        }
        clearOutOfDated();
        checkAndCompressDump();
    }

    @Override
    public synchronized void save(CrashInfo crashInfo, String filepath) {
        if (crashInfo == null || StringUtils2.isEmpty(filepath)) {
            return;
        }
        String crashId = crashInfo.getId();
        Logger2.d("DumpDataManagerImpl",
                "save | crashId = " + crashId + ", filename = " + filepath);
        //放入缓存
        DumpEntity entity = new DumpEntity();
        entity.setCrashid(crashId);
        entity.setFilepath(filepath);
        entity.setCreatetime(crashInfo.getCrashTime());
        dumpEntities.add(entity);
        //保存到文件
        saveDumpEntities(context, dumpEntities);
    }

    /**
     * Returns null when the read text is empty. Otherwise it returns the records parsed before any
     * error, since an exception stops the loop but the partial list is still returned. Elements
     * that are not JSON objects are skipped.
     */
    private List<DumpEntity> readDumpEntities() {
        String path = getDumpFilePath(context);
        String json = FileReadUtils.readFile(path);
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        List<DumpEntity> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DumpEntity entity = DumpEntity.fronJson(jsonObject);
                if (entity != null) {
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            Logger2.i("DumpDataManagerImpl", "readDumpEntities | error", e);
        }
        return list;
    }

    /**
     * An empty list deletes the file rather than writing an empty array. MODE_PRIVATE replaces
     * earlier content, so each call writes the full list.
     */
    private void saveDumpEntities(Context context, List<DumpEntity> entities) {
        File file = context.getFileStreamPath("dump_file_cache.dat");

        //列表为空，则删除文件
        if (CollectionUtils2.isEmpty(entities)) {
            Logger2.d("DumpDataManagerImpl", "saveDumpEntities | list is empty, delete dump file");
            FileUtils2.delete(file);
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (DumpEntity entity : entities) {
            JSONObject jsonObject = entity.toJSONObject();
            jsonArray.put(jsonObject);
        }
        String json = jsonArray.toString();

        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput("dump_file_cache.dat", Context.MODE_PRIVATE);
            FileUtils2.write(fos, json);
            Logger2.i("DumpDataManagerImpl", "saveRunData | finished");
        } catch (Exception e) {
            Logger2.e("DumpDataManagerImpl", "readData | close inputstream error", e);
        } finally {
            FileUtils2.closeQuietly(fos);
        }
    }

    private String getDumpFilePath(Context context) {
        File file = context.getFileStreamPath("dump_file_cache.dat");
        return file.getAbsolutePath();
    }

    /**
     * Removes records using DumpEntity.equals, which compares all four fields, so a record whose
     * path changed through compression must be passed in its current form. The file at each given
     * path is deleted even if no record matches.
     */
    @Override
    public synchronized void delete(List<DumpEntity> list) {
        Logger2.d("DumpDataManagerImpl", "delete");
        if (context == null) {
            return;
        }
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }

        for (DumpEntity entity : list) {
            String filepath = entity.getFilepath();
            //删除文件
            FileUtils2.delete(filepath);
            //移除缓存
            dumpEntities.remove(entity);
            Logger2.i("DumpDataManagerImpl", "delete | filename = " + filepath);
        }
        //重新保存
        saveDumpEntities(context, dumpEntities);
    }

    /**
     * 清除两星期前的日志
     */
    private synchronized void clearOutOfDated() {
        Logger2.i("DumpDataManagerImpl", "clearOutOfDated");
        File dumpFile = context.getFileStreamPath("dump_file_cache.dat");
        if (!dumpFile.exists()) {
            Logger2.i("DumpDataManagerImpl",
                    "clearOutOfDated | dump file not existed!");
            return;
        }

        if (CollectionUtils2.isEmpty(dumpEntities)) {
            Logger2.i("DumpDataManagerImpl",
                    "clearOutOfDated | dump data not existed!");
            return;
        }

        // Removing through the iterator, not the list, keeps the loop from throwing
        // ConcurrentModificationException.
        Iterator<DumpEntity> iterator = dumpEntities.iterator();
        long current = System.currentTimeMillis();
        boolean hasChange = false;

        while (iterator.hasNext()) {
            DumpEntity entity = iterator.next();
            // A time that parseTimeToMillis cannot parse yields 0, so the age exceeds fourteen
            // days and the record and its file are removed. Example: 15 days gives 1,296,000,000
            // ms, above 1,209,600,000, so it goes. At 13 days it stays unless its file no longer
            // exists.
            String timestamp = entity.getCreatetime();
            String filepath = entity.getFilepath();

            //比较时间，如果超过两星期则删除
            if (current - parseTimeToMillis(timestamp)
                    > ONE_DAY_MILLIS * 14) {
                //删除文件
                FileUtils2.delete(filepath);
                //删除缓存数据
                iterator.remove();
                Logger2.i("DumpDataManagerImpl",
                        "clearOutOfDated | delete " + filepath);
                hasChange = true;
            } else {
                //否则，判断文件是否已不存在
                File file = new File(filepath);
                if (!file.exists()) {
                    iterator.remove();
                    Logger2.i("DumpDataManagerImpl",
                            "clearOutOfDated | " + filepath + " is not existed!");
                    hasChange = true;
                }
            }
        }

        //如果有变化，需要重新保存
        if (hasChange) {
            saveDumpEntities(context, dumpEntities);
        }
    }

    /**
     * 压缩dump
     */
    private void checkAndCompressDump() {
        // When nothing needs zipping, the manager is ready at once. Otherwise inited is left false
        // here, and getDumpEntities returns null until it becomes true.
        if (!hasUncompressedDump()) {
            Logger2.i("DumpDataManagerImpl", "checkAndCompressDump | All file has zipped");
            inited = true;
            return;
        }

        // Zipping runs on a new thread, so the constructor returns without waiting for it.
        new Thread(new CompressDumpTask(this)).start();
    }

    /**
     * Zips each record whose path lacks .zip, points the record at the archive's absolute path and
     * deletes the original. A failure is logged and that record keeps its old path while the
     * others proceed. The lock keeps save and delete from changing the list mid-loop.
     */
    final synchronized void checkAndCompressDumpImpl() {
        boolean hasChange = false;
        for (DumpEntity entity : dumpEntities) {
            String filepath = entity.getFilepath();
            //dump文件没压缩
            if (!isZipped(filepath)) {
                //压缩dump文件
                try {
                    Logger2.d("DumpDataManagerImpl",
                            "checkAndCompressDumpImpl | zip start");
                    File zipFile = ZipUtils.zipFile(filepath);
                    Logger2.d("DumpDataManagerImpl",
                            "checkAndCompressDumpImpl | zip finished");
                    //重新设置缓存数据
                    entity.setFilepath(zipFile.getAbsolutePath());
                    //删除未压缩的文件
                    FileUtils2.delete(filepath);
                    Logger2.d("DumpDataManagerImpl",
                            "checkAndCompressDumpImpl | delete uncompress dump file!");
                    hasChange = true;
                } catch (Throwable e) {
                    Logger2.e("DumpDataManagerImpl",
                            "checkAndCompressDumpImpl | compress file error",
                            e);
                }
            }
        }
        if (hasChange) {//保存新的缓存
            saveDumpEntities(context, dumpEntities);
        }
    }

    private boolean isZipped(String filepath) {
        return filepath != null && filepath.endsWith(".zip");
    }

    /**
     * True as soon as any record's path lacks the .zip suffix, a null path included; an empty list
     * gives false.
     */
    private synchronized boolean hasUncompressedDump() {
        if (CollectionUtils2.isEmpty(dumpEntities)) {
            return false;
        }
        boolean flag = false;
        for (DumpEntity entity : dumpEntities) {
            flag = !isZipped(entity.getFilepath());
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Returns the live list itself, not a copy, or null while inited is false.
     */
    @Override
    public List<DumpEntity> getDumpEntities() {
        if (inited) {
            Logger2.d("DumpDataManagerImpl", "getDumpEntities | inited = true");
            return dumpEntities;
        }
        Logger2.d("DumpDataManagerImpl", "getDumpEntities | inited = false");
        return null;
    }

    /**
     * Builds a fresh SimpleDateFormat on each call and parses in the default time zone. A null,
     * empty or differently formatted string is caught and yields 0.
     */
    public static long parseTimeToMillis(String time) {
        //时间转毫秒
        long millis = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = format.parse(time);
            millis = date.getTime();
        } catch (Exception e) {
            Logger2.e("DumpDataManagerImpl", "fmtStrToDate error", e);
        }
        return millis;
    }

}
