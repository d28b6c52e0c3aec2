/*
 * Maps the User model to a SQLite table named User through DBFlow's ModelAdapter, so the library
 * can create the table, insert, update, delete, load and test for rows without reflection. Each of
 * the 36 columns is declared once as a static Property, and the same column order is repeated by
 * hand in ALL_COLUMN_PROPERTIES, the insert and update SQL, the statement binders, the
 * ContentValues binder and loadFromCursor. The mobileNo column is the primary key, so update,
 * delete, exists and getPrimaryConditionClause all pick the row by the model's mobileNo. Adding,
 * removing or reordering a column means changing every one of these places together, or
 * placeholders and values fall out of step.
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
 * One instance is built per DatabaseDefinition; its fields are static and shared, and the methods
 * keep no state between calls, so each call works only from the model and statement it is given.
 */
public final class User_Table extends ModelAdapter<User> {
    /**
     * Each Property names one column of User and is what query builders use in where clauses, for
     * example User_Table.mobileNo.eq(value); the plain name given here is quoted with backticks
     * when SQL is built.
     */
    public static final Property<String> userId = new Property(User.class, "userId");

    public static final Property<String> userName = new Property(User.class, "userName");

    public static final Property<String> sex = new Property(User.class, "sex");

    public static final Property<String> mobileNo = new Property(User.class, "mobileNo");

    public static final Property<String> idCard = new Property(User.class, "idCard");

    public static final Property<String> address = new Property(User.class, "address");

    public static final Property<String> headImg = new Property(User.class, "headImg");

    public static final Property<String> idPassed = new Property(User.class, "idPassed");

    public static final Property<String> email = new Property(User.class, "email");

    public static final Property<String> marry = new Property(User.class, "marry");

    public static final Property<String> volk = new Property(User.class, "volk");

    public static final Property<String> birthday = new Property(User.class, "birthday");

    public static final Property<String> birthPlace = new Property(User.class, "birthPlace");

    public static final Property<String> degree = new Property(User.class, "degree");

    public static final Property<String> census = new Property(User.class, "census");

    public static final Property<String> bjCertLevel = new Property(User.class, "bjCertLevel");

    public static final Property<String> token = new Property(User.class, "token");

    public static final Property<String> hasOpenface = new Property(User.class, "hasOpenface");

    /**
     * The Integer-typed properties (collectionNum, businessNum, faceComparasionLoginCount) and the
     * Long logintime are the only columns declared INTEGER in the creation query; all other
     * columns are TEXT.
     */
    public static final Property<Integer> collectionNum = new Property(User.class, "collectionNum");

    public static final Property<Integer> businessNum = new Property(User.class, "businessNum");

    public static final Property<String> mid = new Property(User.class, "mid");

    public static final Property<String> yqbToken = new Property(User.class, "yqbToken");

    public static final Property<String> sign = new Property(User.class, "sign");

    public static final Property<Long> logintime = new Property(User.class, "logintime");

    public static final Property<Integer> faceComparasionLoginCount = new Property(User.class, "faceComparasionLoginCount");

    public static final Property<String> hasPassword = new Property(User.class, "hasPassword");

    public static final Property<String> thirdUser = new Property(User.class, "thirdUser");

    public static final Property<String> nickName = new Property(User.class, "nickName");

    public static final Property<String> isBindThird = new Property(User.class, "isBindThird");

    public static final Property<String> wxName = new Property(User.class, "wxName");

    public static final Property<String> qqName = new Property(User.class, "qqName");

    public static final Property<String> alipayName = new Property(User.class, "alipayName");

    public static final Property<String> bindThirdsSave = new Property(User.class, "bindThirdsSave");

    public static final Property<String> certIdListSave = new Property(User.class, "certIdListSave");

    public static final Property<String> nickNameStatus = new Property(User.class, "nickNameStatus");

    public static final Property<String> payAccountId = new Property(User.class, "payAccountId");

    /**
     * Order here matches the column order of the insert SQL and the 1-based bind indexes, from
     * userId at index 1 to payAccountId at index 36; keep them aligned when editing.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, userName, sex, mobileNo, idCard, address, headImg, idPassed, email, marry, volk, birthday, birthPlace, degree, census, bjCertLevel, token, hasOpenface, collectionNum, businessNum, mid, yqbToken, sign, logintime, faceComparasionLoginCount, hasPassword, thirdUser, nickName, isBindThird, wxName, qqName, alipayName, bindThirdsSave, certIdListSave, nickNameStatus, payAccountId};

    /**
     * The definition is handed straight to ModelAdapter, which ties this adapter to the database
     * it belongs to.
     */
    public User_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final String getTableName() {
        // Backticks let SQLite accept the table name as a quoted identifier; the same quoted form
        // is used in every SQL string below.
        return "`User`";
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks when they are missing, so "userId" and "`userId`" both
        // reach the case "`userId`"; the match is case-sensitive, so "USERID" falls to the default
        // branch.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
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
            default:
                // Any name not among the 36 columns, including a column of some other table, fails
                // fast here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, so callers must not write into it.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, User model) {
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
        // The three int counters and logintime go in as numbers rather than strings, which keeps
        // them stored as INTEGER.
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
    public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
        // bindStringOrNull binds SQL NULL when the field is null, so TEXT columns may hold null
        // for any field, including mobileNo.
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
        // Numeric fields are bound with bindLong, matching the INTEGER columns; these four never
        // take the null path used for strings.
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
    public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
        // Unlike the insert binder there is no start offset, because the update statement holds
        // only these 37 placeholders.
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
        // mobileNo is bound twice: at 4 as the new value and here as the key; the row updated is
        // the one whose mobileNo equals the model's current value, so an object whose mobileNo was
        // changed in memory updates the row with the new number, not the one it was loaded from.
        statement.bindStringOrNull(37, model.mobileNo);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
        statement.bindStringOrNull(1, model.mobileNo);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `User`(`userId`,`userName`,`sex`,`mobileNo`,`idCard`,`address`,`headImg`,`idPassed`,`email`,`marry`,`volk`,`birthday`,`birthPlace`,`degree`,`census`,`bjCertLevel`,`token`,`hasOpenface`,`collectionNum`,`businessNum`,`mid`,`yqbToken`,`sign`,`logintime`,`faceComparasionLoginCount`,`hasPassword`,`thirdUser`,`nickName`,`isBindThird`,`wxName`,`qqName`,`alipayName`,`bindThirdsSave`,`certIdListSave`,`nickNameStatus`,`payAccountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `User` SET `userId`=?,`userName`=?,`sex`=?,`mobileNo`=?,`idCard`=?,`address`=?,`headImg`=?,`idPassed`=?,`email`=?,`marry`=?,`volk`=?,`birthday`=?,`birthPlace`=?,`degree`=?,`census`=?,`bjCertLevel`=?,`token`=?,`hasOpenface`=?,`collectionNum`=?,`businessNum`=?,`mid`=?,`yqbToken`=?,`sign`=?,`logintime`=?,`faceComparasionLoginCount`=?,`hasPassword`=?,`thirdUser`=?,`nickName`=?,`isBindThird`=?,`wxName`=?,`qqName`=?,`alipayName`=?,`bindThirdsSave`=?,`certIdListSave`=?,`nickNameStatus`=?,`payAccountId`=? WHERE `mobileNo`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `User` WHERE `mobileNo`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Only mobileNo is the key, and no column has NOT NULL, so any field may be stored as
        // null; a second insert with the same mobileNo breaks the primary key rule.
        return "CREATE TABLE IF NOT EXISTS `User`(`userId` TEXT, `userName` TEXT, `sex` TEXT, `mobileNo` TEXT, `idCard` TEXT, `address` TEXT, `headImg` TEXT, `idPassed` TEXT, `email` TEXT, `marry` TEXT, `volk` TEXT, `birthday` TEXT, `birthPlace` TEXT, `degree` TEXT, `census` TEXT, `bjCertLevel` TEXT, `token` TEXT, `hasOpenface` TEXT, `collectionNum` INTEGER, `businessNum` INTEGER, `mid` TEXT, `yqbToken` TEXT, `sign` TEXT, `logintime` INTEGER, `faceComparasionLoginCount` INTEGER, `hasPassword` TEXT, `thirdUser` TEXT, `nickName` TEXT, `isBindThird` TEXT, `wxName` TEXT, `qqName` TEXT, `alipayName` TEXT, `bindThirdsSave` TEXT, `certIdListSave` TEXT, `nickNameStatus` TEXT, `payAccountId` TEXT, PRIMARY KEY(`mobileNo`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, User model) {
        // The OrDefault getters give the library's default instead of failing when a column is
        // absent from the cursor or holds NULL, so fields not selected get that default rather
        // than keeping what the model held before.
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
        // Integer columns are read with getIntOrDefault and logintime with getLongOrDefault, the
        // same numeric types used when binding them.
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
    public final boolean exists(User model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
        .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(User model) {
        OperatorGroup clause = OperatorGroup.clause();
        // mobileNo is the only column in PRIMARY KEY, so one equality is enough to pick out a
        // single row; a composite key would need more and() calls here.
        clause.and(mobileNo.eq(model.mobileNo));
        return clause;
    }
}
