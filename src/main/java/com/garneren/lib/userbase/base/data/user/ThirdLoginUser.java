package com.garneren.lib.userbase.base.data.user;

/**
 * A user signed in through a third-party account. It has the columns of User and is stored by
 * ThirdLoginUser_Table in its own table (key mobileNo).
 */
public class ThirdLoginUser extends User {
}
