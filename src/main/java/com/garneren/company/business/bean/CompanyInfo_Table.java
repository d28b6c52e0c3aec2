package com.garneren.company.business.bean;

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

/**
 * This is generated code. Please do not modify
 */
public final class CompanyInfo_Table extends ModelAdapter<CompanyInfo> {
  /**
   * Each property name must match the quoted column names used in getProperty and in the SQL
   * strings below.
   */
  public static final Property<String> id = new Property<String>(CompanyInfo.class, "id");

  public static final Property<String> legalId = new Property<String>(CompanyInfo.class, "legalId");

  public static final Property<String> unionCode = new Property<String>(CompanyInfo.class, "unionCode");

  public static final Property<String> orgName = new Property<String>(CompanyInfo.class, "orgName");

  public static final Property<String> legalPerson = new Property<String>(CompanyInfo.class, "legalPerson");

  public static final Property<String> token = new Property<String>(CompanyInfo.class, "token");

  public CompanyInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CompanyInfo> getModelClass() {
    return CompanyInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`CompanyInfo`";
  }

  @Override
  public final CompanyInfo newInstance() {
    return new CompanyInfo();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // Bare names get backticks, so "id" and "`id`" both resolve; an unknown name throws
    // IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`legalId`": {
        return legalId;
      }
      case "`unionCode`": {
        return unionCode;
      }
      case "`orgName`": {
        return orgName;
      }
      case "`legalPerson`": {
        return legalPerson;
      }
      case "`token`": {
        return token;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Order matches the INSERT column list: id, legalId, unionCode, orgName, legalPerson, token.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,legalId,unionCode,orgName,legalPerson,token};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CompanyInfo model) {
    // A null field is written as SQL NULL; the ternaries only pass values through.
    contentValues.put("`id`", model.id != null ? model.id : null);
    contentValues.put("`legalId`", model.legalId != null ? model.legalId : null);
    contentValues.put("`unionCode`", model.unionCode != null ? model.unionCode : null);
    contentValues.put("`orgName`", model.orgName != null ? model.orgName : null);
    contentValues.put("`legalPerson`", model.legalPerson != null ? model.legalPerson : null);
    contentValues.put("`token`", model.token != null ? model.token : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CompanyInfo model,
      int start) {
    // Positions follow the INSERT column order shifted by start; with start 0, id binds at 1 and
    // token at 6.
    sqLiteStatement.bindStringOrNull(start + 1, model.id != null ? model.id : null);
    sqLiteStatement.bindStringOrNull(start + 2, model.legalId != null ? model.legalId : null);
    sqLiteStatement.bindStringOrNull(start + 3, model.unionCode != null ? model.unionCode : null);
    sqLiteStatement.bindStringOrNull(start + 4, model.orgName != null ? model.orgName : null);
    sqLiteStatement.bindStringOrNull(start + 5, model.legalPerson != null ? model.legalPerson : null);
    sqLiteStatement.bindStringOrNull(start + 6, model.token != null ? model.token : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, CompanyInfo model) {
    // Positions 1 to 6 fill SET. Position 7 fills WHERE with the model's current legalId, so a
    // changed legalId targets the row holding the new key.
    sqLiteStatement.bindStringOrNull(1, model.id != null ? model.id : null);
    sqLiteStatement.bindStringOrNull(2, model.legalId != null ? model.legalId : null);
    sqLiteStatement.bindStringOrNull(3, model.unionCode != null ? model.unionCode : null);
    sqLiteStatement.bindStringOrNull(4, model.orgName != null ? model.orgName : null);
    sqLiteStatement.bindStringOrNull(5, model.legalPerson != null ? model.legalPerson : null);
    sqLiteStatement.bindStringOrNull(6, model.token != null ? model.token : null);
    sqLiteStatement.bindStringOrNull(7, model.legalId != null ? model.legalId : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CompanyInfo model) {
    // Delete matches on legalId alone; id plays no part in row identity.
    sqLiteStatement.bindStringOrNull(1, model.legalId != null ? model.legalId : null);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CompanyInfo`(`id`,`legalId`,`unionCode`,`orgName`,`legalPerson`,`token`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CompanyInfo` SET `id`=?,`legalId`=?,`unionCode`=?,`orgName`=?,`legalPerson`=?,`token`=? WHERE `legalId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CompanyInfo` WHERE `legalId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // legalId is the only key, so a second insert with an existing legalId violates the primary
    // key.
    return "CREATE TABLE IF NOT EXISTS `CompanyInfo`(`id` TEXT, `legalId` TEXT, `unionCode` TEXT, `orgName` TEXT, `legalPerson` TEXT, `token` TEXT, PRIMARY KEY(`legalId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CompanyInfo model) {
    // Columns are read by name, so their order here need not match the table definition.
    model.id = cursor.getStringOrDefault("id");
    model.legalId = cursor.getStringOrDefault("legalId");
    model.unionCode = cursor.getStringOrDefault("unionCode");
    model.orgName = cursor.getStringOrDefault("orgName");
    model.legalPerson = cursor.getStringOrDefault("legalPerson");
    model.token = cursor.getStringOrDefault("token");
  }

  @Override
  public final boolean exists(CompanyInfo model, DatabaseWrapper wrapper) {
    // A row exists when one shares this model's legalId.
    return SQLite.selectCountOf()
    .from(CompanyInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CompanyInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(legalId.eq(model.legalId));
    return clause;
  }
}
