/*
 * Maps SearchHintBean objects to the SearchHintBean SQLite table for DBFlow. Static properties
 * name the three columns, the bind methods copy fields into statements in the order of the SQL
 * strings, and loadFromCursor reads a row back. id and searchText pass through one MyConverter
 * instance both ways. Unlike the history table, hintId is written with every insert, so its value
 * comes from the model rather than from SQLite.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
@SuppressWarnings("unused")
public final class SearchHintBean_Table extends ModelAdapter<SearchHintBean> {
  public static final Property<Long> hintId = new Property<Long>(SearchHintBean.class, "hintId");

  /**
   * The converter is looked up on the registered adapter instance each time rather than held by
   * the static property.
   */
  public static final TypeConvertedProperty<String, String> id =
      new TypeConvertedProperty<String, String>(SearchHintBean.class, "id", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              SearchHintBean_Table adapter = (SearchHintBean_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.typeConverterMyConverter;
            }
          });

  public static final TypeConvertedProperty<String, String> searchText =
          new TypeConvertedProperty<String, String>(SearchHintBean.class, "searchText", true,
                  new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> modelClass) {
                      SearchHintBean_Table adapter = (SearchHintBean_Table) FlowManager.getInstanceAdapter(modelClass);
                      return adapter.typeConverterMyConverter;
                    }
                  });

  /**
   * Order must match the compiled insert and update strings, with hintId first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{hintId,id,searchText};

  /**
   * Shared by both text columns for writes, reads and query properties.
   */
  private final MyConverter typeConverterMyConverter = new MyConverter();

  public SearchHintBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchHintBean> getModelClass() {
    return SearchHintBean.class;
  }

  @Override
  public final String getTableName() {
    return "`SearchHintBean`";
  }

  @Override
  public final SearchHintBean newInstance() {
    return new SearchHintBean();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted before hashing. Each case value is the hash of the quoted name in its
    // equals check, and anything unmatched ends in the exception below.
    final String nameOrDefault = QueryBuilder.quoteIfNeeded(name);
    switch (nameOrDefault.hashCode()) {
      case 728347198:
        if (nameOrDefault.equals("`hintId`")) {
          return hintId;
        }
        break;
      case 2964037:
        if (nameOrDefault.equals("`id`")) {
          return id;
        }
        break;
      case -1042786389:
        if (nameOrDefault.equals("`searchText`")) {
          return searchText;
        }
        break;
      default:
        break;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchHintBean model) {
    // hintId is always included, even when it is 0, because this table has no autoincrement key to
    // assign it.
    values.put("`hintId`", model.hintId);
    values.put("`id`", model.id != null ? typeConverterMyConverter.getDBValue(model.id) : null);
    values.put("`searchText`", model.searchText != null ? typeConverterMyConverter.getDBValue(model.searchText) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHintBean model,
                                          int start) {
    // With start 0, slots 1 to 3 match the three placeholders of the compiled insert query.
    statement.bindLong(1 + start, model.hintId);
    statement.bindStringOrNull(2 + start, model.id != null ? typeConverterMyConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(3 + start, model.searchText != null ? typeConverterMyConverter.getDBValue(model.searchText) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SearchHintBean model) {
    statement.bindLong(1, model.hintId);
    statement.bindStringOrNull(2, model.id != null ? typeConverterMyConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(3, model.searchText != null ? typeConverterMyConverter.getDBValue(model.searchText) : null);
    // hintId fills both the SET slot 1 and the WHERE slot 4, so the row is found by its current
    // key.
    statement.bindLong(4, model.hintId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SearchHintBean model) {
    statement.bindLong(1, model.hintId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHintBean`(`hintId`,`id`,`searchText`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SearchHintBean` SET `hintId`=?,`id`=?,`searchText`=? WHERE `hintId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `SearchHintBean` WHERE `hintId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The key is declared as a table constraint, and the text columns store converter output.
    return "CREATE TABLE IF NOT EXISTS `SearchHintBean`(`hintId` INTEGER, `id` TEXT, `searchText` TEXT, PRIMARY KEY(`hintId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SearchHintBean model) {
    // getLongOrDefault supplies the default when hintId is missing or null.
    model.hintId = cursor.getLongOrDefault("hintId");
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = typeConverterMyConverter.getModelValue(cursor.getString(index_id));
    } else {
      // A null or missing column still goes through the converter with null.
      model.id = typeConverterMyConverter.getModelValue(null);
    }

    int index_searchText = cursor.getColumnIndex("searchText");
    if (index_searchText != -1 && !cursor.isNull(index_searchText)) {
      model.searchText = typeConverterMyConverter.getModelValue(cursor.getString(index_searchText));
    } else {
      model.searchText = typeConverterMyConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(SearchHintBean model, DatabaseWrapper wrapper) {
    // There is no key guard here, so a model with hintId 0 still runs the count query and matches
    // any stored row whose key is 0.
    return SQLite.selectCountOf()
    .from(SearchHintBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SearchHintBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(hintId.eq(model.hintId));
    return clause;
  }
}
