/*
 * DBFlow ModelAdapter that maps WeatherAqiInfo objects to the WeatherAqiInfo SQLite table. Static
 * Property constants name the columns for query building. The bind methods fill statement
 * placeholders positionally, so their index order must match the column order in the SQL strings
 * returned below. The id column auto-increments: plain inserts leave it out, and the generated key
 * is written back through updateAutoIncrement.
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

public final class WeatherAqiInfo_Table extends ModelAdapter<WeatherAqiInfo> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(WeatherAqiInfo.class, "id");

    public static final Property<String> city = new Property<>(WeatherAqiInfo.class, "city");

    public static final Property<String> aqi = new Property<>(WeatherAqiInfo.class, "aqi");

    /**
     * The qlty column is read from and written to the model's aqiType field, not a field called
     * qlty.
     */
    public static final Property<String> qlty = new Property<>(WeatherAqiInfo.class, "qlty");

    public static final Property<String> no2 = new Property<>(WeatherAqiInfo.class, "no2");

    public static final Property<String> so2 = new Property<>(WeatherAqiInfo.class, "so2");

    public static final Property<String> co = new Property<>(WeatherAqiInfo.class, "co");

    public static final Property<String> pm10 = new Property<>(WeatherAqiInfo.class, "pm10");

    public static final Property<String> pm25 = new Property<>(WeatherAqiInfo.class, "pm25");

    public static final Property<String> o3 = new Property<>(WeatherAqiInfo.class, "o3");

    /**
     * Listed in table column order and returned as-is by getAllColumnProperties, so every caller
     * shares this one array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, city, aqi, qlty, no2, so2, co, pm10, pm25, o3};

    public WeatherAqiInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, WeatherAqiInfo model) {
        // Puts id in first, then reuses bindToInsertValues, which leaves id out so that plain
        // inserts let SQLite assign the key.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, WeatherAqiInfo model) {
        // Fills the single placeholder in getDeleteStatementQuery.
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, WeatherAqiInfo model,
                                      int start) {
        // Indexes are offset by start: with start 1, as bindToStatement passes, city lands at 2
        // and o3 at 10, after id at 1. With start 0 the nine values fill the nine placeholders of
        // getInsertStatementQuery.
        databaseStatement.bindStringOrNull(start + 1, model.city);
        databaseStatement.bindStringOrNull(start + 2, model.aqi);
        databaseStatement.bindStringOrNull(start + 3, model.aqiType);
        databaseStatement.bindStringOrNull(start + 4, model.no2);
        databaseStatement.bindStringOrNull(start + 5, model.so2);
        databaseStatement.bindStringOrNull(start + 6, model.co);
        databaseStatement.bindStringOrNull(start + 7, model.pm10);
        databaseStatement.bindStringOrNull(start + 8, model.pm25);
        databaseStatement.bindStringOrNull(start + 9, model.o3);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WeatherAqiInfo model) {
        contentValues.put("`city`", model.city);
        contentValues.put("`aqi`", model.aqi);
        // Model field aqiType is stored under the column name qlty.
        contentValues.put("`qlty`", model.aqiType);
        contentValues.put("`no2`", model.no2);
        contentValues.put("`so2`", model.so2);
        contentValues.put("`co`", model.co);
        contentValues.put("`pm10`", model.pm10);
        contentValues.put("`pm25`", model.pm25);
        contentValues.put("`o3`", model.o3);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, WeatherAqiInfo model) {
        // The compiled statement lists id first, so it takes placeholder 1 and the other columns
        // shift up by one.
        databaseStatement.bindLong(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, WeatherAqiInfo model) {
        // Placeholders 1 to 10 are the SET columns in table order and 11 is the WHERE id, so the
        // id is bound twice and the row keeps its own key.
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(2, model.city);
        databaseStatement.bindStringOrNull(3, model.aqi);
        databaseStatement.bindStringOrNull(4, model.aqiType);
        databaseStatement.bindStringOrNull(5, model.no2);
        databaseStatement.bindStringOrNull(6, model.so2);
        databaseStatement.bindStringOrNull(7, model.co);
        databaseStatement.bindStringOrNull(8, model.pm10);
        databaseStatement.bindStringOrNull(9, model.pm25);
        databaseStatement.bindStringOrNull(10, model.o3);
        databaseStatement.bindLong(11, model.id);
    }

    @Override
    public final boolean exists(WeatherAqiInfo model, DatabaseWrapper wrapper) {
        // An id of 0 or less is treated as never saved, and the count query is skipped; for
        // example, a fresh model with id 0 returns false without touching the database.
        return model.id > 0 && SQLite.selectCountOf()
                .from(WeatherAqiInfo.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherAqiInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so "city" and "`city`" both match; any
        // other name throws instead of returning null.
        String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`city`": {
                return city;
            }
            case "`aqi`": {
                return aqi;
            }
            case "`qlty`": {
                return qlty;
            }
            case "`no2`": {
                return no2;
            }
            case "`so2`": {
                return so2;
            }
            case "`co`": {
                return co;
            }
            case "`pm10`": {
                return pm10;
            }
            case "`pm25`": {
                return pm25;
            }
            case "`o3`": {
                return o3;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(WeatherAqiInfo model, Number id) {
        // Stores the key generated after an insert, narrowing the Number to a long.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(WeatherAqiInfo model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the backticked names used in the SQL strings.
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`WeatherAqiInfo`";
    }

    @Override
    public final String getCreationQuery() {
        // Every value column is TEXT, so pollutant readings are stored as strings, not numbers.
        return "CREATE TABLE IF NOT EXISTS `WeatherAqiInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `aqi` TEXT, `qlty` TEXT, `no2` TEXT, `so2` TEXT, `co` TEXT, `pm10` TEXT, `pm25` TEXT, `o3` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so that AUTOINCREMENT assigns it; the nine placeholders follow the order
        // of bindToInsertStatement.
        return "INSERT INTO `WeatherAqiInfo`(`city`,`aqi`,`qlty`,`no2`,`so2`,`co`,`pm10`,`pm25`,`o3`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, giving ten placeholders that bindToStatement fills.
        return "INSERT INTO `WeatherAqiInfo`(`id`,`city`,`aqi`,`qlty`,`no2`,`so2`,`co`,`pm10`,`pm25`,`o3`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherAqiInfo` SET `id`=?,`city`=?,`aqi`=?,`qlty`=?,`no2`=?,`so2`=?,`co`=?,`pm10`=?,`pm25`=?,`o3`=? WHERE `id`=?";
    }

    @Override
    public final WeatherAqiInfo newInstance() {
        return new WeatherAqiInfo();
    }

    @Override
    public final Class<WeatherAqiInfo> getModelClass() {
        return WeatherAqiInfo.class;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WeatherAqiInfo model) {
        // The OrDefault getters fall back to a default, 0 for id and null for strings, when a
        // column is missing or null.
        model.id = cursor.getLongOrDefault("id");
        model.city = cursor.getStringOrDefault("city");
        model.aqi = cursor.getStringOrDefault("aqi");
        // The qlty column is read back into aqiType, mirroring bindToInsertValues.
        model.aqiType = cursor.getStringOrDefault("qlty");
        model.no2 = cursor.getStringOrDefault("no2");
        model.so2 = cursor.getStringOrDefault("so2");
        model.co = cursor.getStringOrDefault("co");
        model.pm10 = cursor.getStringOrDefault("pm10");
        model.pm25 = cursor.getStringOrDefault("pm25");
        model.o3 = cursor.getStringOrDefault("o3");
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherAqiInfo` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<WeatherAqiInfo> createSingleModelSaver() {
        // The auto-increment saver writes the generated key back into the model through
        // updateAutoIncrement after an insert.
        return new AutoIncrementModelSaver<>();
    }
}
