/*
 * DBFlow adapter that maps ServicePoolBean onto the ServicePoolBean table, with identifier as the
 * primary key and route as a plain text column. It supplies the SQL text for create, insert,
 * update and delete. It binds model fields to those statements' placeholders in column order.
 * Identifier also serves as the key for updates, deletes and existence checks, and reading a row
 * copies both columns back onto a model.
 */
package com.pingan.smt.servicepool.net.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ServicePoolBean_Table extends ModelAdapter<ServicePoolBean> {
    /**
     * Typed column reference used to build conditions, such as identifier.eq(x) in the primary-key
     * clause.
     */
    public static final Property<String> identifier = new Property(ServicePoolBean.class, "identifier");

    public static final Property<String> route = new Property(ServicePoolBean.class, "route");

    /**
     * Fixed column order, which matches the INSERT column list and the binding positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{identifier,route};

    public ServicePoolBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ServicePoolBean> getModelClass() {
        return ServicePoolBean.class;
    }

    public final String getTableName() {
        return "`ServicePoolBean`";
    }

    public final ServicePoolBean newInstance() {
        return new ServicePoolBean();
    }

    /**
     * The name is quoted before matching, so "route" and "`route`" both resolve. Any other name
     * throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        columnName =  QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`identifier`": {
                return identifier;
            }
            case "`route`": {
                return route;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues contentValues,  ServicePoolBean model) {
        contentValues.put("`identifier`", model.identifier);
        contentValues.put("`route`", model.route);
    }

    /**
     * start shifts the placeholder indices so these values can follow other bound arguments; with
     * start 0 they fill positions 1 and 2.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,  ServicePoolBean model,int start) {
        databaseStatement.bindStringOrNull(1 + start, model.identifier);
        databaseStatement.bindStringOrNull(2 + start, model.route);
    }

    /**
     * Positions 1 and 2 are the SET values and position 3 is the WHERE key. All three come from
     * the model's current identifier, so an update always targets the row that already has that
     * identifier.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement,  ServicePoolBean model) {
        databaseStatement.bindStringOrNull(1, model.identifier);
        databaseStatement.bindStringOrNull(2, model.route);
        databaseStatement.bindStringOrNull(3, model.identifier);
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement,  ServicePoolBean model) {
        // Deletes by primary key only; route plays no part.
        databaseStatement.bindStringOrNull(1, model.identifier);
    }

    public final String getCompiledStatementQuery() {
        // Because identifier is the primary key, inserting a second row with an existing
        // identifier violates the constraint on this plain INSERT.
        return "INSERT INTO `ServicePoolBean`(`identifier`,`route`) VALUES (?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `ServicePoolBean` SET `identifier`=?,`route`=? WHERE `identifier`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ServicePoolBean` WHERE `identifier`=?";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op. Both columns are TEXT, and identifier
        // alone forms the primary key.
        return "CREATE TABLE IF NOT EXISTS `ServicePoolBean`(`identifier` TEXT, `route` TEXT, PRIMARY KEY(`identifier`))";
    }

    public final void loadFromCursor(FlowCursor flowCursor,  ServicePoolBean model) {
        // Columns are looked up by name rather than by position.
        model.identifier = flowCursor.getStringOrDefault("identifier");
        model.route = flowCursor.getStringOrDefault("route");
    }

    public final boolean exists( ServicePoolBean model,  DatabaseWrapper wrapper) {
        // True when a count query restricted to this model's identifier finds data.
        return SQLite.selectCountOf().from(ServicePoolBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the identifier = model.identifier condition that exists relies on.
     */
    public final OperatorGroup getPrimaryConditionClause( ServicePoolBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(identifier.eq(model.identifier));
        return clause;
    }
}
