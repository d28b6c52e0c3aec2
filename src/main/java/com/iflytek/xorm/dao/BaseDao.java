package com.iflytek.xorm.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.xorm.page.OrderBy;
import com.iflytek.xorm.page.Pagination;

import java.util.List;
import java.util.Map;

/**
 * Data access for one annotated entity type: its rows, pages and raw queries.
 */
public interface BaseDao<T> {

	void clear();

	long count(String sql, String[] sqlArgs);

	void delete(int id);

	void delete(Integer... ids);

	void execSql(String sql, Object[] bindArgs);

	Pagination find(String selection, String[] selectionArgs, int pageNumber, int pageSize, OrderBy[] orders);

	List<T> find();

	List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	T get(int id);

	SQLiteOpenHelper getDbHelper();

	StringBuilder getDeleteSqlBuilder();

	String getTableName();

	StringBuilder getUpdateSqlBuilder();

	long insert(SQLiteDatabase db, T entity, boolean insertNull);

	long insert(T entity);

	long insert(T entity, boolean insertNull);

	boolean isExist(String sql, String[] sqlArgs);

	List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

	List<T> rawQuery(String sql, String[] selectionArgs);

	void update(T entity);
}
