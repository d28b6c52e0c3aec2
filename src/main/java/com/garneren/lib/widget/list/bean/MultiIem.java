/*
 * Mutable bean pairing a title with two MultiItemSub entries. The plain getters and setters store
 * and return references as given, with no validation.
 */
package com.garneren.lib.widget.list.bean;

public class MultiIem {

    private String title;

    /**
     * Both sub-items stay null until their setters run, so readers must handle a missing sub-item.
     */
    private MultiItemSub itemSub1;

    private MultiItemSub itemSub2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MultiItemSub getItemSub1() {
        return itemSub1;
    }

    public void setItemSub1(MultiItemSub itemSub1) {
        this.itemSub1 = itemSub1;
    }

    public MultiItemSub getItemSub2() {
        return itemSub2;
    }

    public void setItemSub2(MultiItemSub itemSub2) {
        this.itemSub2 = itemSub2;
    }
}
