/*
 * Describes a titled group of search items of one type. getItemType lets a multi-type adapter pick
 * the group's row layout.
 */
package com.garneren.lib.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public interface ISearchGroup<T extends ISearchItem> extends MultiItemEntity {

  @Override
  int getItemType();

  String groupName();

  List<T> data();

  String searchType();

  int priority();

  Map<String,String> extraData();
}
