/*
 * Describes one search result row: display fields, a search type, raw JSON and a URL, plus the
 * item type used for layout selection.
 */
package com.garneren.lib.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ISearchItem extends MultiItemEntity {

  @Override
  int getItemType();

  String title();

  String icon();

  String content();

  String date();

  String searchType();

  String jsonContent();

  String url();
}
