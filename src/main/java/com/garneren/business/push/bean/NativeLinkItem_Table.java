/*
 * Maps NativeLinkItem to the three-column table `NativeLinkItem` for DBFlow, holding the SQL text
 * and the binders that fill it. Every column is TEXT, and id is the primary key: update, delete,
 * exists and getPrimaryConditionClause all match on it. The column order id, link, service_name is
 * shared by the properties array, the insert query, the update SET list and every binder, so a new
 * field has to be added to all of them.
 */
package com.garneren.business.push.bean;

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

public final class NativeLinkItem_Table extends ModelAdapter<NativeLinkItem> {


  public static final Property<String> id = new Property<String>(NativeLinkItem.class, "id");

  public static final Property<String> link = new Property<String>(NativeLinkItem.class, "link");

  public static final Property<String> service_name = new Property<String>(NativeLinkItem.class, "service_name");

  /**
   * Returned by getAllColumnProperties in the same column order as the SQL strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, link, service_name};

  public NativeLinkItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NativeLinkItem> getModelClass() {
    return NativeLinkItem.class;
  }

  @Override
  public final String getTableName() {
    return "`NativeLinkItem`";
  }

  @Override
  public final NativeLinkItem newInstance() {
    return new NativeLinkItem();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are put in backticks before matching; any name other than these three throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`link`":
        return link;
      case "`service_name`":
        return service_name;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NativeLinkItem model) {
    values.put("`id`", model.id);
    values.put("`link`", model.link);
    values.put("`service_name`", model.service_name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NativeLinkItem model, int start) {
    // With start 0 the three fields go to parameters 1 to 3; null fields are stored as NULL.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.link);
    statement.bindStringOrNull(3 + start, model.service_name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NativeLinkItem model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.link);
    statement.bindStringOrNull(3, model.service_name);
    // Parameter 4 is the WHERE key and binds the same id set at parameter 1, so only the row that
    // already has this id is rewritten.
    statement.bindStringOrNull(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NativeLinkItem model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NativeLinkItem`(`id`,`link`,`service_name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NativeLinkItem` SET `id`=?,`link`=?,`service_name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NativeLinkItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so inserting a second row with an id that is already stored breaks
    // the key; IF NOT EXISTS makes repeated creation harmless.
    return "CREATE TABLE IF NOT EXISTS `NativeLinkItem`(`id` TEXT, `link` TEXT, `service_name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NativeLinkItem model) {
    // Read by column name; a missing or NULL column leaves the field null.
    model.id = cursor.getStringOrDefault("id");
    model.link = cursor.getStringOrDefault("link");
    model.service_name = cursor.getStringOrDefault("service_name");
  }

  @Override
  public final boolean exists(NativeLinkItem model, DatabaseWrapper wrapper) {
    // True when at least one stored row matches the model's id through the primary key clause.
    return SQLite.selectCountOf()
    .from(NativeLinkItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NativeLinkItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
