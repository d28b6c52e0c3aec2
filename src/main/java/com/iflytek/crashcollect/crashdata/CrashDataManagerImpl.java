/*
 * Records crash reports in two stages: addCrash writes each crash to a cache file, gives it an id
 * and, when debug logging is on, also writes a readable copy and logs it. checkCache later reads
 * the cache files back and merges each one into the database. Merging is keyed by the hash of the
 * stack text: a new stack is inserted with count 1, and a repeat only increments the count. The
 * database exists only when enableDb is true and a context was given; otherwise the query and
 * delete methods return null or 0, or do nothing. On construction with enableDb, pending cache
 * files are merged first and then rows older than 14 days are pruned.
 */
package com.iflytek.crashcollect.crashdata;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.cache.CrashCacheHelper;
import com.iflytek.crashcollect.crashdata.cache.CrashInfoReadableWriter;
import com.iflytek.crashcollect.crashdata.dao.CrashDatabaseHelper;
import com.iflytek.crashcollect.crashdata.dao.CrashEntityDao;
import com.iflytek.crashcollect.crashdata.dao.CrashEntityDaoImpl;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.DeviceInfoUtils;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.util.date.DateFormatter;
import com.iflytek.crashcollect.util.device.DeviceUtils2;
import com.iflytek.crashcollect.util.file.FileCopier;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.File;
import java.util.List;

/**
 * <p/>
 * 奔溃数据管理
 * <p/>
 */
public class CrashDataManagerImpl implements CrashDataManager {
    private final String TAG = "CrashDataManagerImpl";
    /**
     * Equals 86,400,000 ms. Products with it are computed in int, so a day count times this value
     * stays in range only up to 24 days.
     */
    public static final int DAY_IN_MS = 24 * 60 * 60 * 1000;
    private Context context;
    /**
     * Stays null unless enableDb is true and context is non-null; every database-backed method
     * checks it first.
     */
    private CrashEntityDao crashEntityDao;
    /**
     * Created whenever debug logging is on, regardless of enableDb, and each crash passed to
     * addCrash is written to it.
     */
    private CrashInfoReadableWriter crashInfoWriter;//开启debug模式才会写入本地文件
    private boolean enableDb;

    /**
     * Runs init right away, so construction may create directories, open the database, drain cache
     * files and delete old rows on the calling thread.
     */
    public CrashDataManagerImpl(Context context, boolean enableDb) {
        this.context = context;
        this.enableDb = enableDb;
        init();
    }

    /**
     * 初始化,创建数据库等
     */
    public void init() {
        // With no context nothing is created, leaving the DAO and writer null, so later DAO calls
        // are no-ops.
        if (context == null) {
            return;
        }
        // Must precede checkCache and clearOutOfDated, since both return early while the DAO is
        // null.
        initDatabase();
        if (enableDb) {
            // Merging cache before pruning means a cached crash whose crash time is over 14 days
            // old is inserted and then removed by the next call.
            checkCache();
            clearOutOfDated();
        }

    }

    /**
     * In debug mode both the readable writer and the database are placed under the chosen work
     * directory. Otherwise the database comes from the helper's single-argument constructor, and
     * no writer is created.
     */
    private void initDatabase() {
        String workDir = getWorkDir();
        if (Logger2.isDebugable()) {
            Logger2.debug(TAG, "initDatabase | debugable is open , workdir = " + workDir);
            crashInfoWriter = new CrashInfoReadableWriter(workDir);
            if (enableDb) {
                Logger2.debug(TAG, "initDatabase | enableDB = true, init database");
                // The directory path handed to the database helper is made to end in
                // File.separator.
                if (!workDir.endsWith(File.separator)) {
                    workDir += File.separator;
                }
                CrashDatabaseHelper crashDatabaseHelper = new CrashDatabaseHelper(context, workDir);
                crashEntityDao = new CrashEntityDaoImpl(crashDatabaseHelper);
            }
        } else {
            //只有为true(需要存取到数据库的时候，才需要初始化数据库)
            if (enableDb) {
                Logger2.debug(TAG, "initDatabase | enableDB = true, init database");
                CrashDatabaseHelper crashDatabaseHelper = new CrashDatabaseHelper(context);
                crashEntityDao = new CrashEntityDaoImpl(crashDatabaseHelper);
            }
        }
    }

    /**
     * 获得数据库和文件缓存的路径
     */
    private String getWorkDir() {
        // getExternalCacheDir may return null when external storage is unavailable, so every later
        // use of cacheDir is null-checked; fileDir is used without a check.
        File cacheDir = context.getExternalCacheDir();
        File fileDir = context.getFilesDir();
        String workdir;
        try {
            if ((null != cacheDir) && (!cacheDir.exists())) {
                cacheDir.mkdirs();
                Logger2.debug(TAG, "getWorkDir | cache dir is not existed, make it");
            }

            if (!fileDir.exists()) {
                fileDir.mkdirs();
                Logger2.debug(TAG, "getWorkDir | file dir is not existed, make it");
            }
        } catch (Exception e) {
            // Directory creation failures are only logged, and only in debug mode; selection
            // continues with whatever exists.
            if (Logger2.isDebugable()) {
                Logger2.error(TAG, "getWorkDir | error", e);
            }
        }

        //优先选择设置中的
        if (DeviceUtils2.isExternalStorageWritable()) {
            workdir = UserStrategy.getWorkDir();
            if (StringUtils2.isBlank(workdir)) {
                if (cacheDir != null) {
                    workdir = cacheDir.getAbsolutePath();
                } else {
                    workdir = fileDir.getAbsolutePath();
                }
            } else {
                try {
                    //判断目录是否可读可写，如果失败则返回到默认；如果配置写正确，但手机本身权限不足也会造成读写失败
                    File file = new File(workdir);
                    if (!file.exists()) {
                        Logger2.info(TAG, "initDatabase | make dir result = " + file.mkdirs());
                    }
                    // A configured directory that exists but lacks read or write permission falls
                    // back to the default directories.
                    if (!file.canRead() || !file.canWrite()) {
                        if (cacheDir != null) {
                            workdir = cacheDir.getAbsolutePath();
                        } else {
                            workdir = fileDir.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    // If an exception occurs here, workdir keeps the configured value unchanged.
                    if (Logger2.isDebugable()) {
                        Logger2.error(TAG, "initDatabase | make dir error", e);
                    }
                }
            }
        } else {
            workdir = fileDir.getAbsolutePath();
        }
        return workdir;
    }

    /**
     * 添加crashinfo 到 数据库
     */
    @Override
    public void addCrash(CrashInfo crashInfo) {
        // A null crash is ignored; nothing is cached or logged.
        if (crashInfo == null) {
            return;
        }

        //存储到本地
        saveCache(crashInfo);
        Logger2.verbose(TAG, "addCrash | saveCache finished");

        //id key生成
        crashInfo = fillCrashId(crashInfo);

        if (crashInfoWriter != null) {
            crashInfoWriter.writeCrashInfo(crashInfo);
            Logger2.verbose(TAG, "addCrash | crashInfoReadableWriter.addCrashInfo finished!");
        }

        if (Logger2.isDebugable()) {
            Logger2.info(TAG, "------------------------crash start----------------------------");
            Logger2.info(TAG, "crashId = " + crashInfo.getId());
            Logger2.info(TAG, "crashType  = " + getCrashTypeName(crashInfo.getType()));
            Logger2.info(TAG, "crashMsg = " + crashInfo.getCrashMsg());
            Logger2.info(TAG, "crashStack = " + crashInfo.getCrashStack());
            // Type 2 is the ANR type in getCrashTypeName, the only type that carries an ANR
            // message.
            if (crashInfo.getType() == 2) {
                Logger2.info(TAG, "anrMsg = " + crashInfo.getAnrmsg());
            }
            Logger2.info(TAG, "-----------------------crash finished--------------------------");
        }

    }

    /**
     * 获取crashinfo类型对应的名称
     */
    private String getCrashTypeName(int type) {
        // Type 0 and any value outside 1 to 4 fall through to this default.
        String name = "JAVA_CRASH";
        if (type == 1) {//原生crash
            name = "NAVITE_CRASH";
        } else if (type == 2) {//anr crash
            name = "ANR_CRASH";
        } else if (type == 3) {//error crash
            name = "ERROR";
        } else if (type == 4) {//catch exception
            name = "CATCH_EXCEPTION";
        }
        return name;
    }

    /**
     * 填入crash id
     */
    private CrashInfo fillCrashId(CrashInfo crashInfo) {
        // An id that is already non-blank is kept. Otherwise the id is the uid, an underscore, and
        // the crash time in epoch ms parsed from the millisecond pattern. For example, uid "u1"
        // with a parsed time of 1000 gives "u1_1000".
        Logger2.debug(TAG, "fillCrashId");
        if (crashInfo == null) {
            return null;
        }

        //已填充
        if (StringUtils2.isNotBlank(crashInfo.getId())) {
            return crashInfo;
        }

        long timestamp = DateFormatter.parseTime(crashInfo.getCrashTime(), "yyyy-MM-dd HH:mm:ss.SSS");

        //根据输入的uid优先获取，若没有输入uid，则使用设备标识
        String uid = UserStrategy.getUid();
        String id;
        // A null or empty configured uid is replaced by the device's unique id.
        if (!StringUtils2.isNotEmpty(uid)) {
            uid = DeviceInfoUtils.getDeviceUniqueId(context);
        }

        id = uid + "_" + timestamp;
        crashInfo.setId(id);
        return crashInfo;
    }

    @Override
    public List<CrashEntity> getAllCrashs() {
        // Null rather than an empty list when there is no database, so callers must check for
        // null.
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "getAllCrashs | crashEntityDao is null");
            return null;
        }
        return crashEntityDao.find();
    }

    @Override
    public List<CrashEntity> getCrash(int count) {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "getCrash | crashEntityDao is null");
            return null;
        }

        // Zero or negative counts become 10, returning the ten rows with the newest createtime.
        if (count <= 0) {
            count = 10;
        }
        return crashEntityDao.getLatest(count);
    }

    @Override
    public int getCrashCnt() {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "getCrashCnt | crashEntityDao is null");
            return 0;
        }
        return crashEntityDao.count2();
    }

    @Override
    public void delete(CrashEntity crashEntity) {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "delete | crashEntityDao is null");
            return;
        }

        if (crashEntity == null) {
            Logger2.debug(TAG, "delete | crashEntity is null");
            return;
        }
        Logger2.debug(TAG, "delete | crashEntity id = " + crashEntity.getId());

        // Deletes by the entity's numeric row id, not by the string crash id built in fillCrashId.
        crashEntityDao.delete(crashEntity.getId());
    }

    @Override
    public void delete(List<CrashEntity> crashEntities) {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "delete | crashEntityDao is null");
            return;
        }

        if (CollectionUtils2.isEmpty(crashEntities)) {
            Logger2.debug(TAG, "delete | list is null");
            return;
        }

        // The DAO's multi-delete takes boxed Integer ids, so each entity's id is copied into an
        // array of that size.
        Integer[] ids = new Integer[crashEntities.size()];
        for (int i = 0; i < crashEntities.size(); i++) {
            ids[i] = crashEntities.get(i).getId();
            Logger2.debug(TAG, "delete | ids[" + i + "]=" + ids[i]);
        }
        crashEntityDao.delete(ids);
    }

    @Override
    public void deleteByIds(int[] ids) {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "deleteByIds | crashEntityDao is null");
            return;
        }

        if (CollectionUtils2.isEmpty(ids)) {
            Logger2.debug(TAG, "delete | list is null");
            return;
        }

        // Boxes each primitive id for the same Integer[] delete used by the list overload.
        Integer[] ids1 = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids1[i] = ids[i];
            Logger2.debug(TAG, "delete | ids[" + i + "]=" + ids[i]);
        }
        crashEntityDao.delete(ids1);
    }

    /**
     * 删除创建时间早于两周前的数据
     */
    private void clearOutOfDated() {
        Logger2.debug(TAG, "clearOutOfDated");
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "clearOutOfDated | crashEntityDao is null");
            return;
        }
        int maxmsValue = 14;
        // 14 × 86,400,000 = 1,209,600,000 ms, which fits in int; rows with createtime before now
        // minus two weeks are deleted.
        long deadTime = System.currentTimeMillis() - maxmsValue * DAY_IN_MS;
        if (crashEntityDao != null) {
            crashEntityDao.clearOutOfDated(deadTime);
        }
    }


    //===============================缓存初始化

    /**
     * 存储cache到缓存的目录下
     */
    private String saveCache(CrashInfo crashInfo) {
        // Delegates to the cache helper; addCrash does not use the returned value.
        return CrashCacheHelper.saveCache(context, crashInfo);
    }

    /**
     * 查询遍历所有的缓存文件，转为crashinfo，并保存到数据库中
     * <p>采用同步方式</p>
     */
    @Override
    public synchronized void checkCache() {
        Logger2.debug(TAG, "handleCache");
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "checkCache | crashEntityDao is null");
            return;
        }
        File[] cacheFiles = CrashCacheHelper.findCacheFiles(context);
        if ((null == cacheFiles) || (0 == cacheFiles.length)) {
            Logger2.debug(TAG, "handleCache | there are no cache files");
            return;
        }
        for (File file : cacheFiles) {
            // Each file has its own try, so one unreadable or malformed file does not stop the
            // rest. Because deletion comes last, a file that fails stays on disk for a later pass.
            try {
                CrashInfo cacheInfo;
                String content;

                Logger2.debug(TAG, "handleCache | read cache crash from " + file);
                content = FileCopier.readFile(file.getAbsolutePath());
                //转换为crashinfo对象，并保存到数据库
                cacheInfo = CrashInfo.fromJson(content);
                //id key生成
                cacheInfo = fillCrashId(cacheInfo);
                // The database write comes before the cache file is deleted, so a file is removed
                // only after its crash has been stored.
                saveOrUpdate(cacheInfo);
                //删除缓存
                CrashCacheHelper.deleteCache(file.getAbsolutePath());
            } catch (Exception e) {
                if (Logger2.isDebugable()) {
                    Logger2.error(TAG, "handleCache error", e);
                }
            }
        }
    }

    /**
     * Deduplicates by the stack's hashCode. The first occurrence stores the full JSON with count
     * 1, state 0 and createtime taken from the crash time, or the current time if parsing fails.
     * Later occurrences only increment count, keeping the first JSON and createtime. Pruning
     * therefore counts age from the first occurrence.
     */
    private void saveOrUpdate(CrashInfo crashInfo) {
        if (crashEntityDao == null) {
            Logger2.debug(TAG, "saveOrUpdate | crashEntityDao is null");
            return;
        }
        if (crashInfo == null) {
            return;
        }
        // A null stack throws here; within checkCache that exception is caught and the cache file
        // is kept.
        int hashcode = crashInfo.getCrashStack().hashCode();
        CrashEntity crashEntity = crashEntityDao.getByHashcode(hashcode);
        if (crashEntity == null) {
            Logger2.debug(TAG, "saveOrUpdate | crashEntityDao.getByHashcode-->null");
            crashEntity = new CrashEntity();
            crashEntity.setCrashinfo(crashInfo.toJson());
            crashEntity.setCount(1);
            crashEntity.setHashcode(hashcode);
            crashEntity.setState(0);
            try {
                long timestamp = DateFormatter.parseTime(crashInfo.getCrashTime(), "yyyy-MM-dd HH:mm:ss.SSS");
                crashEntity.setCreatetime(timestamp);
            } catch (Exception e) {
                if (Logger2.isDebugable()) {
                    Logger2.error(TAG, "saveOrUpdate error", e);
                }
                crashEntity.setCreatetime(System.currentTimeMillis());
            }
            crashEntityDao.insert(crashEntity);
            Logger2.debug(TAG, "saveOrUpdate | insert crashinfo");
        } else {
            crashEntity.setCount(crashEntity.getCount() + 1);
            crashEntityDao.update(crashEntity);
            Logger2.debug(TAG, "saveOrUpdate | update crashinfo");
        }
    }
}
