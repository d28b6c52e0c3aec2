/*
 * Maps WeatherForecastInfo objects to and from the WeatherForecastInfo SQLite table for DBFlow's
 * ModelAdapter machinery. The static Property fields name the seven columns for typed queries and
 * for getProperty lookups. The bind methods copy model fields into prepared statements or
 * ContentValues in the exact column order of the matching SQL strings, and loadFromCursor copies
 * them back. The id column is an autoincrement key: plain inserts leave it out so SQLite picks it,
 * and updateAutoIncrement writes the new value back into the model.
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
public final class WeatherForecastInfo_Table extends ModelAdapter<WeatherForecastInfo> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(WeatherForecastInfo.class, "id");

    public static final Property<String> city = new Property<String>(WeatherForecastInfo.class, "city");

    public static final Property<String> date = new Property<String>(WeatherForecastInfo.class, "date");

    public static final Property<String> time = new Property<String>(WeatherForecastInfo.class, "time");

    public static final Property<String> tmp_max = new Property<String>(WeatherForecastInfo.class, "tmp_max");

    public static final Property<String> tmp_min = new Property<String>(WeatherForecastInfo.class, "tmp_min");

    /**
     * Column cond_txt_d is backed by the model field weatherState, not by a field of the same
     * name, and every bind and load method below does this mapping by hand.
     */
    public static final Property<String> cond_txt_d = new Property<String>(WeatherForecastInfo.class, "cond_txt_d");

    /**
     * Order matches the column order in getCreationQuery and getCompiledStatementQuery;
     * getAllColumnProperties returns this same array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, city, date, time, tmp_max, tmp_min, cond_txt_d};

    public WeatherForecastInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeatherForecastInfo> getModelClass() {
        return WeatherForecastInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`WeatherForecastInfo`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(WeatherForecastInfo model) {
        // A model that has never been saved still holds the long default 0 here.
        return model.id;
    }

    @Override
    public final void updateAutoIncrement(WeatherForecastInfo model, Number id) {
        // Narrows the given Number to long before storing it as the model's key.
        model.id = id.longValue();
    }

    @Override
    public final boolean exists(WeatherForecastInfo model, DatabaseWrapper wrapper) {
        // Gives false for an id of 0 or below without touching the database; otherwise it counts
        // rows matching the primary key clause, so a positive id with no stored row also gives
        // false.
        return model.id > 0 && SQLite.selectCountOf()
                .from(WeatherForecastInfo.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `WeatherForecastInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `date` TEXT, `time` TEXT, `tmp_max` TEXT, `tmp_min` TEXT, `cond_txt_d` TEXT)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeatherForecastInfo model, int start) {
        // Parameter indexes are offset by start: with start 0 they fill the six placeholders of
        // getInsertStatementQuery, while bindToStatement passes 1 so that city lands at index 2,
        // after id at index 1, in getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.city);
        statement.bindStringOrNull(2 + start, model.date);
        statement.bindStringOrNull(3 + start, model.time);
        statement.bindStringOrNull(4 + start, model.tmp_max);
        statement.bindStringOrNull(5 + start, model.tmp_min);
        // weatherState feeds the cond_txt_d placeholder, the sixth in the insert column list.
        statement.bindStringOrNull(6 + start, model.weatherState);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, WeatherForecastInfo model) {
        // Each key is the backquoted column name; a null field is put as null, so the column is
        // written as SQL NULL.
        values.put("`city`", model.city != null ? model.city : null);
        values.put("`date`", model.date != null ? model.date : null);
        values.put("`time`", model.time != null ? model.time : null);
        values.put("`tmp_max`", model.tmp_max != null ? model.tmp_max : null);
        values.put("`tmp_min`", model.tmp_min != null ? model.tmp_min : null);
        values.put("`cond_txt_d`", model.weatherState != null ? model.weatherState : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, WeatherForecastInfo model) {
        // Only this variant adds id, which suits writing a row whose key is already known;
        // bindToInsertValues on its own leaves id for SQLite to assign.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, WeatherForecastInfo model) {
        // Index 1 takes the explicit id, then the insert binder fills indexes 2 to 7 through start
        // 1.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeatherForecastInfo model) {
        // id is bound twice, at index 1 for SET id and at index 8 for WHERE id, so the row is
        // found and rewritten by the same key.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.city);
        statement.bindStringOrNull(3, model.date);
        statement.bindStringOrNull(4, model.time);
        statement.bindStringOrNull(5, model.tmp_max);
        statement.bindStringOrNull(6, model.tmp_min);
        statement.bindStringOrNull(7, model.weatherState);
        statement.bindLong(8, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeatherForecastInfo model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so SQLite assigns it through AUTOINCREMENT.
        return "INSERT INTO `WeatherForecastInfo`(`city`,`date`,`time`,`tmp_max`,`tmp_min`,`cond_txt_d`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders, filled by bindToStatement when id is written explicitly.
        return "INSERT INTO `WeatherForecastInfo`(`id`,`city`,`date`,`time`,`tmp_max`,`tmp_min`,`cond_txt_d`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherForecastInfo` SET `id`=?,`city`=?,`date`=?,`time`=?,`tmp_max`=?,`tmp_min`=?,`cond_txt_d`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherForecastInfo` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WeatherForecastInfo model) {
        // Columns are looked up by name, so the cursor's column order does not matter; the
        // OrDefault getters fall back to a default when a value is missing.
        model.id = cursor.getLongOrDefault("id");
        model.city = cursor.getStringOrDefault("city");
        model.date = cursor.getStringOrDefault("date");
        model.time = cursor.getStringOrDefault("time");
        model.tmp_max = cursor.getStringOrDefault("tmp_max");
        model.tmp_min = cursor.getStringOrDefault("tmp_min");
        // Reads cond_txt_d back into weatherState, mirroring the bind methods.
        model.weatherState = cursor.getStringOrDefault("cond_txt_d");
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherForecastInfo model) {
        // Builds the condition id = model.id, the only key condition, which exists relies on.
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
        // A bare name is backquoted first, so both city and `city` reach the same case; any name
        // not in the list throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`city`": {
                return city;
            }
            case "`date`": {
                return date;
            }
            case "`time`": {
                return time;
            }
            case "`tmp_max`": {
                return tmp_max;
            }
            case "`tmp_min`": {
                return tmp_min;
            }
            case "`cond_txt_d`": {
                return cond_txt_d;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final WeatherForecastInfo newInstance() {
        return new WeatherForecastInfo();
    }

    @Override
    public final ModelSaver<WeatherForecastInfo> createSingleModelSaver() {
        // The autoincrement saver lets an insert leave id unbound and then writes the new key back
        // through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
