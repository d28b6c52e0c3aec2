/*
 * A Serializable record for one local picture: its path (a public field, also reached through
 * accessors), name, size, and a selected flag. The adapters read the path and the flag. Name and
 * size are only set here, never read.
 */
package com.garneren.lib.picture.pictureSelect;

import java.io.Serializable;

public class PictureItem implements Serializable {
    private String name;
    public String path;
    private long size;
    public boolean selected = false;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PictureItem() {

    }


    public PictureItem(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
