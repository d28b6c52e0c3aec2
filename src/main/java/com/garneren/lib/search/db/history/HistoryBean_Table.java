/*
 * Maps HistoryBean objects to the HistoryBean SQLite table for DBFlow. Static properties name the
 * four columns for queries. The bind methods copy fields into ContentValues or prepared statements
 * in the exact column order of the matching SQL strings, and loadFromCursor reads a row back.
 * storeType and keyword pass through one MyConverter instance in both directions. id is an
 * autoincrement key, so the plain insert omits it and the saver writes the new key back through
 * updateAutoIncrement.
 */
package com.garneren.lib.search.db.history;

import android.content.ContentValues;

import com.garneren.lib.search.db.MyConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
@SuppressWarnings("unused")
public final class HistoryBean_Table extends ModelAdapter<HistoryBean> {
  public static final Property<Long> id = new Property<Long>(HistoryBean.class, "id");

  /**
   * The converter is not held by the static property; it is looked up on the registered adapter
   * instance each time, so it resolves to typeConverterMyConverter below.
   */
  public static final TypeConvertedProperty<String, String> storeType =
      new TypeConvertedProperty<String, String>(HistoryBean.class, "storeType", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              HistoryBean_Table adapter = (HistoryBean_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.typeConverterMyConverter;
            }
          });

  public static final TypeConvertedProperty<String, String> keyword =
      new TypeConvertedProperty<String, String>(HistoryBean.class, "keyword", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              HistoryBean_Table adapter = (HistoryBean_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.typeConverterMyConverter;
            }
          });

  public static final Property<Long> date = new Property<Long>(HistoryBean.class, "date");

  /**
   * Column order here must match the SQL strings and bind methods, with id first and date last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,storeType,keyword,date};

  /**
   * One converter is shared by both text columns for writes, reads and query properties.
   */
  private final MyConverter typeConverterMyConverter = new MyConverter();

  public HistoryBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HistoryBean> getModelClass() {
    return HistoryBean.class;
  }

  @Override
  public final String getTableName() {
    return "`HistoryBean`";
  }

  @Override
  public final HistoryBean newInstance() {
    return new HistoryBean();
  }

  @Override
  public final Property getProperty(String name) {
    final String nameOrDefault = QueryBuilder.quoteIfNeeded(name);
    // Each case value is the hash of the quoted name tested by equals in that branch. The equals
    // check guards against a different name with the same hash, which breaks and falls through to
    // the exception.
    switch (nameOrDefault.hashCode()) {
      case 2964037:
        if (nameOrDefault.equals("`id`")) {
          return id;
        }
        break;
      case -1193787401:
        if (nameOrDefault.equals("`keyword`")) {
          return keyword;
        }
        break;
      case 203283557:
        if (nameOrDefault.equals("`storeType`")) {
          return storeType;
        }
        break;
      case -1451212270:
        if (nameOrDefault.equals("`date`")) {
          return date;
        }
        break;
      default:
        break;
    }
    // Reached for any name that is not one of the four columns, including a column of another
    // table.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void updateAutoIncrement(HistoryBean model, Number id) {
    // Called after an insert with the key SQLite assigned, so the model can be updated or deleted
    // afterwards.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HistoryBean model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<HistoryBean> createSingleModelSaver() {
    // This saver relies on the autoincrement methods above to fill in id after inserting.
    return new AutoIncrementModelSaver<HistoryBean>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HistoryBean model) {
    // A null field is stored as SQL NULL without calling the converter; a non-null field is
    // converted first.
    values.put("`storeType`", model.storeType != null ? typeConverterMyConverter.getDBValue(model.storeType) : null);
    values.put("`keyword`", model.keyword != null ? typeConverterMyConverter.getDBValue(model.keyword) : null);
    values.put("`date`", model.date);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HistoryBean model) {
    values.put("`id`", model.id);
    // Adds id first and then the shared insert columns, so id goes into the values only on this
    // path.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HistoryBean model,
                                          int start) {
    // Placeholders are 1 + start to 3 + start. A start of 0 fits the three-column insert query,
    // and a start of 1 leaves slot 1 for id.
    statement.bindStringOrNull(1 + start, model.storeType != null ? typeConverterMyConverter.getDBValue(model.storeType) : null);
    statement.bindStringOrNull(2 + start, model.keyword != null ? typeConverterMyConverter.getDBValue(model.keyword) : null);
    statement.bindLong(3 + start, model.date);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HistoryBean model) {
    statement.bindLong(1 , model.id);
    // With start 1 the insert columns land in slots 2 to 4, after id in slot 1, matching the
    // four-placeholder compiled query.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HistoryBean model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.storeType != null ? typeConverterMyConverter.getDBValue(model.storeType) : null);
    statement.bindStringOrNull(3, model.keyword != null ? typeConverterMyConverter.getDBValue(model.keyword) : null);
    statement.bindLong(4, model.date);
    // id is bound twice, once for the SET list in slot 1 and once for the WHERE clause in slot 5,
    // giving five placeholders.
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HistoryBean model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HistoryBean`(`storeType`,`keyword`,`date`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HistoryBean`(`id`,`storeType`,`keyword`,`date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HistoryBean` SET `id`=?,`storeType`=?,`keyword`=?,`date`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `HistoryBean` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // id is the SQLite autoincrement key, while storeType and keyword are TEXT columns holding
    // converter output.
    return "CREATE TABLE IF NOT EXISTS `HistoryBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `storeType` TEXT, `keyword` TEXT, `date` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HistoryBean model) {
    // getLongOrDefault fills id and date with a default when the column is missing or null, so no
    // null check is written for them.
    model.id = cursor.getLongOrDefault("id");
    int index_storeType = cursor.getColumnIndex("storeType");
    if (index_storeType != -1 && !cursor.isNull(index_storeType)) {
      model.storeType = typeConverterMyConverter.getModelValue(cursor.getString(index_storeType));
    } else {
      // A missing or null column still goes through the converter, so the model value for SQL NULL
      // is whatever getModelValue returns for null.
      model.storeType = typeConverterMyConverter.getModelValue(null);
    }
    int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.keyword = typeConverterMyConverter.getModelValue(cursor.getString(index_keyword));
    } else {
      model.keyword = typeConverterMyConverter.getModelValue(null);
    }
    model.date = cursor.getLongOrDefault("date");
  }

  @Override
  public final boolean exists(HistoryBean model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a row that was never inserted and answers false without running the
    // count query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(HistoryBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HistoryBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
