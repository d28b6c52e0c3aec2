/*
 * Maps WeatherLiveInfo objects to rows of the WeatherLiveInfo SQLite table for DBFlow, in the same
 * way as the WeatherInfo adapter but with twelve columns. It holds one typed Property per column,
 * the SQL for create, insert, update and delete, and the code that copies model fields into
 * statement placeholders or ContentValues and back from a cursor. Two model fields have names that
 * differ from their columns: weatherState is stored in cond_txt and feel in fl, so every bind
 * method and loadFromCursor must keep that pairing. id is an auto-increment key that plain inserts
 * omit and updateAutoIncrement fills in afterwards. Column order must agree across the creation
 * query, ALL_COLUMN_PROPERTIES, the query strings and the positional bind methods.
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

public final class WeatherLiveInfo_Table extends ModelAdapter<WeatherLiveInfo> {
    /**
     * Typed column handle for where clauses; getPrimaryConditionClause compares it with model.id.
     */
    public static final Property<Long> id = new Property<Long>(WeatherLiveInfo.class, "id");

    public static final Property<String> city = new Property<String>(WeatherLiveInfo.class, "city");

    public static final Property<String> cond_txt = new Property<String>(WeatherLiveInfo.class, "cond_txt");

    public static final Property<String> tmp = new Property<String>(WeatherLiveInfo.class, "tmp");

    public static final Property<String> cond_image_url = new Property<String>(WeatherLiveInfo.class, "cond_image_url");

    public static final Property<String> fl = new Property<String>(WeatherLiveInfo.class, "fl");

    public static final Property<String> wind_dir = new Property<String>(WeatherLiveInfo.class, "wind_dir");

    public static final Property<String> wind_sc = new Property<String>(WeatherLiveInfo.class, "wind_sc");

    public static final Property<String> vis = new Property<String>(WeatherLiveInfo.class, "vis");

    public static final Property<String> hum = new Property<String>(WeatherLiveInfo.class, "hum");

    public static final Property<String> pres = new Property<String>(WeatherLiveInfo.class, "pres");

    public static final Property<String> maxMin = new Property<String>(WeatherLiveInfo.class, "maxMin");

    /**
     * Order matches the creation query and getCompiledStatementQuery: id, then city through
     * maxMin.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { id, city, cond_txt, tmp, cond_image_url, fl, wind_dir, wind_sc, vis, hum, pres,maxMin};

    public WeatherLiveInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeatherLiveInfo> getModelClass() {
        return WeatherLiveInfo.class;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps a repeat run from failing; all eleven data columns are nullable
        // TEXT, including the numeric-sounding ones.
        return "CREATE TABLE IF NOT EXISTS `WeatherLiveInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `cond_txt` TEXT, `tmp` TEXT, `cond_image_url` TEXT, `fl` TEXT, `wind_dir` TEXT, `wind_sc` TEXT, `vis` TEXT, `hum` TEXT, `pres` TEXT, `maxMin` TEXT)";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherLiveInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched on id alone, so exists and other id-based lookups hit at most one row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void updateAutoIncrement(WeatherLiveInfo model, Number id) {
        // Receives the row id the database assigned after an insert, so later updates and deletes
        // can find the row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(WeatherLiveInfo model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`WeatherLiveInfo`";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, WeatherLiveInfo model) {
        // id goes in first, then bindToInsertValues adds the eleven data columns, giving all
        // twelve.
        contentValues.put("`id`", model.id);

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, WeatherLiveInfo model) {
        // id is bound with bindLong rather than a null-tolerant bind; start 1 then puts city
        // through maxMin at positions 2 to 12.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeatherLiveInfo model, int start) {
        statement.bindStringOrNull(start + 1, model.city);
        // The weatherState field is written to the cond_txt placeholder, and feel at start plus 5
        // to fl; every other field shares its column's name.
        statement.bindStringOrNull(start + 2, model.weatherState);
        statement.bindStringOrNull(start + 3, model.tmp);
        statement.bindStringOrNull(start + 4, model.cond_image_url);
        statement.bindStringOrNull(start + 5, model.feel);
        statement.bindStringOrNull(start + 6, model.wind_dir);
        statement.bindStringOrNull(start + 7, model.wind_sc);
        statement.bindStringOrNull(start + 8, model.vis);
        statement.bindStringOrNull(start + 9, model.hum);
        statement.bindStringOrNull(start + 10, model.pres);
        statement.bindStringOrNull(start + 11, model.maxMin);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WeatherLiveInfo model) {
        contentValues.put("`city`", model.city);
        // Same field-to-column pairing as the statement binding: weatherState goes to cond_txt and
        // feel to fl.
        contentValues.put("`cond_txt`", model.weatherState);
        contentValues.put("`tmp`", model.tmp);
        contentValues.put("`cond_image_url`", model.cond_image_url);
        contentValues.put("`fl`", model.feel);
        contentValues.put("`wind_dir`", model.wind_dir);
        contentValues.put("`wind_sc`", model.wind_sc);
        contentValues.put("`vis`", model.vis);
        contentValues.put("`hum`", model.hum);
        contentValues.put("`pres`", model.pres);
        contentValues.put("`maxMin`", model.maxMin);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeatherLiveInfo model) {
        // id is bound at position 1 for the SET list and again at 13 for the WHERE clause; the
        // same value in both keeps the key unchanged.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.city);
        statement.bindStringOrNull(3, model.weatherState);
        statement.bindStringOrNull(4, model.tmp);
        statement.bindStringOrNull(5, model.cond_image_url);
        statement.bindStringOrNull(6, model.feel);
        statement.bindStringOrNull(7, model.wind_dir);
        statement.bindStringOrNull(8, model.wind_sc);
        statement.bindStringOrNull(9, model.vis);
        statement.bindStringOrNull(10, model.hum);
        statement.bindStringOrNull(11, model.pres);
        statement.bindStringOrNull(12, model.maxMin);
        statement.bindLong(13, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeatherLiveInfo model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(WeatherLiveInfo model, DatabaseWrapper wrapper) {
        // An id of zero or below returns false at once without running the count query; only a
        // positive id reaches the database.
        return (model.id > 0) && SQLite.selectCountOf()
    .from(WeatherLiveInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final WeatherLiveInfo newInstance() {
        return new WeatherLiveInfo();
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, WeatherLiveInfo model) {
        // No default is given here, unlike the WeatherInfo adapter; a NULL id then reads as the
        // cursor's default long.
        model.id = flowCursor.getLongOrDefault("id");
        model.city = flowCursor.getStringOrDefault("city");
        // Reads reverse the write pairing: cond_txt fills weatherState and, below, fl fills feel.
        model.weatherState = flowCursor.getStringOrDefault("cond_txt");
        model.tmp = flowCursor.getStringOrDefault("tmp");
        model.cond_image_url = flowCursor.getStringOrDefault("cond_image_url");
        model.feel = flowCursor.getStringOrDefault("fl");
        model.wind_dir = flowCursor.getStringOrDefault("wind_dir");
        model.wind_sc = flowCursor.getStringOrDefault("wind_sc");
        model.vis = flowCursor.getStringOrDefault("vis");
        model.hum = flowCursor.getStringOrDefault("hum");
        model.pres = flowCursor.getStringOrDefault("pres");
        model.maxMin = flowCursor.getStringOrDefault("maxMin");
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so wind_dir and `wind_dir` both match;
        // names from other tables reach the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`city`":
                return city;
            case "`cond_txt`":
                return cond_txt;
            case "`tmp`":
                return tmp;
            case "`cond_image_url`":
                return cond_image_url;
            case "`fl`":
                return fl;
            case "`wind_dir`":
                return wind_dir;
            case "`wind_sc`":
                return wind_sc;
            case "`vis`":
                return vis;
            case "`hum`":
                return hum;
            case "`pres`":
                return pres;
            case "`maxMin`":
                return maxMin;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted so SQLite assigns it; bindToInsertStatement with start 0 fills these
        // eleven placeholders in this order.
        return "INSERT INTO `WeatherLiveInfo`(`city`,`cond_txt`,`tmp`,`cond_image_url`,`fl`,`wind_dir`,`wind_sc`,`vis`,`hum`,`pres`,`maxMin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherLiveInfo` SET `id`=?,`city`=?,`cond_txt`=?,`tmp`=?,`cond_image_url`=?,`fl`=?,`wind_dir`=?,`wind_sc`=?,`vis`=?,`hum`=?,`pres`=?,`maxMin`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherLiveInfo` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
// Twelve placeholders, filled by bindToStatement with id at position 1.
return "INSERT INTO `WeatherLiveInfo`(`id`,`city`,`cond_txt`,`tmp`,`cond_image_url`,`fl`,`wind_dir`,`wind_sc`,`vis`,`hum`,`pres`,`maxMin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final ModelSaver<WeatherLiveInfo> createSingleModelSaver() {
        // The auto-increment saver passes the inserted row id back through updateAutoIncrement.
        return new AutoIncrementModelSaver<WeatherLiveInfo>();
    }
}
