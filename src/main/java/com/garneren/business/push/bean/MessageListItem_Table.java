/*
 * Maps MessageListItem to the SQLite table `MessageListItem` for DBFlow: a typed Property per
 * column for building queries, the SQL text for create, insert, update and delete, and binders
 * that copy model fields into those statements. The 25 columns appear in one fixed order in
 * ALL_COLUMN_PROPERTIES, the insert and update SQL and the bind methods, so adding, removing or
 * reordering a field means changing all of them together. messageId is the primary key: update and
 * delete match on it, exists and getPrimaryConditionClause test it, and loadFromCursor reads each
 * column back by name into a model.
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

public final class MessageListItem_Table extends ModelAdapter<MessageListItem> {


  /**
   * Each Property names one column, with the same name as the model field, and is used to build
   * typed conditions such as messageId.eq(value).
   */
  public static final Property<Integer> Id = new Property<Integer>(MessageListItem.class, "Id");

  public static final Property<String> messageId = new Property<String>(MessageListItem.class, "messageId");

  public static final Property<String> updateBy = new Property<String>(MessageListItem.class, "updateBy");

  public static final Property<Long> createTime = new Property<Long>(MessageListItem.class, "createTime");

  public static final Property<Long> updateTime = new Property<Long>(MessageListItem.class, "updateTime");

  public static final Property<Integer> pageNum = new Property<Integer>(MessageListItem.class, "pageNum");

  public static final Property<Integer> pageSize = new Property<Integer>(MessageListItem.class, "pageSize");

  public static final Property<String> messageTitle = new Property<String>(MessageListItem.class, "messageTitle");

  public static final Property<String> messageContent = new Property<String>(MessageListItem.class, "messageContent");

  public static final Property<String> messageType = new Property<String>(MessageListItem.class, "messageType");

  public static final Property<String> messageSummary = new Property<String>(MessageListItem.class, "messageSummary");

  public static final Property<String> messageContentType = new Property<String>(MessageListItem.class, "messageContentType");

  public static final Property<String> messageSendType = new Property<String>(MessageListItem.class, "messageSendType");

  public static final Property<String> messageRecievers = new Property<String>(MessageListItem.class, "messageRecievers");

  public static final Property<String> osType = new Property<String>(MessageListItem.class, "osType");

  public static final Property<Long> pushDate = new Property<Long>(MessageListItem.class, "pushDate");

  public static final Property<String> messageChannelId = new Property<String>(MessageListItem.class, "messageChannelId");

  public static final Property<Integer> messageSendingStatus = new Property<Integer>(MessageListItem.class, "messageSendingStatus");

  public static final Property<Integer> needToken = new Property<Integer>(MessageListItem.class, "needToken");

  public static final Property<Integer> isPopup = new Property<Integer>(MessageListItem.class, "isPopup");

  public static final Property<String> messageUrl = new Property<String>(MessageListItem.class, "messageUrl");

  public static final Property<String> messageImage = new Property<String>(MessageListItem.class, "messageImage");

  public static final Property<Integer> messageRecieverType = new Property<Integer>(MessageListItem.class, "messageRecieverType");

  public static final Property<String> messageOuner = new Property<String>(MessageListItem.class, "messageOuner");

  public static final Property<Integer> unread = new Property<Integer>(MessageListItem.class, "unread");

  /**
   * Returned by getAllColumnProperties; its order follows the column order of the SQL strings
   * below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, messageId, updateBy, createTime, updateTime, pageNum, pageSize, messageTitle, messageContent, messageType, messageSummary, messageContentType, messageSendType, messageRecievers, osType, pushDate, messageChannelId, messageSendingStatus, needToken, isPopup, messageUrl, messageImage, messageRecieverType, messageOuner, unread};

  public MessageListItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MessageListItem> getModelClass() {
    return MessageListItem.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, the same quoting the SQL strings and getProperty use.
    return "`MessageListItem`";
  }

  @Override
  public final MessageListItem newInstance() {
    return new MessageListItem();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded puts the name in backticks, so the cases are matched against quoted column
    // names.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`Id`":
        return Id;
      case "`messageId`":
        return messageId;
      case "`updateBy`":
        return updateBy;
      case "`createTime`":
        return createTime;
      case "`updateTime`":
        return updateTime;
      case "`pageNum`":
        return pageNum;
      case "`pageSize`":
        return pageSize;
      case "`messageTitle`":
        return messageTitle;
      case "`messageContent`":
        return messageContent;
      case "`messageType`":
        return messageType;
      case "`messageSummary`":
        return messageSummary;
      case "`messageContentType`":
        return messageContentType;
      case "`messageSendType`":
        return messageSendType;
      case "`messageRecievers`":
        return messageRecievers;
      case "`osType`":
        return osType;
      case "`pushDate`":
        return pushDate;
      case "`messageChannelId`":
        return messageChannelId;
      case "`messageSendingStatus`":
        return messageSendingStatus;
      case "`needToken`":
        return needToken;
      case "`isPopup`":
        return isPopup;
      case "`messageUrl`":
        return messageUrl;
      case "`messageImage`":
        return messageImage;
      case "`messageRecieverType`":
        return messageRecieverType;
      case "`messageOuner`":
        return messageOuner;
      case "`unread`":
        return unread;
      default:
        // An unknown name throws instead of returning null, so a column from another table fails
        // at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MessageListItem model) {
    // Keys keep the backtick quoting of the SQL; a null String field is stored as SQL NULL, while
    // int and long fields always store a number, 0 when never set.
    values.put("`Id`", model.Id);
    values.put("`messageId`", model.messageId);
    values.put("`updateBy`", model.updateBy);
    values.put("`createTime`", model.createTime);
    values.put("`updateTime`", model.updateTime);
    values.put("`pageNum`", model.pageNum);
    values.put("`pageSize`", model.pageSize);
    values.put("`messageTitle`", model.messageTitle);
    values.put("`messageContent`", model.messageContent);
    values.put("`messageType`", model.messageType);
    values.put("`messageSummary`", model.messageSummary);
    values.put("`messageContentType`", model.messageContentType);
    values.put("`messageSendType`", model.messageSendType);
    values.put("`messageRecievers`", model.messageRecievers);
    values.put("`osType`", model.osType);
    values.put("`pushDate`", model.pushDate);
    values.put("`messageChannelId`", model.messageChannelId);
    values.put("`messageSendingStatus`", model.messageSendingStatus);
    values.put("`needToken`", model.needToken);
    values.put("`isPopup`", model.isPopup);
    values.put("`messageUrl`", model.messageUrl);
    values.put("`messageImage`", model.messageImage);
    values.put("`messageRecieverType`", model.messageRecieverType);
    values.put("`messageOuner`", model.messageOuner);
    values.put("`unread`", model.unread);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MessageListItem model, int start) {
    // Positions are 1-based and shifted by start so the same binder can fill a statement whose
    // parameters begin later; with start 0, Id goes to parameter 1 and unread to parameter 25.
    // Primitive fields use bindLong, so they are never NULL in the table.
    statement.bindLong(1 + start, model.Id);
    // bindStringOrNull writes NULL for a null field instead of failing.
    statement.bindStringOrNull(2 + start, model.messageId);
    statement.bindStringOrNull(3 + start, model.updateBy);
    statement.bindLong(4 + start, model.createTime);
    statement.bindLong(5 + start, model.updateTime);
    statement.bindLong(6 + start, model.pageNum);
    statement.bindLong(7 + start, model.pageSize);
    statement.bindStringOrNull(8 + start, model.messageTitle);
    statement.bindStringOrNull(9 + start, model.messageContent);
    statement.bindStringOrNull(10 + start, model.messageType);
    statement.bindStringOrNull(11 + start, model.messageSummary);
    statement.bindStringOrNull(12 + start, model.messageContentType);
    statement.bindStringOrNull(13 + start, model.messageSendType);
    statement.bindStringOrNull(14 + start, model.messageRecievers);
    statement.bindStringOrNull(15 + start, model.osType);
    statement.bindLong(16 + start, model.pushDate);
    statement.bindStringOrNull(17 + start, model.messageChannelId);
    statement.bindLong(18 + start, model.messageSendingStatus);
    statement.bindLong(19 + start, model.needToken);
    statement.bindLong(20 + start, model.isPopup);
    statement.bindStringOrNull(21 + start, model.messageUrl);
    statement.bindStringOrNull(22 + start, model.messageImage);
    statement.bindLong(23 + start, model.messageRecieverType);
    statement.bindStringOrNull(24 + start, model.messageOuner);
    statement.bindLong(25 + start, model.unread);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MessageListItem model) {
    // Parameters 1 to 25 fill the SET list in the column order of getUpdateStatementQuery.
    statement.bindLong(1, model.Id);
    statement.bindStringOrNull(2, model.messageId);
    statement.bindStringOrNull(3, model.updateBy);
    statement.bindLong(4, model.createTime);
    statement.bindLong(5, model.updateTime);
    statement.bindLong(6, model.pageNum);
    statement.bindLong(7, model.pageSize);
    statement.bindStringOrNull(8, model.messageTitle);
    statement.bindStringOrNull(9, model.messageContent);
    statement.bindStringOrNull(10, model.messageType);
    statement.bindStringOrNull(11, model.messageSummary);
    statement.bindStringOrNull(12, model.messageContentType);
    statement.bindStringOrNull(13, model.messageSendType);
    statement.bindStringOrNull(14, model.messageRecievers);
    statement.bindStringOrNull(15, model.osType);
    statement.bindLong(16, model.pushDate);
    statement.bindStringOrNull(17, model.messageChannelId);
    statement.bindLong(18, model.messageSendingStatus);
    statement.bindLong(19, model.needToken);
    statement.bindLong(20, model.isPopup);
    statement.bindStringOrNull(21, model.messageUrl);
    statement.bindStringOrNull(22, model.messageImage);
    statement.bindLong(23, model.messageRecieverType);
    statement.bindStringOrNull(24, model.messageOuner);
    statement.bindLong(25, model.unread);
    // Parameter 26 is the WHERE key. It binds the same messageId written at position 2, so the
    // update rewrites only the row that already has this id.
    statement.bindStringOrNull(26, model.messageId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MessageListItem model) {
    // The only parameter of the delete query, so a model with a null messageId binds NULL here.
    statement.bindStringOrNull(1, model.messageId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // One placeholder per column, 25 in all, filled by bindToInsertStatement in the same order.
    return "INSERT INTO `MessageListItem`(`Id`,`messageId`,`updateBy`,`createTime`,`updateTime`,`pageNum`,`pageSize`,`messageTitle`,`messageContent`,`messageType`,`messageSummary`,`messageContentType`,`messageSendType`,`messageRecievers`,`osType`,`pushDate`,`messageChannelId`,`messageSendingStatus`,`needToken`,`isPopup`,`messageUrl`,`messageImage`,`messageRecieverType`,`messageOuner`,`unread`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MessageListItem` SET `Id`=?,`messageId`=?,`updateBy`=?,`createTime`=?,`updateTime`=?,`pageNum`=?,`pageSize`=?,`messageTitle`=?,`messageContent`=?,`messageType`=?,`messageSummary`=?,`messageContentType`=?,`messageSendType`=?,`messageRecievers`=?,`osType`=?,`pushDate`=?,`messageChannelId`=?,`messageSendingStatus`=?,`needToken`=?,`isPopup`=?,`messageUrl`=?,`messageImage`=?,`messageRecieverType`=?,`messageOuner`=?,`unread`=? WHERE `messageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MessageListItem` WHERE `messageId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again on a database that already has the table. With messageId
    // as PRIMARY KEY, a second plain insert of a message that is already stored breaks the key, so
    // a stored message needs the update or exists path instead.
    return "CREATE TABLE IF NOT EXISTS `MessageListItem`(`Id` INTEGER, `messageId` TEXT, `updateBy` TEXT, `createTime` INTEGER, `updateTime` INTEGER, `pageNum` INTEGER, `pageSize` INTEGER, `messageTitle` TEXT, `messageContent` TEXT, `messageType` TEXT, `messageSummary` TEXT, `messageContentType` TEXT, `messageSendType` TEXT, `messageRecievers` TEXT, `osType` TEXT, `pushDate` INTEGER, `messageChannelId` TEXT, `messageSendingStatus` INTEGER, `needToken` INTEGER, `isPopup` INTEGER, `messageUrl` TEXT, `messageImage` TEXT, `messageRecieverType` INTEGER, `messageOuner` TEXT, `unread` INTEGER, PRIMARY KEY(`messageId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MessageListItem model) {
    // Columns are looked up by name, so the cursor's column order does not matter; a missing or
    // NULL column gives 0 for numbers and null for strings.
    model.Id = cursor.getIntOrDefault("Id");
    model.messageId = cursor.getStringOrDefault("messageId");
    model.updateBy = cursor.getStringOrDefault("updateBy");
    model.createTime = cursor.getLongOrDefault("createTime");
    model.updateTime = cursor.getLongOrDefault("updateTime");
    model.pageNum = cursor.getIntOrDefault("pageNum");
    model.pageSize = cursor.getIntOrDefault("pageSize");
    model.messageTitle = cursor.getStringOrDefault("messageTitle");
    model.messageContent = cursor.getStringOrDefault("messageContent");
    model.messageType = cursor.getStringOrDefault("messageType");
    model.messageSummary = cursor.getStringOrDefault("messageSummary");
    model.messageContentType = cursor.getStringOrDefault("messageContentType");
    model.messageSendType = cursor.getStringOrDefault("messageSendType");
    model.messageRecievers = cursor.getStringOrDefault("messageRecievers");
    model.osType = cursor.getStringOrDefault("osType");
    model.pushDate = cursor.getLongOrDefault("pushDate");
    model.messageChannelId = cursor.getStringOrDefault("messageChannelId");
    model.messageSendingStatus = cursor.getIntOrDefault("messageSendingStatus");
    model.needToken = cursor.getIntOrDefault("needToken");
    model.isPopup = cursor.getIntOrDefault("isPopup");
    model.messageUrl = cursor.getStringOrDefault("messageUrl");
    model.messageImage = cursor.getStringOrDefault("messageImage");
    model.messageRecieverType = cursor.getIntOrDefault("messageRecieverType");
    model.messageOuner = cursor.getStringOrDefault("messageOuner");
    model.unread = cursor.getIntOrDefault("unread");
  }

  @Override
  public final boolean exists(MessageListItem model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary key clause; hasData is true when the count is above zero,
    // meaning a row with this messageId is already stored.
    return SQLite.selectCountOf()
    .from(MessageListItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }
//根据主键生成查询条件
  @Override
  public final OperatorGroup getPrimaryConditionClause(MessageListItem model) {
    // A new clause is built on each call, keyed only on messageId, and the lookups that need the
    // primary key, such as exists, use it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(messageId.eq(model.messageId));
    return clause;
  }
}
