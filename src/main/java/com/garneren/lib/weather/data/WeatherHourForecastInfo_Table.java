/*
 * Maps WeatherHourForecastInfo objects to and from the WeatherHourForecastInfo SQLite table for
 * DBFlow's ModelAdapter machinery. Static Property fields name the five columns, and the bind
 * methods write model fields in the column order that each SQL string expects. loadFromCursor
 * reads the fields back by column name. The id column autoincrements: plain inserts omit it, and
 * updateAutoIncrement stores the assigned key in the model.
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
public final class WeatherHourForecastInfo_Table extends ModelAdapter<WeatherHourForecastInfo> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<Long>(WeatherHourForecastInfo.class, "id");

    public static final Property<String> city = new Property<String>(WeatherHourForecastInfo.class, "city");

    public static final Property<String> hour = new Property<String>(WeatherHourForecastInfo.class, "hour");

    public static final Property<String> tmp = new Property<String>(WeatherHourForecastInfo.class, "tmp");

    /**
     * The column is spelled weatherstate in lower case, while the model field is weatherState; the
     * bind and load methods map between the two explicitly.
     */
    public static final Property<String> weatherstate = new Property<String>(WeatherHourForecastInfo.class, "weatherstate");

    /**
     * Order matches getCreationQuery and getCompiledStatementQuery; getAllColumnProperties returns
     * this array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, city, hour, tmp, weatherstate};

    public WeatherHourForecastInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeatherHourForecastInfo> getModelClass() {
        return WeatherHourForecastInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`WeatherHourForecastInfo`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(WeatherHourForecastInfo model) {
        // An unsaved model still holds the long default 0.
        return model.id;
    }

    @Override
    public final void updateAutoIncrement(WeatherHourForecastInfo model, Number id) {
        // Narrows the saver's Number to long before storing it as the key.
        model.id = id.longValue();
    }

    @Override
    public final boolean exists(WeatherHourForecastInfo model, DatabaseWrapper wrapper) {
        // An id of 0 or below gives false with no query; otherwise it is true only when a row with
        // that id is found.
        return model.id > 0 && SQLite.selectCountOf()
                .from(WeatherHourForecastInfo.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `WeatherHourForecastInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `hour` TEXT, `tmp` TEXT, `weatherstate` TEXT)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeatherHourForecastInfo model, int start) {
        // With start 0 these fill the four insert placeholders; bindToStatement passes 1 so that
        // city follows id at index 1 in the compiled insert.
        statement.bindStringOrNull(1 + start, model.city);
        statement.bindStringOrNull(2 + start, model.hour);
        statement.bindStringOrNull(3 + start, model.tmp);
        // weatherState goes to the fourth slot, the weatherstate column.
        statement.bindStringOrNull(4 + start, model.weatherState);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, WeatherHourForecastInfo model) {
        // Keys are backquoted column names; a null field is stored as SQL NULL.
        values.put("`city`", model.city != null ? model.city : null);
        values.put("`hour`", model.hour != null ? model.hour : null);
        values.put("`tmp`", model.tmp != null ? model.tmp : null);
        values.put("`weatherstate`", model.weatherState != null ? model.weatherState : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, WeatherHourForecastInfo model) {
        // Adds the explicit id ahead of the other columns, while bindToInsertValues alone leaves
        // id to SQLite.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, WeatherHourForecastInfo model) {
        // id at index 1, then indexes 2 to 5 through start 1.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeatherHourForecastInfo model) {
        // id is bound at index 1 for SET and again at index 6 for WHERE, matching the six
        // placeholders of getUpdateStatementQuery.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.city);
        statement.bindStringOrNull(3, model.hour);
        statement.bindStringOrNull(4, model.tmp);
        statement.bindStringOrNull(5, model.weatherState);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeatherHourForecastInfo model) {
        // Fills the one placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // No id column, so SQLite assigns the key.
        return "INSERT INTO `WeatherHourForecastInfo`(`city`,`hour`,`tmp`,`weatherstate`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders, bound by bindToStatement when id is written explicitly.
        return "INSERT INTO `WeatherHourForecastInfo`(`id`,`city`,`hour`,`tmp`,`weatherstate`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherHourForecastInfo` SET `id`=?,`city`=?,`hour`=?,`tmp`=?,`weatherstate`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherHourForecastInfo` WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WeatherHourForecastInfo model) {
        // Lookups are by column name; missing values fall back to the OrDefault getters' defaults.
        model.id = cursor.getLongOrDefault("id");
        model.city = cursor.getStringOrDefault("city");
        model.hour = cursor.getStringOrDefault("hour");
        model.tmp = cursor.getStringOrDefault("tmp");
        // The lower case column is read into weatherState.
        model.weatherState = cursor.getStringOrDefault("weatherstate");
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherHourForecastInfo model) {
        // Produces id = model.id, which exists uses as the key condition.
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
        // Backquoting first lets unquoted and quoted names hit the same case; unknown names throw.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`city`": {
                return city;
            }
            case "`hour`": {
                return hour;
            }
            case "`tmp`": {
                return tmp;
            }
            case "`weatherstate`": {
                return weatherstate;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final WeatherHourForecastInfo newInstance() {
        return new WeatherHourForecastInfo();
    }

    @Override
    public final ModelSaver<WeatherHourForecastInfo> createSingleModelSaver() {
        // Lets an insert leave id unbound and then writes the new key back through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
