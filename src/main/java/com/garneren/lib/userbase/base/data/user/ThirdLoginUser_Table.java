/*
 * Maps ThirdLoginUser objects to and from the `ThirdLoginUser` SQLite table through DBFlow's
 * ModelAdapter contract. Each column has a typed Property constant used to build queries. The same
 * thirty-six columns appear in one fixed order across ALL_COLUMN_PROPERTIES, the insert and update
 * SQL, and the positional bind methods, so adding or moving a column means changing all of them
 * together. Writes go through bindToInsertValues or the bind*Statement methods against the SQL
 * strings returned here, and reads come back through loadFromCursor. The mobileNo column alone
 * identifies a row for update, delete and existence checks.
 */
package com.garneren.lib.userbase.base.data.user;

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
 * The adapter is built with the DatabaseDefinition it belongs to and keeps no mutable state of its
 * own, since every field is a static final constant, so its methods depend only on their
 * arguments.
 */
public final class ThirdLoginUser_Table extends ModelAdapter<ThirdLoginUser> {
  /**
   * Each Property names an unquoted column of this table; queries built from them, such as
   * mobileNo.eq(...) in getPrimaryConditionClause, refer to these columns.
   */
  public static final Property<String> userId = new Property<String>(ThirdLoginUser.class, "userId");

  public static final Property<String> userName = new Property<String>(ThirdLoginUser.class, "userName");

  public static final Property<String> sex = new Property<String>(ThirdLoginUser.class, "sex");

  public static final Property<String> mobileNo = new Property<String>(ThirdLoginUser.class, "mobileNo");

  public static final Property<String> idCard = new Property<String>(ThirdLoginUser.class, "idCard");

  public static final Property<String> address = new Property<String>(ThirdLoginUser.class, "address");

  public static final Property<String> headImg = new Property<String>(ThirdLoginUser.class, "headImg");

  public static final Property<String> idPassed = new Property<String>(ThirdLoginUser.class, "idPassed");

  public static final Property<String> email = new Property<String>(ThirdLoginUser.class, "email");

  public static final Property<String> marry = new Property<String>(ThirdLoginUser.class, "marry");

  public static final Property<String> volk = new Property<String>(ThirdLoginUser.class, "volk");

  public static final Property<String> birthday = new Property<String>(ThirdLoginUser.class, "birthday");

  public static final Property<String> birthPlace = new Property<String>(ThirdLoginUser.class, "birthPlace");

  public static final Property<String> degree = new Property<String>(ThirdLoginUser.class, "degree");

  public static final Property<String> census = new Property<String>(ThirdLoginUser.class, "census");

  public static final Property<String> bjCertLevel = new Property<String>(ThirdLoginUser.class, "bjCertLevel");

  public static final Property<String> token = new Property<String>(ThirdLoginUser.class, "token");

  public static final Property<String> hasOpenface = new Property<String>(ThirdLoginUser.class, "hasOpenface");

  /**
   * collectionNum and businessNum are Integer properties backed by INTEGER columns; they are bound
   * with bindLong and read back with getIntOrDefault.
   */
  public static final Property<Integer> collectionNum = new Property<Integer>(ThirdLoginUser.class, "collectionNum");

  public static final Property<Integer> businessNum = new Property<Integer>(ThirdLoginUser.class, "businessNum");

  public static final Property<String> mid = new Property<String>(ThirdLoginUser.class, "mid");

  public static final Property<String> yqbToken = new Property<String>(ThirdLoginUser.class, "yqbToken");

  public static final Property<String> sign = new Property<String>(ThirdLoginUser.class, "sign");

  /**
   * logintime is the only Long property; it is stored in an INTEGER column, bound with bindLong
   * and read back with getLongOrDefault.
   */
  public static final Property<Long> logintime = new Property<Long>(ThirdLoginUser.class, "logintime");

  public static final Property<Integer> faceComparasionLoginCount = new Property<Integer>(ThirdLoginUser.class, "faceComparasionLoginCount");

  public static final Property<String> hasPassword = new Property<String>(ThirdLoginUser.class, "hasPassword");

  public static final Property<String> thirdUser = new Property<String>(ThirdLoginUser.class, "thirdUser");

  public static final Property<String> nickName = new Property<String>(ThirdLoginUser.class, "nickName");

  public static final Property<String> isBindThird = new Property<String>(ThirdLoginUser.class, "isBindThird");

  public static final Property<String> wxName = new Property<String>(ThirdLoginUser.class, "wxName");

  public static final Property<String> qqName = new Property<String>(ThirdLoginUser.class, "qqName");

  public static final Property<String> alipayName = new Property<String>(ThirdLoginUser.class, "alipayName");

  public static final Property<String> bindThirdsSave = new Property<String>(ThirdLoginUser.class, "bindThirdsSave");

  public static final Property<String> certIdListSave = new Property<String>(ThirdLoginUser.class, "certIdListSave");

  public static final Property<String> nickNameStatus = new Property<String>(ThirdLoginUser.class, "nickNameStatus");

  public static final Property<String> payAccountId = new Property<String>(ThirdLoginUser.class, "payAccountId");

  /**
   * The order here matches the column order of the INSERT and UPDATE SQL and the bind positions 1
   * to 36. getAllColumnProperties returns this same array instance, so every caller shares it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, userName, sex, mobileNo, idCard, address, headImg, idPassed, email, marry, volk, birthday, birthPlace, degree, census, bjCertLevel, token, hasOpenface, collectionNum, businessNum, mid, yqbToken, sign, logintime, faceComparasionLoginCount, hasPassword, thirdUser, nickName, isBindThird, wxName, qqName, alipayName, bindThirdsSave, certIdListSave, nickNameStatus, payAccountId};

  public ThirdLoginUser_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ThirdLoginUser> getModelClass() {
    return ThirdLoginUser.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already backtick-quoted, matching the quoted identifiers used in the
    // SQL strings below.
    return "`ThirdLoginUser`";
  }

  @Override
  public final ThirdLoginUser newInstance() {
    // This supplies the empty object that loadFromCursor then fills field by field, so
    // ThirdLoginUser needs a no-argument constructor.
    return new ThirdLoginUser();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted one alone. For
    // example, both "mobileNo" and "`mobileNo`" reach the "`mobileNo`" case, so the case labels
    // must stay quoted.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`": {
        return userId;
      }
      case "`userName`": {
        return userName;
      }
      case "`sex`": {
        return sex;
      }
      case "`mobileNo`": {
        return mobileNo;
      }
      case "`idCard`": {
        return idCard;
      }
      case "`address`": {
        return address;
      }
      case "`headImg`": {
        return headImg;
      }
      case "`idPassed`": {
        return idPassed;
      }
      case "`email`": {
        return email;
      }
      case "`marry`": {
        return marry;
      }
      case "`volk`": {
        return volk;
      }
      case "`birthday`": {
        return birthday;
      }
      case "`birthPlace`": {
        return birthPlace;
      }
      case "`degree`": {
        return degree;
      }
      case "`census`": {
        return census;
      }
      case "`bjCertLevel`": {
        return bjCertLevel;
      }
      case "`token`": {
        return token;
      }
      case "`hasOpenface`": {
        return hasOpenface;
      }
      case "`collectionNum`": {
        return collectionNum;
      }
      case "`businessNum`": {
        return businessNum;
      }
      case "`mid`": {
        return mid;
      }
      case "`yqbToken`": {
        return yqbToken;
      }
      case "`sign`": {
        return sign;
      }
      case "`logintime`": {
        return logintime;
      }
      case "`faceComparasionLoginCount`": {
        return faceComparasionLoginCount;
      }
      case "`hasPassword`": {
        return hasPassword;
      }
      case "`thirdUser`": {
        return thirdUser;
      }
      case "`nickName`": {
        return nickName;
      }
      case "`isBindThird`": {
        return isBindThird;
      }
      case "`wxName`": {
        return wxName;
      }
      case "`qqName`": {
        return qqName;
      }
      case "`alipayName`": {
        return alipayName;
      }
      case "`bindThirdsSave`": {
        return bindThirdsSave;
      }
      case "`certIdListSave`": {
        return certIdListSave;
      }
      case "`nickNameStatus`": {
        return nickNameStatus;
      }
      case "`payAccountId`": {
        return payAccountId;
      }
      // Any name outside these 36 columns, including a column of another table, throws instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are quoted column names, and values come straight from the model fields, so a null field
   * is stored as a null value in the ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ThirdLoginUser model) {
    values.put("`userId`", model.userId);

    values.put("`userName`", model.userName);

    values.put("`sex`", model.sex);

    values.put("`mobileNo`", model.mobileNo);

    values.put("`idCard`", model.idCard);

    values.put("`address`", model.address);

    values.put("`headImg`", model.headImg);

    values.put("`idPassed`", model.idPassed);

    values.put("`email`", model.email);

    values.put("`marry`", model.marry);

    values.put("`volk`", model.volk);

    values.put("`birthday`", model.birthday);

    values.put("`birthPlace`", model.birthPlace);

    values.put("`degree`", model.degree);

    values.put("`census`", model.census);

    values.put("`bjCertLevel`", model.bjCertLevel);

    values.put("`token`", model.token);

    values.put("`hasOpenface`", model.hasOpenface);

    values.put("`collectionNum`", model.collectionNum);

    values.put("`businessNum`", model.businessNum);

    values.put("`mid`", model.mid);

    values.put("`yqbToken`", model.yqbToken);

    values.put("`sign`", model.sign);

    values.put("`logintime`", model.logintime);

    values.put("`faceComparasionLoginCount`", model.faceComparasionLoginCount);

    values.put("`hasPassword`", model.hasPassword);

    values.put("`thirdUser`", model.thirdUser);

    values.put("`nickName`", model.nickName);

    values.put("`isBindThird`", model.isBindThird);

    values.put("`wxName`", model.wxName);

    values.put("`qqName`", model.qqName);

    values.put("`alipayName`", model.alipayName);

    values.put("`bindThirdsSave`", model.bindThirdsSave);

    values.put("`certIdListSave`", model.certIdListSave);

    values.put("`nickNameStatus`", model.nickNameStatus);

    values.put("`payAccountId`", model.payAccountId);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ThirdLoginUser model, int start) {
    // bindStringOrNull binds SQL NULL for a null string, so text fields left unset on the model
    // are stored as NULL.
    statement.bindStringOrNull(1 + start, model.userId);

    statement.bindStringOrNull(2 + start, model.userName);

    statement.bindStringOrNull(3 + start, model.sex);

    statement.bindStringOrNull(4 + start, model.mobileNo);

    statement.bindStringOrNull(5 + start, model.idCard);

    statement.bindStringOrNull(6 + start, model.address);

    statement.bindStringOrNull(7 + start, model.headImg);

    statement.bindStringOrNull(8 + start, model.idPassed);

    statement.bindStringOrNull(9 + start, model.email);

    statement.bindStringOrNull(10 + start, model.marry);

    statement.bindStringOrNull(11 + start, model.volk);

    statement.bindStringOrNull(12 + start, model.birthday);

    statement.bindStringOrNull(13 + start, model.birthPlace);

    statement.bindStringOrNull(14 + start, model.degree);

    statement.bindStringOrNull(15 + start, model.census);

    statement.bindStringOrNull(16 + start, model.bjCertLevel);

    statement.bindStringOrNull(17 + start, model.token);

    statement.bindStringOrNull(18 + start, model.hasOpenface);

    // The numeric fields at positions 19, 20, 24 and 25 use bindLong, matching their INTEGER
    // columns.
    statement.bindLong(19 + start, model.collectionNum);

    statement.bindLong(20 + start, model.businessNum);

    statement.bindStringOrNull(21 + start, model.mid);

    statement.bindStringOrNull(22 + start, model.yqbToken);

    statement.bindStringOrNull(23 + start, model.sign);

    statement.bindLong(24 + start, model.logintime);

    statement.bindLong(25 + start, model.faceComparasionLoginCount);

    statement.bindStringOrNull(26 + start, model.hasPassword);

    statement.bindStringOrNull(27 + start, model.thirdUser);

    statement.bindStringOrNull(28 + start, model.nickName);

    statement.bindStringOrNull(29 + start, model.isBindThird);

    statement.bindStringOrNull(30 + start, model.wxName);

    statement.bindStringOrNull(31 + start, model.qqName);

    statement.bindStringOrNull(32 + start, model.alipayName);

    statement.bindStringOrNull(33 + start, model.bindThirdsSave);

    statement.bindStringOrNull(34 + start, model.certIdListSave);

    statement.bindStringOrNull(35 + start, model.nickNameStatus);

    statement.bindStringOrNull(36 + start, model.payAccountId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ThirdLoginUser model) {
    statement.bindStringOrNull(1, model.userId);

    statement.bindStringOrNull(2, model.userName);

    statement.bindStringOrNull(3, model.sex);

    statement.bindStringOrNull(4, model.mobileNo);

    statement.bindStringOrNull(5, model.idCard);

    statement.bindStringOrNull(6, model.address);

    statement.bindStringOrNull(7, model.headImg);

    statement.bindStringOrNull(8, model.idPassed);

    statement.bindStringOrNull(9, model.email);

    statement.bindStringOrNull(10, model.marry);

    statement.bindStringOrNull(11, model.volk);

    statement.bindStringOrNull(12, model.birthday);

    statement.bindStringOrNull(13, model.birthPlace);

    statement.bindStringOrNull(14, model.degree);

    statement.bindStringOrNull(15, model.census);

    statement.bindStringOrNull(16, model.bjCertLevel);

    statement.bindStringOrNull(17, model.token);

    statement.bindStringOrNull(18, model.hasOpenface);

    statement.bindLong(19, model.collectionNum);

    statement.bindLong(20, model.businessNum);

    statement.bindStringOrNull(21, model.mid);

    statement.bindStringOrNull(22, model.yqbToken);

    statement.bindStringOrNull(23, model.sign);

    statement.bindLong(24, model.logintime);

    statement.bindLong(25, model.faceComparasionLoginCount);

    statement.bindStringOrNull(26, model.hasPassword);

    statement.bindStringOrNull(27, model.thirdUser);

    statement.bindStringOrNull(28, model.nickName);

    statement.bindStringOrNull(29, model.isBindThird);

    statement.bindStringOrNull(30, model.wxName);

    statement.bindStringOrNull(31, model.qqName);

    statement.bindStringOrNull(32, model.alipayName);

    statement.bindStringOrNull(33, model.bindThirdsSave);

    statement.bindStringOrNull(34, model.certIdListSave);

    statement.bindStringOrNull(35, model.nickNameStatus);

    statement.bindStringOrNull(36, model.payAccountId);

    // Position 37 fills the WHERE `mobileNo`=? placeholder with the model's mobileNo, so the
    // updated row is the one whose key equals that value. Because position 4 writes the same
    // value, the key column itself keeps its value after the update.
    statement.bindStringOrNull(37, model.mobileNo);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ThirdLoginUser model) {
    // The single placeholder of getDeleteStatementQuery is the primary key, so only the row whose
    // mobileNo equals the model's is deleted. A null mobileNo binds NULL, and `mobileNo`=NULL
    // matches no row in SQL.
    statement.bindStringOrNull(1, model.mobileNo);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are thirty-six placeholders, one per column in ALL_COLUMN_PROPERTIES order, filled by
    // bindToInsertStatement starting at its offset.
    return "INSERT INTO `ThirdLoginUser`(`userId`,`userName`,`sex`,`mobileNo`,`idCard`,`address`,`headImg`,`idPassed`,`email`,`marry`,`volk`,`birthday`,`birthPlace`,`degree`,`census`,`bjCertLevel`,`token`,`hasOpenface`,`collectionNum`,`businessNum`,`mid`,`yqbToken`,`sign`,`logintime`,`faceComparasionLoginCount`,`hasPassword`,`thirdUser`,`nickName`,`isBindThird`,`wxName`,`qqName`,`alipayName`,`bindThirdsSave`,`certIdListSave`,`nickNameStatus`,`payAccountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 37 placeholders: 36 SET values followed by the mobileNo key in the WHERE clause,
    // all filled by bindToUpdateStatement.
    return "UPDATE `ThirdLoginUser` SET `userId`=?,`userName`=?,`sex`=?,`mobileNo`=?,`idCard`=?,`address`=?,`headImg`=?,`idPassed`=?,`email`=?,`marry`=?,`volk`=?,`birthday`=?,`birthPlace`=?,`degree`=?,`census`=?,`bjCertLevel`=?,`token`=?,`hasOpenface`=?,`collectionNum`=?,`businessNum`=?,`mid`=?,`yqbToken`=?,`sign`=?,`logintime`=?,`faceComparasionLoginCount`=?,`hasPassword`=?,`thirdUser`=?,`nickName`=?,`isBindThird`=?,`wxName`=?,`qqName`=?,`alipayName`=?,`bindThirdsSave`=?,`certIdListSave`=?,`nickNameStatus`=?,`payAccountId`=? WHERE `mobileNo`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ThirdLoginUser` WHERE `mobileNo`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeat call a no-op, so a table that already exists keeps its old
    // schema. mobileNo is the sole key column, text fields are TEXT, and the four numeric fields
    // are INTEGER.
    return "CREATE TABLE IF NOT EXISTS `ThirdLoginUser`(`userId` TEXT, `userName` TEXT, `sex` TEXT, `mobileNo` TEXT, `idCard` TEXT, `address` TEXT, `headImg` TEXT, `idPassed` TEXT, `email` TEXT, `marry` TEXT, `volk` TEXT, `birthday` TEXT, `birthPlace` TEXT, `degree` TEXT, `census` TEXT, `bjCertLevel` TEXT, `token` TEXT, `hasOpenface` TEXT, `collectionNum` INTEGER, `businessNum` INTEGER, `mid` TEXT, `yqbToken` TEXT, `sign` TEXT, `logintime` INTEGER, `faceComparasionLoginCount` INTEGER, `hasPassword` TEXT, `thirdUser` TEXT, `nickName` TEXT, `isBindThird` TEXT, `wxName` TEXT, `qqName` TEXT, `alipayName` TEXT, `bindThirdsSave` TEXT, `certIdListSave` TEXT, `nickNameStatus` TEXT, `payAccountId` TEXT, PRIMARY KEY(`mobileNo`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ThirdLoginUser model) {
    model.userId = cursor.getStringOrDefault("userId");
    model.userName = cursor.getStringOrDefault("userName");
    model.sex = cursor.getStringOrDefault("sex");
    model.mobileNo = cursor.getStringOrDefault("mobileNo");
    model.idCard = cursor.getStringOrDefault("idCard");
    model.address = cursor.getStringOrDefault("address");
    model.headImg = cursor.getStringOrDefault("headImg");
    model.idPassed = cursor.getStringOrDefault("idPassed");
    model.email = cursor.getStringOrDefault("email");
    model.marry = cursor.getStringOrDefault("marry");
    model.volk = cursor.getStringOrDefault("volk");
    model.birthday = cursor.getStringOrDefault("birthday");
    model.birthPlace = cursor.getStringOrDefault("birthPlace");
    model.degree = cursor.getStringOrDefault("degree");
    model.census = cursor.getStringOrDefault("census");
    model.bjCertLevel = cursor.getStringOrDefault("bjCertLevel");
    model.token = cursor.getStringOrDefault("token");
    model.hasOpenface = cursor.getStringOrDefault("hasOpenface");
    model.collectionNum = cursor.getIntOrDefault("collectionNum");
    model.businessNum = cursor.getIntOrDefault("businessNum");
    model.mid = cursor.getStringOrDefault("mid");
    model.yqbToken = cursor.getStringOrDefault("yqbToken");
    model.sign = cursor.getStringOrDefault("sign");
    model.logintime = cursor.getLongOrDefault("logintime");
    model.faceComparasionLoginCount = cursor.getIntOrDefault("faceComparasionLoginCount");
    model.hasPassword = cursor.getStringOrDefault("hasPassword");
    model.thirdUser = cursor.getStringOrDefault("thirdUser");
    model.nickName = cursor.getStringOrDefault("nickName");
    model.isBindThird = cursor.getStringOrDefault("isBindThird");
    model.wxName = cursor.getStringOrDefault("wxName");
    model.qqName = cursor.getStringOrDefault("qqName");
    model.alipayName = cursor.getStringOrDefault("alipayName");
    model.bindThirdsSave = cursor.getStringOrDefault("bindThirdsSave");
    model.certIdListSave = cursor.getStringOrDefault("certIdListSave");
    model.nickNameStatus = cursor.getStringOrDefault("nickNameStatus");
    model.payAccountId = cursor.getStringOrDefault("payAccountId");
  }

  @Override
  public final boolean exists(ThirdLoginUser model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ThirdLoginUser.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ThirdLoginUser model) {
    // The clause holds one condition, mobileNo equal to the model's value, which is the same key
    // that the update and delete SQL use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(mobileNo.eq(model.mobileNo));
    return clause;
  }
}
