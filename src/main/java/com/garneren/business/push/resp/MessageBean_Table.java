/*
 * Maps MessageBean objects to and from the SQLite table MessageBean for the DBFlow ORM, whose
 * ModelAdapter base class calls these overrides. The static Property fields name the five columns
 * for typed queries, and getProperty resolves a raw column name to one of them. Insert, update and
 * delete each pair a SQL string with a binder that fills its ? placeholders in the same column
 * order, and loadFromCursor reads a row back into a model. The text column messageType is the
 * primary key, so every update, delete and existence check matches rows by it alone.
 */
package com.garneren.business.push.resp;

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

public final class MessageBean_Table extends ModelAdapter<MessageBean> {
    /**
     * Primary Key
     */
    public static final Property<String> messageType = new Property<String>(MessageBean.class, "messageType");

    public static final Property<String> messageTypeDesc = new Property<String>(MessageBean.class, "messageTypeDesc");

    public static final Property<Integer> unreadMessageNum = new Property<Integer>(MessageBean.class, "unreadMessageNum");

    public static final Property<String> lastedMessage = new Property<String>(MessageBean.class, "lastedMessage");

    public static final Property<Long> lastedPushTime = new Property<Long>(MessageBean.class, "lastedPushTime");

    /**
     * The order of this array matches the column order of the insert and update SQL below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageType, messageTypeDesc, unreadMessageNum, lastedMessage, lastedPushTime};

    public MessageBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MessageBean> getModelClass() {
        return MessageBean.class;
    }

    @Override
    public final String getTableName() {
        return "`MessageBean`";
    }

    @Override
    public final MessageBean newInstance() {
        return new MessageBean();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either messageType or `messageType`, and both reach the
        // same case; any other name, including a column of another table, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`messageType`": {
                return messageType;
            }
            case "`messageTypeDesc`": {
                return messageTypeDesc;
            }
            case "`unreadMessageNum`": {
                return unreadMessageNum;
            }
            case "`lastedMessage`": {
                return lastedMessage;
            }
            case "`lastedPushTime`": {
                return lastedPushTime;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, MessageBean model) {
        values.put("`messageType`", model.messageType);
        values.put("`messageTypeDesc`", model.messageTypeDesc);
        values.put("`unreadMessageNum`", model.unreadMessageNum);
        values.put("`lastedMessage`", model.lastedMessage);
        values.put("`lastedPushTime`", model.lastedPushTime);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MessageBean model, int start) {
        // Placeholders are 1-based and offset by start, so with start 0 the five columns fill
        // placeholders 1 to 5 of the insert query in its column order.
        statement.bindStringOrNull(start + 1, model.messageType);
        statement.bindStringOrNull(start + 2, model.messageTypeDesc);
        statement.bindLong(start + 3, model.unreadMessageNum);
        statement.bindStringOrNull(start + 4, model.lastedMessage);
        statement.bindLong(start + 5, model.lastedPushTime);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MessageBean model) {
        // Indexes 1 to 5 fill the SET list of getUpdateStatementQuery in the same order as the
        // insert binding.
        statement.bindStringOrNull(1, model.messageType);
        statement.bindStringOrNull(2, model.messageTypeDesc);
        statement.bindLong(3, model.unreadMessageNum);
        statement.bindStringOrNull(4, model.lastedMessage);
        statement.bindLong(5, model.lastedPushTime);
        // The sixth placeholder is the WHERE messageType=?, so the row is found by the key value
        // the model holds now.
        statement.bindStringOrNull(6, model.messageType);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MessageBean model) {
        // Only the key is bound, matching the single placeholder of the delete query.
        statement.bindStringOrNull(1, model.messageType);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MessageBean`(`messageType`,`messageTypeDesc`,`unreadMessageNum`,`lastedMessage`,`lastedPushTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `MessageBean` SET `messageType`=?,`messageTypeDesc`=?,`unreadMessageNum`=?,`lastedMessage`=?,`lastedPushTime`=? WHERE `messageType`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MessageBean` WHERE `messageType`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so column changes here
        // do not alter a table created earlier.
        return "CREATE TABLE IF NOT EXISTS `MessageBean`(`messageType` TEXT, `messageTypeDesc` TEXT, `unreadMessageNum` INTEGER, `lastedMessage` TEXT, `lastedPushTime` INTEGER, PRIMARY KEY(`messageType`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MessageBean model) {
        // Columns are looked up by name, so the order of these reads does not matter; the
        // OrDefault getters fall back to a default when a column is absent or null.
        model.messageType = cursor.getStringOrDefault("messageType");
        model.messageTypeDesc = cursor.getStringOrDefault("messageTypeDesc");
        model.unreadMessageNum = cursor.getIntOrDefault("unreadMessageNum");
        model.lastedMessage = cursor.getStringOrDefault("lastedMessage");
        model.lastedPushTime = cursor.getLongOrDefault("lastedPushTime");
    }

    @Override
    public final boolean exists(MessageBean model, DatabaseWrapper wrapper) {
        // Counts rows whose messageType equals the model's, so it is true when a row with the same
        // key is stored, whatever its other columns hold.
        return SQLite.selectCountOf().from(MessageBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MessageBean model) {
        // Builds the single condition messageType = model.messageType used for existence checks.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(messageType.eq(model.messageType));
        return clause;
    }
}
