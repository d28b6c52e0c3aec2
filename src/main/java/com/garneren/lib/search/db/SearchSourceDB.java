/*
 * Declares the DBFlow database; tables join it by naming this class in @Table(database = ...).
 */
package com.garneren.lib.search.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = SearchSourceDB.NAME, version = SearchSourceDB.VERSION)
public class SearchSourceDB {

  public static final String NAME = "SEARCH_SOURCE_DB";

  public static final int VERSION = 1;

}
