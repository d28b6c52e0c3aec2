/*
 * Maps WeatherInfo objects to rows of the WeatherInfo SQLite table for DBFlow. It holds one typed
 * Property per column and the SQL text for create, insert, update and delete. It binds a model's
 * fields to those statements' placeholders or to ContentValues, and reads them back from a cursor.
 * The id column is an auto-increment key, so plain inserts leave it out and the new row id is
 * written back into model.id through updateAutoIncrement. Column order must agree across the
 * creation query, ALL_COLUMN_PROPERTIES, the query strings, the bind methods, loadFromCursor and
 * getProperty, so a column change touches all of them.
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

public final class WeatherInfo_Table extends ModelAdapter<WeatherInfo> {
    /**
     * Typed column handle for building where clauses; getPrimaryConditionClause compares it with
     * model.id.
     */
    public static final Property<Long> id = new Property<Long>(WeatherInfo.class, "id");

    public static final Property<String> cond_txt = new Property<String>(WeatherInfo.class, "cond_txt");

    public static final Property<String> tmp = new Property<String>(WeatherInfo.class, "tmp");

    public static final Property<String> cond_image_url = new Property<String>(WeatherInfo.class, "cond_image_url");

    public static final Property<String> qlty = new Property<String>(WeatherInfo.class, "qlty");

    public static final Property<String> city = new Property<String>(WeatherInfo.class, "city");

    /**
     * The order here is the same as in the creation query and the compiled insert query: id first,
     * then the five data columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { id, cond_txt, tmp, cond_image_url, qlty,city};

    public WeatherInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeatherInfo> getModelClass() {
        return WeatherInfo.class;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again without failing once the table is there; every data
        // column, tmp included, is nullable TEXT.
        return "CREATE TABLE IF NOT EXISTS `WeatherInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cond_txt` TEXT, `tmp` TEXT, `cond_image_url` TEXT, `qlty` TEXT, `city` TEXT)";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeatherInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched on id alone, so exists and any query built from this clause target the
        // single row whose id equals the model's.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void updateAutoIncrement(WeatherInfo model, Number id) {
        // Receives the row id the database assigned after an insert, so later updates and deletes
        // can find the row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(WeatherInfo model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`WeatherInfo`";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, WeatherInfo model) {
        // id is put first and the five data columns follow, so the values cover all six columns;
        // id may be null here.
        contentValues.put("`id`", model.id);

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, WeatherInfo model) {
        statement.bindNumberOrNull(1, model.id);
        // Passing start 1 moves the data columns to positions 2 to 6, after id at position 1,
        // matching getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeatherInfo model, int start) {
        // Positions are start plus 1 to 5; with start 0 they fill the five placeholders of
        // getInsertStatementQuery.
        statement.bindStringOrNull(start + 1, model.cond_txt);
        statement.bindStringOrNull(start + 2, model.tmp);
        statement.bindStringOrNull(start + 3, model.cond_image_url);
        statement.bindStringOrNull(start + 4, model.qlty);
        statement.bindStringOrNull(start + 5, model.city);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WeatherInfo model) {
        contentValues.put("`cond_txt`", model.cond_txt);
        contentValues.put("`tmp`", model.tmp);
        contentValues.put("`cond_image_url`", model.cond_image_url);
        contentValues.put("`qlty`", model.qlty);
        contentValues.put("`city`", model.city);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeatherInfo model) {
        // id is bound twice: position 1 feeds the SET list and position 7 the WHERE clause, with
        // the same value, so the key itself stays unchanged.
        statement.bindNumberOrNull(1, model.id);
        statement.bindStringOrNull(2, model.cond_txt);
        statement.bindStringOrNull(3, model.tmp);
        statement.bindStringOrNull(4, model.cond_image_url);
        statement.bindStringOrNull(5, model.qlty);
        statement.bindStringOrNull(6, model.city);
        statement.bindNumberOrNull(7, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeatherInfo model) {
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final boolean exists(WeatherInfo model, DatabaseWrapper wrapper) {
        // A non-null id of zero or below returns false without a query; a null or positive id goes
        // on to a count query on the primary key clause.
        return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(WeatherInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final WeatherInfo newInstance() {
        return new WeatherInfo();
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, WeatherInfo model) {
        // The explicit null default keeps id null when the column holds NULL, instead of turning
        // it into a number.
        model.id = flowCursor.getLongOrDefault("id", (Long) null);
        model.cond_txt = flowCursor.getStringOrDefault("cond_txt");
        model.tmp = flowCursor.getStringOrDefault("tmp");
        model.cond_image_url = flowCursor.getStringOrDefault("cond_image_url");
        model.qlty = flowCursor.getStringOrDefault("qlty");
        model.city = flowCursor.getStringOrDefault("city");
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both city and `city` reach the same
        // case; a name not in this table reaches the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`cond_txt`":
                return cond_txt;
            case "`tmp`":
                return tmp;
            case "`cond_image_url`":
                return cond_image_url;
            case "`qlty`":
                return qlty;
            case "`city`":
                return city;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so SQLite assigns it; bindToInsertStatement fills the five placeholders.
        return "INSERT INTO `WeatherInfo`(`cond_txt`,`tmp`,`cond_image_url`,`qlty`,`city`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeatherInfo` SET `id`=?,`cond_txt`=?,`tmp`=?,`cond_image_url`=?,`qlty`=?,`city`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeatherInfo` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
return "INSERT INTO `WeatherInfo`(`id`,`cond_txt`,`tmp`,`cond_image_url`,`qlty`,`city`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final ModelSaver<WeatherInfo> createSingleModelSaver() {
        // The auto-increment saver is what passes the inserted row id back through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<WeatherInfo>();
    }
}
