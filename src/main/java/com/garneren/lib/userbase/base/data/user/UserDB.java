package com.garneren.lib.userbase.base.data.user;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The database of User and ThirdLoginUser.
 */
@Database(name = UserDB.NAME, version = UserDB.VERSION)
public class UserDB {

    public static final String NAME = "UserDB";

    public static final int VERSION = 1;
}
