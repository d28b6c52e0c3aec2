/*
 * Crash-table DAO: extends the base DAO with stack-hash lookup, newest-N listing, pruning by
 * creation time and row counting.
 */
package com.iflytek.crashcollect.crashdata.dao;

import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.xorm.dao.BaseDao;

import java.util.List;

/**
 * <p>
 * CrashEntityDao
 * </p>
 */
public interface CrashEntityDao extends BaseDao<CrashEntity> {

    CrashEntity getByHashcode(int hashcode);

    List<CrashEntity> getLatest(int count);

    /**
     * 数据加载过期的（指定日期前）
     */
    void clearOutOfDated(long ms);

    int count2();

}
