/*
 * Mutable area record made of public fields; toString returns cityName itself, which is null when
 * unset.
 */
package com.garneren.lib.widget.dialog.bottompicker.bean;

public class ThirdAreaItem {
    public String codeid;
    public String cityName;
    public String parentid;
    public ThirdAreaItem thirdAreaItem;

    @Override
    public String toString() {
        return this.cityName;
    }
}
