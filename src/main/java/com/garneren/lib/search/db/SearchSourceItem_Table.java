/*
 * Maps SearchSourceItem objects to rows of a SQLite table through DBFlow's ModelAdapter contract.
 * The static column properties describe the thirteen columns for building queries. The bind
 * methods copy model fields into ContentValues or prepared statements, in the column order of the
 * matching SQL strings, and loadFromCursor reads rows back into a model. All twelve text fields
 * pass through one shared MyConverter instance in both directions, and a null field skips the
 * converter on write and is stored as SQL NULL. searchId is the autoincrement primary key: the
 * plain insert omits it, updateAutoIncrement writes the generated value back, and update, delete
 * and exists all match rows on it.
 */
package com.garneren.lib.search.db;

import android.content.ContentValues;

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
public final class SearchSourceItem_Table extends ModelAdapter<SearchSourceItem> {
    /**
     * Key column, declared without a converter because it holds the raw long row id;
     * getPrimaryConditionClause builds its equality condition from this property.
     */
    public static final Property<Long> searchId =new Property<Long>(SearchSourceItem.class, "searchId");

    /**
     * The getter finds the converter lazily: on each call it asks FlowManager for the adapter
     * registered for the model class and casts it to this class. That way a static property
     * reaches the instance converter field that the bind and load methods also use. The cast holds
     * only while this class is the adapter registered for SearchSourceItem.
     */
    public static final TypeConvertedProperty<String, String> id = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The lookup runs when the converter is requested, not when this class is initialised, so
        // the adapter must already be registered with FlowManager by then.
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    /**
     * Same lookup as for id. Each text column property below repeats it, so queries built from any
     * of them convert values with the same instance the bind methods use.
     */
    public static final TypeConvertedProperty<String, String> entranceLocation = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "entranceLocation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> name = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "name", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> content = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "content", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> icon = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "icon", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> url = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "url", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> date = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> firstChars = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "firstChars", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> pinyins = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "pinyins", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> pinyinsSpilt = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "pinyinsSpilt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> type = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "type", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    public static final TypeConvertedProperty<String, String> jsonContent = new TypeConvertedProperty<String, String>(SearchSourceItem.class, "jsonContent", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override public TypeConverter getTypeConverter(Class<?> modelClass) {
        SearchSourceItem_Table adapter = (SearchSourceItem_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMyConverter;
      }
    });

    /**
     * Listed in the same order as the columns in getCreationQuery and getCompiledStatementQuery.
     * getAllColumnProperties hands out this one shared array rather than a copy, so a caller that
     * writes into it changes it for everyone.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {searchId,id,entranceLocation,name,content,icon,url,date,firstChars,pinyins,pinyinsSpilt,type,jsonContent};

    /**
     * One converter per adapter instance. It handles every text column on write (getDBValue) and
     * on read (getModelValue), and the static properties reach it only through the FlowManager
     * lookup above.
     */
    private final MyConverter typeConverterMyConverter = new MyConverter();

    /**
     * The adapter belongs to the database described by this definition, and the base class uses it
     * for that database.
     */
    public SearchSourceItem_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<SearchSourceItem> getModelClass() {
      return SearchSourceItem.class;
    }

    @Override
    public final String getTableName() {
      // Returned already wrapped in backticks, so callers can splice it straight into SQL. It
      // matches the quoted table name inside every query string below.
      return "`SearchSourceItem`";
    }

    @Override
    public final SearchSourceItem newInstance() {
      return new SearchSourceItem();
    }

    @Override
    public final Property getProperty(String columnName) {
      // quoteIfNeeded wraps a bare name in backticks, so "url" and "`url`" both become "`url`" and
      // return the url property. The match on the quoted string is otherwise exact, and any name
      // without a case throws IllegalArgumentException instead of returning null.
      switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`searchId`": {
          return searchId;
        }
        case "`id`": {
          return id;
        }
        case "`entranceLocation`": {
          return entranceLocation;
        }
        case "`name`": {
          return name;
        }
        case "`content`": {
          return content;
        }
        case "`icon`": {
          return icon;
        }
        case "`url`": {
          return url;
        }
        case "`date`": {
          return date;
        }
        case "`firstChars`": {
          return firstChars;
        }
        case "`pinyins`": {
          return pinyins;
        }
        case "`pinyinsSpilt`": {
          return pinyinsSpilt;
        }
        case "`type`": {
          return type;
        }
        case "`jsonContent`": {
          return jsonContent;
        }
        default: {
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
      }
    }

    @Override
    public final void updateAutoIncrement(SearchSourceItem model, Number id) {
    // Receives the key that the insert generated and stores it in the model. longValue accepts any
    // Number subtype, so an Integer 5 and a Long 5 both give 5L.
    model.searchId=id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(SearchSourceItem model) {
    // Returns the current key boxed as a Long. A model that was never inserted still holds 0,
    // which exists treats as absent.
    return model.searchId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
    // Given without backticks, unlike getTableName and the names in getProperty.
    return "searchId";
    }

    @Override
    public final ModelSaver<SearchSourceItem> createSingleModelSaver() {
      // Uses the autoincrement saver because the table's key is generated by SQLite. This saver
      // works together with the two insert queries and with updateAutoIncrement and
      // getAutoIncrementingId above.
      return new AutoIncrementModelSaver<SearchSourceItem>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchSourceItem model) {
    // searchId is left out so that SQLite assigns the key. Each field is checked for null before
    // conversion, so the converter never receives null on the write path, and the explicit put of
    // null makes the column store NULL instead of being skipped.
    String refid = null;
    if (model.id != null) {
      refid= typeConverterMyConverter.getDBValue(model.id);
    }
    values.put("`id`",refid );
    String refentranceLocation = null;
    if (model.entranceLocation != null) {
      refentranceLocation= typeConverterMyConverter.getDBValue(model.entranceLocation);
    }
    values.put("`entranceLocation`",refentranceLocation );
    String refname = null;
    if (model.name != null) {
      refname= typeConverterMyConverter.getDBValue(model.name);
    }
    values.put("`name`",refname );
    String refcontent = null;
    if (model.content != null) {
      refcontent= typeConverterMyConverter.getDBValue(model.content);
    }
    values.put("`content`",refcontent );
    String reficon = null;
    if (model.icon != null) {
      reficon= typeConverterMyConverter.getDBValue(model.icon);
    }
    values.put("`icon`",reficon );
    String refurl = null;
    if (model.url != null) {
      refurl= typeConverterMyConverter.getDBValue(model.url);
    }
    values.put("`url`",refurl );
    String refdate = null;
    if (model.date != null) {
      refdate= typeConverterMyConverter.getDBValue(model.date);
    }
    values.put("`date`",refdate );
    String reffirstChars = null;
    if (model.firstChars != null) {
      reffirstChars= typeConverterMyConverter.getDBValue(model.firstChars);
    }
    values.put("`firstChars`",reffirstChars );
    String refpinyins = null;
    if (model.pinyins != null) {
      refpinyins= typeConverterMyConverter.getDBValue(model.pinyins);
    }
    values.put("`pinyins`",refpinyins );
    String refpinyinsSpilt = null;
    if (model.pinyinsSpilt != null) {
      refpinyinsSpilt= typeConverterMyConverter.getDBValue(model.pinyinsSpilt);
    }
    values.put("`pinyinsSpilt`",refpinyinsSpilt );
    String reftype = null;
    if (model.type != null) {
      reftype= typeConverterMyConverter.getDBValue(model.type);
    }
    values.put("`type`",reftype );
    String refjsonContent = null;
    if (model.jsonContent != null) {
      refjsonContent= typeConverterMyConverter.getDBValue(model.jsonContent);
    }
    values.put("`jsonContent`",refjsonContent );
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchSourceItem model) {
    // Puts the key first and then adds the twelve text columns through bindToInsertValues. This
    // writes whatever searchId the model holds, including 0 for a model that was never saved.
    values.put("`searchId`", model.searchId);
      bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchSourceItem model, int start) {
    // Statement positions are 1-based and shifted by start. With start 0, id through jsonContent
    // fill positions 1 to 12, the placeholders of getInsertStatementQuery. With start 1, as
    // bindToStatement passes, they fill 2 to 13 after searchId. For example, jsonContent lands at
    // 12 + 1 = 13.
    String refid = null;
    if (model.id != null) {
      refid= typeConverterMyConverter.getDBValue(model.id);
    }
      // bindStringOrNull binds SQL NULL when the converted value is null, so a null field and the
      // converter's output never need separate statements.
      statement.bindStringOrNull(1 + start, refid);
    String refentranceLocation = null;
    if (model.entranceLocation != null) {
      refentranceLocation= typeConverterMyConverter.getDBValue(model.entranceLocation);
    }
      statement.bindStringOrNull(2 + start, refentranceLocation);
    String refname = null;
    if (model.name != null) {
      refname= typeConverterMyConverter.getDBValue(model.name);
    }
      statement.bindStringOrNull(3 + start, refname);
    String refcontent = null;
    if (model.content != null) {
      refcontent= typeConverterMyConverter.getDBValue(model.content);
    }
      statement.bindStringOrNull(4 + start, refcontent);
    String reficon = null;
    if (model.icon != null) {
      reficon= typeConverterMyConverter.getDBValue(model.icon);
    }
      statement.bindStringOrNull(5 + start, reficon);
    String refurl = null;
    if (model.url != null) {
      refurl= typeConverterMyConverter.getDBValue(model.url);
    }
      statement.bindStringOrNull(6 + start, refurl);
    String refdate = null;
    if (model.date != null) {
      refdate= typeConverterMyConverter.getDBValue(model.date);
    }
      statement.bindStringOrNull(7 + start, refdate);
    String reffirstChars = null;
    if (model.firstChars != null) {
      reffirstChars= typeConverterMyConverter.getDBValue(model.firstChars);
    }
      statement.bindStringOrNull(8 + start, reffirstChars);
    String refpinyins = null;
    if (model.pinyins != null) {
      refpinyins= typeConverterMyConverter.getDBValue(model.pinyins);
    }
      statement.bindStringOrNull(9 + start, refpinyins);
    String refpinyinsSpilt = null;
    if (model.pinyinsSpilt != null) {
      refpinyinsSpilt= typeConverterMyConverter.getDBValue(model.pinyinsSpilt);
    }
      statement.bindStringOrNull(10 + start, refpinyinsSpilt);
    String reftype = null;
    if (model.type != null) {
      reftype= typeConverterMyConverter.getDBValue(model.type);
    }
      statement.bindStringOrNull(11 + start, reftype);
    String refjsonContent = null;
    if (model.jsonContent != null) {
      refjsonContent= typeConverterMyConverter.getDBValue(model.jsonContent);
    }
      // The last text column. Adding a column means extending this sequence, the two insert
      // queries and ALL_COLUMN_PROPERTIES together, or the positions will no longer line up with
      // the placeholders.
      statement.bindStringOrNull(12 + start, refjsonContent);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchSourceItem model) {
    int start = 0;
    // Binds the key at position 1 to match getCompiledStatementQuery. The literal 1 passed below
    // is the offset that moves the text columns to positions 2 to 13.
    statement.bindLong(1 + start, model.searchId);
      bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchSourceItem model) {
    // Positions 1 to 13 fill the SET list of getUpdateStatementQuery in order: searchId first,
    // then the text columns. Position 14 fills the WHERE clause, so the key is bound twice and the
    // SET rewrites searchId with its current value.
    statement.bindLong(1, model.searchId);
    String refid = null;
    if (model.id != null) {
      refid= typeConverterMyConverter.getDBValue(model.id);
    }
      statement.bindStringOrNull(2, refid);
    String refentranceLocation = null;
    if (model.entranceLocation != null) {
      refentranceLocation= typeConverterMyConverter.getDBValue(model.entranceLocation);
    }
      statement.bindStringOrNull(3, refentranceLocation);
    String refname = null;
    if (model.name != null) {
      refname= typeConverterMyConverter.getDBValue(model.name);
    }
      statement.bindStringOrNull(4, refname);
    String refcontent = null;
    if (model.content != null) {
      refcontent= typeConverterMyConverter.getDBValue(model.content);
    }
      statement.bindStringOrNull(5, refcontent);
    String reficon = null;
    if (model.icon != null) {
      reficon= typeConverterMyConverter.getDBValue(model.icon);
    }
      statement.bindStringOrNull(6, reficon);
    String refurl = null;
    if (model.url != null) {
      refurl= typeConverterMyConverter.getDBValue(model.url);
    }
      statement.bindStringOrNull(7, refurl);
    String refdate = null;
    if (model.date != null) {
      refdate= typeConverterMyConverter.getDBValue(model.date);
    }
      statement.bindStringOrNull(8, refdate);
    String reffirstChars = null;
    if (model.firstChars != null) {
      reffirstChars= typeConverterMyConverter.getDBValue(model.firstChars);
    }
      statement.bindStringOrNull(9, reffirstChars);
    String refpinyins = null;
    if (model.pinyins != null) {
      refpinyins= typeConverterMyConverter.getDBValue(model.pinyins);
    }
      statement.bindStringOrNull(10, refpinyins);
    String refpinyinsSpilt = null;
    if (model.pinyinsSpilt != null) {
      refpinyinsSpilt= typeConverterMyConverter.getDBValue(model.pinyinsSpilt);
    }
      statement.bindStringOrNull(11, refpinyinsSpilt);
    String reftype = null;
    if (model.type != null) {
      reftype= typeConverterMyConverter.getDBValue(model.type);
    }
      statement.bindStringOrNull(12, reftype);
    String refjsonContent = null;
    if (model.jsonContent != null) {
      refjsonContent= typeConverterMyConverter.getDBValue(model.jsonContent);
    }
      statement.bindStringOrNull(13, refjsonContent);
    // This second key binding selects the row to update. Without it the WHERE placeholder stays
    // unbound and the update would not match the model's row.
    statement.bindLong(14, model.searchId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SearchSourceItem model) {
    // The delete statement has a single placeholder, the key, so only searchId is bound.
    statement.bindLong(1, model.searchId);
    }

    @Override
    public final String getInsertStatementQuery() {
      // Leaves out searchId and has twelve placeholders, so SQLite generates the key on insert.
      return "INSERT INTO `SearchSourceItem`(`id`,`entranceLocation`,`name`,`content`,`icon`,`url`,`date`,`firstChars`,`pinyins`,`pinyinsSpilt`,`type`,`jsonContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
      // Includes searchId, giving thirteen placeholders that bindToStatement fills in the same
      // order.
      return "INSERT INTO `SearchSourceItem`(`searchId`,`id`,`entranceLocation`,`name`,`content`,`icon`,`url`,`date`,`firstChars`,`pinyins`,`pinyinsSpilt`,`type`,`jsonContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
      // Fourteen placeholders: thirteen in SET and one in WHERE, bound by bindToUpdateStatement.
      return "UPDATE `SearchSourceItem` SET `searchId`=?,`id`=?,`entranceLocation`=?,`name`=?,`content`=?,`icon`=?,`url`=?,`date`=?,`firstChars`=?,`pinyins`=?,`pinyinsSpilt`=?,`type`=?,`jsonContent`=? WHERE `searchId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
      return "DELETE FROM `SearchSourceItem` WHERE `searchId`=?";
    }

    @Override
    public final String getCreationQuery() {
      // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again. Every
      // converted field is stored as TEXT, matching the String database type of the converter.
      return "CREATE TABLE IF NOT EXISTS `SearchSourceItem`(`searchId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `entranceLocation` TEXT, `name` TEXT, `content` TEXT, `icon` TEXT, `url` TEXT, `date` TEXT, `firstChars` TEXT, `pinyins` TEXT, `pinyinsSpilt` TEXT, `type` TEXT, `jsonContent` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SearchSourceItem model) {
    // Reads the key by column name and falls back to a default instead of failing when the column
    // is absent or NULL.
    model.searchId=cursor.getLongOrDefault("searchId");
    // Each column is found by name, so a cursor built from a narrower projection still loads. When
    // the column is missing (-1) or NULL, the converter is called with null and the field gets
    // whatever it returns for null. The field is always reassigned, never left as it was, so the
    // converter must accept null on this path even though the write path never passes it null.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id= typeConverterMyConverter.getModelValue(cursor.getString(index_id));
    } else {
      // The same fallback is used for every column below: a missing column and a stored NULL are
      // treated alike.
      model. id=typeConverterMyConverter.getModelValue(null);    }
    int index_entranceLocation = cursor.getColumnIndex("entranceLocation");
    if(index_entranceLocation != -1 && !cursor.isNull(index_entranceLocation)) {
      model.entranceLocation= typeConverterMyConverter.getModelValue(cursor.getString(index_entranceLocation));
    } else {
      model. entranceLocation=typeConverterMyConverter.getModelValue(null);    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name= typeConverterMyConverter.getModelValue(cursor.getString(index_name));
    } else {
      model. name=typeConverterMyConverter.getModelValue(null);    }
    int index_content = cursor.getColumnIndex("content");
    if(index_content != -1 && !cursor.isNull(index_content)) {
      model.content= typeConverterMyConverter.getModelValue(cursor.getString(index_content));
    } else {
      model. content=typeConverterMyConverter.getModelValue(null);    }
    int index_icon = cursor.getColumnIndex("icon");
    if(index_icon != -1 && !cursor.isNull(index_icon)) {
      model.icon= typeConverterMyConverter.getModelValue(cursor.getString(index_icon));
    } else {
      model. icon=typeConverterMyConverter.getModelValue(null);    }
    int index_url = cursor.getColumnIndex("url");
    if(index_url != -1 && !cursor.isNull(index_url)) {
      model.url= typeConverterMyConverter.getModelValue(cursor.getString(index_url));
    } else {
      model. url=typeConverterMyConverter.getModelValue(null);    }
    int index_date = cursor.getColumnIndex("date");
    if(index_date != -1 && !cursor.isNull(index_date)) {
      model.date= typeConverterMyConverter.getModelValue(cursor.getString(index_date));
    } else {
      model. date=typeConverterMyConverter.getModelValue(null);    }
    int index_firstChars = cursor.getColumnIndex("firstChars");
    if(index_firstChars != -1 && !cursor.isNull(index_firstChars)) {
      model.firstChars= typeConverterMyConverter.getModelValue(cursor.getString(index_firstChars));
    } else {
      model. firstChars=typeConverterMyConverter.getModelValue(null);    }
    int index_pinyins = cursor.getColumnIndex("pinyins");
    if(index_pinyins != -1 && !cursor.isNull(index_pinyins)) {
      model.pinyins= typeConverterMyConverter.getModelValue(cursor.getString(index_pinyins));
    } else {
      model. pinyins=typeConverterMyConverter.getModelValue(null);    }
    int index_pinyinsSpilt = cursor.getColumnIndex("pinyinsSpilt");
    if(index_pinyinsSpilt != -1 && !cursor.isNull(index_pinyinsSpilt)) {
      model.pinyinsSpilt= typeConverterMyConverter.getModelValue(cursor.getString(index_pinyinsSpilt));
    } else {
      model. pinyinsSpilt=typeConverterMyConverter.getModelValue(null);    }
    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1 && !cursor.isNull(index_type)) {
      model.type= typeConverterMyConverter.getModelValue(cursor.getString(index_type));
    } else {
      model. type=typeConverterMyConverter.getModelValue(null);    }
    int index_jsonContent = cursor.getColumnIndex("jsonContent");
    if(index_jsonContent != -1 && !cursor.isNull(index_jsonContent)) {
      model.jsonContent= typeConverterMyConverter.getModelValue(cursor.getString(index_jsonContent));
    } else {
      // After the last column every field has been set, so a reused model object carries no values
      // from its previous row.
      model. jsonContent=typeConverterMyConverter.getModelValue(null);    }
    }

    @Override
    public final boolean exists(SearchSourceItem model, DatabaseWrapper wrapper) {
      // A key of zero or less returns false at once, with no query. Otherwise the method counts
      // the rows that match the primary key clause and reports whether any exist.
      return model.searchId > 0 && SQLite.selectCountOf()
      .from(SearchSourceItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SearchSourceItem model) {
    // The clause matches on searchId alone. exists uses it, and it is the only condition that
    // identifies a row of this table.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(searchId.eq(model.searchId));
    return clause;
    }
}
