/*
 * Maps WeatherIndexOfLife objects to and from the WeatherIndexOfLife SQLite table through DBFlow's
 * ModelAdapter. The five static Property fields name the columns for typed queries and getProperty
 * lookups. The bind methods place model fields in the parameter order of the matching SQL strings,
 * and loadFromCursor reads them back by name. The id column autoincrements: plain inserts omit it,
 * and updateAutoIncrement stores the key that was assigned.
 */
package com.garneren.lib.weather.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Do not modify.
 */
public final class WeatherIndexOfLife_Table extends ModelAdapter<WeatherIndexOfLife> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(WeatherIndexOfLife.class, "id");

    public static final Property<String> city = new Property<String>(WeatherIndexOfLife.class, "city");

    public static final Property<String> brf = new Property<String>(WeatherIndexOfLife.class, "brf");

    public static final Property<String> txt = new Property<String>(WeatherIndexOfLife.class, "txt");

    public static final Property<String> type = new Property<String>(WeatherIndexOfLife.class, "type");

    /**
     * Same order as the columns in getCreationQuery and getCompiledStatementQuery, and returned as
     * is by getAllColumnProperties.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, city, brf, txt, type};

    public WeatherIndexOfLife_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeatherIndexOfLife> getModelClass() {
        return WeatherIndexOfLife.class;
    }

    @Override
    public final String getTableName() {
        return "`WeatherIndexOfLife`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(WeatherIndexOfLife model) {
        // A model that was never saved reports the long default 0.
        return model.id;
    }

    @Override
    public final void updateAutoIncrement(WeatherIndexOfLife model, Number id) {
        // Narrows the given Number to long to fit the key field.
        model.id = id.longValue();
    }

    @Override
    public final boolean exists(WeatherIndexOfLife model, DatabaseWrapper wrapper) {
        // false for an id of 0 or below with no query; otherwise true only when a row with that id
        // is stored.
        return model.id > 0 && SQLite.selectCountOf()
                .from(WeatherIndexOfLife.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `WeatherIndexOfLife`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `brf` TEXT, `txt` TEXT, `type` TEXT)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeatherIndexOfLife model, int start) {
        // start shifts every index: 0 fills the four insert placeholders, while 1 from
        // bindToStatement leaves index 1 for id.
        statement.bindStringOrNull(1 + start, model.city);
        statement.bindStringOrNull(2 + start, model.brf);
        statement.bindStringOrNull(3 + start, model.txt);
        statement.bindStringOrNull(4 + start, model.type);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, WeatherIndexOfLife model) {
        // Keys are the backquoted column names; null fields become SQL NULL.
        values.put("`city`", model.city != null ? model.city : null);
        values.put("`brf`", model.brf != null ? model.brf : null);
        values.put("`txt`", model.txt != null ? model.txt : null);
        values.put("`type`", model.type != null ? model.type : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, WeatherIndexOfLife model) {
        // Includes the explicit id, unlike bindToInsertValues, so the key already held by the
        // model is written.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, WeatherIndexOfLife model) {
        // id first, then city, brf, txt and type at indexes 2 to 5.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeatherIndexOfLife model) {
        // id appears at index 1 for SET and at index 6 for WHERE, so the same key both locates and
        // rewrites the row.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.city);
        statement.bindStringOrNull(3, model.brf);
        statement.bindStringOrNull(4, model.txt);
        statement.bindStringOrNull(5, model.type);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeatherIndexOfLife model) {
        // Single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted so SQLite assigns it.
        return "INSERT INTO `WeatherIndexOfLife`(`city`,`brf`,`txt`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders, matching bindToStatement.
        return "INSERT INTO `WeatherIndexOfLife`(`id`,`city`,`brf`,`txt`,`type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherIndexOfLife` SET `id`=?,`city`=?,`brf`=?,`txt`=?,`type`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherIndexOfLife` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WeatherIndexOfLife model) {
        // Reads by column name, so the column order in the cursor is irrelevant; missing values
        // take the getters' defaults.
        model.id = cursor.getLongOrDefault("id");
        model.city = cursor.getStringOrDefault("city");
        model.brf = cursor.getStringOrDefault("brf");
        model.txt = cursor.getStringOrDefault("txt");
        model.type = cursor.getStringOrDefault("type");
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherIndexOfLife model) {
        // The key condition id = model.id, which exists depends on.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first makes type and `type` equivalent; any other name throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`city`": {
                return city;
            }
            case "`brf`": {
                return brf;
            }
            case "`txt`": {
                return txt;
            }
            case "`type`": {
                return type;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final WeatherIndexOfLife newInstance() {
        return new WeatherIndexOfLife();
    }

    @Override
    public final ModelSaver<WeatherIndexOfLife> createSingleModelSaver() {
        // Lets an insert skip id and then writes the new key back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
