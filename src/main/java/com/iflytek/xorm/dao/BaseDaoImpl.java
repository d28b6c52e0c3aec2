/*
 * Maps annotated entity classes to SQLite rows by reflection, offering insert, update, delete,
 * count and query operations for one table per instance. The constructor reads the entity's @Table
 * name, gathers its fields and its superclass's fields, and finds the @Id column once, and every
 * operation reuses that state. Writes go through buildColumnSql, which reads the field values into
 * ContentValues, and reads go through fillEntities, which copies cursor columns back into new
 * instances. Nearly every public method opens its own database from the helper and closes it in a
 * finally block, logging exceptions rather than throwing them.
 */
package com.iflytek.xorm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;
import com.iflytek.xorm.page.OrderBy;
import com.iflytek.xorm.page.Pagination;
import com.iflytek.xorm.util.Logger;
import com.iflytek.xorm.util.TableHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic DAO bound to one entity type T, whose table and id column are fixed when it is
 * constructed.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	/** 数据库帮助类对象 */
	private SQLiteOpenHelper dbHelper;

	/** 实体的类信息 */
	private Class<T> entityClass;

	/** 该实体对应的表名 */
	private String tableName;

	/** 标识ID字段名 */
	private String idColumn;

	/** 实体类的字段List */
	private List<Field> fields;

	/** 本类的日志Tag */
	private String tag = "BaseDao";

	/**
	 * 构造函数
	 * 
	 * @param dbHelper
	 */
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		// With no class given, the entity type must come from the generic superclass, so this form
		// works only from a subclass that names T concretely.
		this(dbHelper, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param dbHelper
	 * @param clazz
	 */
	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;

		// 获取类信息
		if (clazz == null) {
			// For a subclass such as UserDao extends BaseDaoImpl<User>, the first actual type
			// argument is User; any other shape fails the ParameterizedType cast.
			Type type = getClass().getGenericSuperclass();
			Type trueType = ((ParameterizedType) type)
					.getActualTypeArguments()[0];
			entityClass = (Class<T>) trueType;
		} else {
			entityClass = clazz;
		}

		// 初始化tableName
		if (entityClass.isAnnotationPresent(Table.class)) {
			Table table = entityClass.getAnnotation(Table.class);
			tableName = table.name();
		}

		fields = TableHelper.joinFields(entityClass.getDeclaredFields(),
				entityClass.getSuperclass().getDeclaredFields());
		// Takes the @Column name of the first @Id field met, so the id field needs both
		// annotations; a missing @Column there throws a NullPointerException.
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				Column column = field.getAnnotation(Column.class);
				idColumn = column.name();
				break;
			}
		}
		Logger.d(tag, "clazz:" + entityClass + " tableName:" + tableName
				+ " idColumn:" + idColumn);
	}

	/**
	 * 组装sql语句中的字段部分(insert)
	 * <p>
	 * 默认类的ID字段一定是key和value都不为空的
	 * <p>
	 * 只有在类的id字段值为null情况下，sqlite的插入才是你想要的结果(id._id=_id+1)
	 * <p>
	 * 所以如果insert新的字段，id字段需要传递null值到类中
	 * 
	 * @param entity
	 *            参数实体
	 * @param values
	 *            用于数据库数据更新
	 * @param filterId
	 *            是否过滤标识ID字段，1表示过滤标识ID字段，其他值表示不过滤
	 * @param type
	 *            sql构造类别，0表示insert sql，1表示update sql
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * 
	 */
	private String buildColumnSql(final T entity, final ContentValues values,
			final int filterId, final int type) throws IllegalAccessException {
		// Fills values for the database call and returns a SQL text fragment; in this class the
		// returned text is only written to the log.
		StringBuffer columns = new StringBuffer("(");
		StringBuffer value = new StringBuffer(" values(");
		StringBuffer column = new StringBuffer(" ");
		for (Field field : fields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column annotation = field.getAnnotation(Column.class);
				field.setAccessible(true);
				Object obj = field.get(entity);
				// Null fields are left out of both values and the text, so they are neither
				// inserted nor overwritten on update.
				if (null == obj) {
					continue;
				}
				// 过滤标识ID字段
				if (filterId == 1 && field.isAnnotationPresent(Id.class)) {
					continue;
				}
				Class userType = field.getType();
				// 日期类型
				if (Timestamp.class == userType) {
					values.put(annotation.name(), ((Timestamp) obj).getTime());
					continue;

				} else if (byte[].class == field.getType()) {
					values.put(annotation.name(), (byte[]) obj);
					continue;
				}
				// Every other type is stored as its String.valueOf text. Example for name="Tom",
				// age=3 with type 0: the result is "(name,age) values('Tom','3')"; with type 1 it
				// is " name='Tom',age='3' ".
				String stringVal = String.valueOf(obj);
				values.put(annotation.name(), stringVal);
				if (type == 0) {
					columns.append(annotation.name()).append(",");
					value.append("'").append(stringVal).append("',");
				} else {
					column.append(annotation.name()).append("='").append(stringVal).append("',");
				}
			}
		}
		// Drops the trailing comma before closing the parentheses or the SET list.
		if (type == 0) {
			columns.deleteCharAt(columns.length() - 1);
			columns.append(")");
			value.deleteCharAt(value.length() - 1);
			value.append(")");
			return columns.toString() + value.toString();
		} else {
			column.deleteCharAt(column.length() - 1);
			column.append(" ");
			return column.toString();
		}
	}

	/**
	 * 格式化输出sql语句
	 * 
	 * @param sql
	 *            语句
	 * @param sqlArgs
	 *            参数
	 * @return
	 */
	private static String formatSql(String sql, final Object[] sqlArgs) {
		// Inlines each argument, quoted, into the next "?" for logging only. Example: "id in
		// (?,?)" with {3,5} becomes "id in ('3','5')".
		if (sqlArgs == null) {
			return sql;
		}
		int len = sqlArgs.length;
		if (len == 0) {
			return sql;
		}
		for (int i = 0; i < len; i++) {
			sql = sql.replaceFirst("\\?", "'" + sqlArgs[i] + "'");
		}
		return sql;
	}

	/**
	 * 组装查询的sql语句(select)
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderby
	 * @param limit
	 * @return
	 */
	private String buildSelectSql(final String selection,
			final String[] selectionArgs, final String groupBy,
			final String having, final String orderby, final String limit) {
		// Builds the logged form of a select; find passes the same parts to db.query, which binds
		// the arguments itself.
		StringBuffer sql = new StringBuffer();
		sql.append("select * from " + tableName);
		if (!TextUtils.isEmpty(selection)) {
			sql.append(" where " + selection);
		}
		if (!TextUtils.isEmpty(groupBy)) {
			sql.append(" groupBy " + groupBy);
		}
		if (!TextUtils.isEmpty(having)) {
			sql.append(" having " + having);
		}
		if (!TextUtils.isEmpty(orderby)) {
			sql.append(" orderBy " + orderby);
		}
		if (!TextUtils.isEmpty(limit)) {
			sql.append(" limit " + limit);
		}
		String result = sql.toString();
		// Substitutes the arguments in order, one "?" at a time, just as formatSql does.
		if (selectionArgs != null && selectionArgs.length > 0) {
			int len = selectionArgs.length;
			for (int i = 0; i < len; i++) {
				result = result.replaceFirst("\\?", "'" + selectionArgs[i]
						+ "'");
			}
		}
		return result;
	}

	/**
	 * 将Cursor中的数据对字段赋值
	 * 
	 * @param list
	 * @param c
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private void fillEntities(List<T> list, Cursor c)
			throws IllegalAccessException, InstantiationException {
		// Each cursor row becomes a new instance made through the no-argument constructor, so T
		// must have one that is accessible.
		while (c.moveToNext()) {
			// 获得实例
			T instance = entityClass.newInstance();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Column.class)) {
					Column annotation = field.getAnnotation(Column.class);
					field.setAccessible(true);
					Class co = field.getType();
					// Fields with no matching column in the cursor, as with a narrowed column
					// list, keep their default values.
					int columnIndex = c.getColumnIndex(annotation.name());
					if (columnIndex < 0) {
						continue;
					}
					Object obj = null;
					// The cursor getter is chosen from the field's declared type; types not listed
					// here, boolean among them, are left unset.
					if (int.class == co || Integer.class == co) {
						obj = c.getInt(columnIndex);
					} else if (String.class == co) {
						obj = c.getString(columnIndex);
					} else if (long.class == co || Long.class == co) {
						obj = c.getLong(columnIndex);
					} else if (float.class == co || Float.class == co) {
						obj = c.getFloat(columnIndex);
					} else if (short.class == co || Short.class == co) {
						obj = c.getShort(columnIndex);
					} else if (double.class == co || Double.class == co) {
						obj = c.getDouble(columnIndex);
					} else if (Timestamp.class == co) {
						obj = new Timestamp(c.getLong(columnIndex));
					} else if (Blob.class == co || byte[].class == co) {
						obj = c.getBlob(columnIndex);
					} else if (char.class == co) {
						String str = c.getString(columnIndex);
						if (str != null && str.length() > 0) {
							obj = str.charAt(0);
						} else {
							continue;
						}
					} else {
						continue;
					}
					field.set(instance, obj);
				}
			}
			list.add(instance);
		}
	}

	@Override
	public void clear() {
		// Removes every row of the table; failures are logged by execSql, not thrown.
		String sql = "delete from " + tableName;
		execSql(sql, null);
	}

	/**
	 * 获取查询的统计结果总数
	 * 
	 * @param sql
	 *            拼接好的sql语句
	 * @param sqlArgs
	 *            sql参数
	 * @return
	 */
	@Override
	public long count(String sql, String[] sqlArgs) {
		// Expects a statement whose first column of the first row is the count, such as select
		// count(*); returns 0 when there are no rows or on error.
		Logger.d(tag, "[rawQuery]: " + formatSql(sql, sqlArgs));
		SQLiteDatabase db = null;
		Cursor c = null;
		long count = 0;
		try {
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery(sql, sqlArgs);
			// 只读取第一行的第一列
			if (c != null && c.moveToNext()) {
				count = c.getLong(0);
			}
		} catch (Exception e) {
			Logger.e(tag, "[rawQuery] from DB Exception.", e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}

		}
		return count;
	}

	@Override
	public void delete(int id) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Binds the id as a string argument so the database does the matching.
			String whereClause = idColumn + " = ?";
			String[] whereArgs = { Integer.toString(id) };
			Logger.d(tag, "[delete]: delelte from " + tableName + " where "
					+ whereClause.replace("?", String.valueOf(id)));
			db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			Logger.e(tag, "delete error", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void delete(Integer... ids) {
		// An empty id array does nothing and opens no database.
		if (ids.length > 0) {
			SQLiteDatabase db = null;
			try {
				StringBuffer idsTemp = new StringBuffer();
				// One placeholder per id, then the trailing comma is removed: three ids give
				// "?,?,?".
				for (int i = 0; i < ids.length; i++) {
					idsTemp.append('?').append(',');
				}
				idsTemp.deleteCharAt(idsTemp.length() - 1);
				db = dbHelper.getWritableDatabase();
				String sql = "delete from " + tableName + " where " + idColumn
						+ " in (" + idsTemp + ")";
				Logger.d(tag, "[delete]: " + formatSql(sql, ids));
				db.execSQL(sql, (Object[]) ids);
			} catch (Exception e) {
				Logger.e(tag, "delete error", e);
			} finally {
				if (db != null) {
					try {
						db.close();
					} catch (Exception e) {
					}
				}
			}
		}

	}

	@Override
	public void execSql(String sql, Object[] bindArgs) {
		Logger.d(tag, "[execSql]: " + formatSql(sql, bindArgs));
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// A null argument array uses the one-argument execSQL, which takes no bind arguments.
			if (bindArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, bindArgs);
			}
		} catch (Exception e) {
			Logger.e(tag, "[execSql] DB exception.", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	public Pagination find(String selection, String[] selectionArgs,
			int pageNumber, int pageSize, OrderBy[] orders) {
		// 查询总数
		StringBuffer sql = new StringBuffer();
		// Counts the matching rows first, both to size the pagination and to skip the page query
		// when nothing matches.
		sql.append("select count(*) from " + tableName);
		if (!TextUtils.isEmpty(selection)) {
			sql.append(" where " + selection);
		}
		long count = count(sql.toString(), selectionArgs);

		sql.append(selection);
		List<T> items;
		// The count is narrowed to int for Pagination.
		Pagination pagination = new Pagination(pageNumber, pageSize,
				(int) count);
		if (count < 1) {
			items = Collections.emptyList();
		} else {
			// 组装结果集
			String limit = pagination.getFirstResult() + ", "
					+ pagination.getPageSize();
			String openBy = OrderBy.asSQLOrders(orders);
			items = find(null, selection, selectionArgs, null, null, openBy,
					limit);
		}
		pagination.setList(items);
		return pagination;
	}

	@Override
	public List<T> find() {
		// Loads every row of the table into entities.
		return find(null, null, null, null, null, null, null);
	}

	/**
	 * 通过sql Cursor查询数据
	 * 
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	@Override
	public List<T> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		String sql = buildSelectSql(selection, selectionArgs, groupBy, having,
				orderBy, limit);
		Logger.d(tag, "[find]" + sql);
		SQLiteDatabase db = null;
		Cursor c = null;
		List<T> list = new ArrayList<T>();
		try {
			db = dbHelper.getReadableDatabase();
			// Selection, arguments, grouping, ordering and limit go to db.query; a non-null
			// columns array narrows the fetched columns.
			c = db.query(tableName, columns, selection, selectionArgs, groupBy,
					having, orderBy, limit);
			fillEntities(list, c);
		} catch (Exception e) {
			Logger.e(tag, "[find] from DB Exception", e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return list;
	}

	@Override
	public T get(int id) {
		// Returns the first row whose id column equals id, or null when none matches or the query
		// fails.
		String selection = idColumn + " = ?";
		String[] selectionArgs = { Integer.toString(id) };
		Logger.d(tag, "[get]: " + "select * from " + tableName + " where "
				+ idColumn + " = '" + id + "'");
		List<T> list = find(null, selection, selectionArgs, null, null, null,
				null);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	@Override
	public StringBuilder getDeleteSqlBuilder() {
		// Returns "DELETE FROM <table> " for the caller to extend with a WHERE clause and run, for
		// example through execSql.
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append(getTableName()).append(" ");
		return sql;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public StringBuilder getUpdateSqlBuilder() {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append(getTableName()).append(" ");
		return sql;
	}

	/**
	 * 使用外部传入的数据库插入实体，不关闭数据库
	 */
	@Override
	public long insert(SQLiteDatabase db, final T entity, boolean insertNull) {
		try {
			ContentValues values = new ContentValues();
			String sql = null;
			// When insertNull is true the id field is left out, so SQLite assigns it; otherwise a
			// non-null id on the entity is written as given.
			if (insertNull) {
				sql = buildColumnSql(entity, values, 1, 0);
			} else {
				sql = buildColumnSql(entity, values, 0, 0);
			}
			Logger.d(tag, "[insert]: insert into " + tableName + " " + sql);
			// Returns the new row id from db.insert, which is -1 when the insert fails; an
			// exception in reading the fields returns 0. The caller's database is left open.
			return db.insert(tableName, null, values);
		} catch (Exception e) {
			Logger.d(tag, "[insert] into DB Exception.", e);
			return 0;
		}
	}

	@Override
	public long insert(T entity) {
		// Defaults to leaving the id out so the database generates it.
		return insert(entity, true);
	}

	@Override
	public long insert(final T entity, boolean insertNull) {
		SQLiteDatabase db = null;
		long rtn = 0;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			String sql = null;
			if (insertNull) {
				sql = buildColumnSql(entity, values, 1, 0);
			} else {
				sql = buildColumnSql(entity, values, 0, 0);
			}
			Logger.d(tag, "[insert]: insert into " + tableName + " " + sql);
			// Returns the row id of the insert, or 0 when an exception is thrown before it; the
			// database is closed afterwards.
			rtn = db.insert(tableName, null, values);
		} catch (Exception e) {
			Logger.d(tag, "[insert] into DB Exception.", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return rtn;
	}

	public long insert(final List<T> entityList) {
		Logger.d(tag, "[insert]: inset into " + tableName);
		// Returns -1 for a null or empty list and 0 otherwise, whether or not every row went in.
		if (entityList == null || entityList.isEmpty()) {
			return -1;
		}

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();

			// All rows are inserted in one transaction; each entity always has its id field left
			// out.
			db.beginTransaction();
			ContentValues values = null;
			for (T entity : entityList) {
				values = new ContentValues();
				buildColumnSql(entity, values, 1, 0);
				db.insert(tableName, null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger.d(tag, "[insert] into DB Exception.", e);
		} finally {
			if (db != null) {
				try {
					// If an exception stopped the loop before setTransactionSuccessful, ending the
					// transaction here rolls the whole batch back.
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return 0;
	}

	public long insertAndUpdate(final List<T> insertList,
			final List<T> updateList) {
		Logger.d(tag, "[insertOrUpdate]: insert or update into " + tableName);
		// Returns -1 only when both lists are null or empty; otherwise it runs both lists in a
		// single transaction and returns 0.
		if ((insertList == null || insertList.isEmpty())
				&& (updateList == null || updateList.isEmpty())) {
			return -1;
		}

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// 开启事务
			db.beginTransaction();
			// 插入操作
			if (insertList != null) {
				ContentValues values = null;
				for (T entity : insertList) {
					values = new ContentValues();
					buildColumnSql(entity, values, 1, 0);
					db.insert(tableName, null, values);
				}
			}
			// 更新操作
			if (updateList != null) {
				String sql = null, whereClause = null;
				String id = null;
				String[] whereArgs;
				for (T entity : updateList) {
					ContentValues values = new ContentValues();
					// Keeps the id in values so it can be read as the WHERE argument, then removes
					// it so the update does not rewrite the id column.
					sql = buildColumnSql(entity, values, 0, 1);
					whereClause = idColumn + " = ?";
					// The entity's id must be non-null, since null fields never reach values;
					// otherwise an exception rolls back the whole transaction.
					id = values.get(idColumn).toString();
					values.remove(idColumn);

					Logger.d(tag, "[update]: update " + tableName + " set "
							+ sql + " where "
							+ whereClause.replace("?", String.valueOf(id)));

					whereArgs = new String[] { id };
					db.update(tableName, values, whereClause, whereArgs);
				}
			}

			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger.d(tag, "[insertAndUpdate] into DB Exception.", e);
		} finally {
			if (db != null) {
				try {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				} catch (Exception e) {
				}
			}
		}

		return 0;
	}

	/**
	 * 检测记录是否存在
	 * 
	 * @param sql
	 *            拼接好的sql语句
	 * @param sqlArgs
	 *            sql参数
	 * @return 存在为true,不存在为false
	 */
	@Override
	public boolean isExist(String sql, String[] sqlArgs) {
		Logger.d(tag, "[isExist]: " + formatSql(sql, sqlArgs));
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery(sql, sqlArgs);
			// Any returned row means the record exists; an error reports false.
			if (c.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.e(tag, "[isExist] from DB Exception.", e);
			return false;
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 通过sql 查询数据转换成Map<String,String>
	 * <p>
	 * Map的key为转成小写的列名
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	@Override
	public List<Map<String, String>> query2MapList(String sql,
			String[] selectionArgs) {
		Logger.d(tag, "[query2MapList]: " + formatSql(sql, selectionArgs));
		SQLiteDatabase db = null;
		Cursor c = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery(sql, selectionArgs);
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				// Each row becomes a map keyed by the lower-cased column name, with every value
				// read through getString.
				String[] columnName = c.getColumnNames();
				for (String name : columnName) {
					int index = c.getColumnIndex(name);
					if (index < 0) {
						continue;
					}

					map.put(name.toLowerCase(), c.getString(index));
				}
				list.add(map);
			}
		} catch (Exception e) {
			Logger.e(tag, "[query2MapList] from DB exception", e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return list;
	}

	/**
	 * 通过sql Cursor查询数据
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	@Override
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		Logger.d(tag, "[rawQuery]: " + formatSql(sql, selectionArgs));

		SQLiteDatabase db = null;
		Cursor c = null;
		List<T> list = new ArrayList<T>();
		try {
			db = dbHelper.getReadableDatabase();
			// Runs caller-supplied SQL and maps each row to an entity by matching its column names
			// to the @Column names.
			c = db.rawQuery(sql, selectionArgs);
			fillEntities(list, c);
		} catch (Exception e) {
			Logger.e(tag, "[rawQuery] from DB Exception.", e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
		return list;
	}

	@Override
	public void update(final T entity) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Type 1 with the id kept, so values carries the id for the WHERE clause; null fields
			// are not written.
			String sql = buildColumnSql(entity, values, 0, 1);
			String whereClause = idColumn + " = ?";
			// Reads the id as text and removes it from values; a null id throws here and the
			// update is only logged.
			String id = values.get(idColumn).toString();
			values.remove(idColumn);
			Logger.d(tag, "[update]: update " + tableName + " set " + sql
					+ " where "
					+ whereClause.replace("?", String.valueOf(id)));
			String[] whereArgs = { id };
			db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			Logger.d(tag, "[update] DB Exception.", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
