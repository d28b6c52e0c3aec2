/*
 * Lets a model supply the text that a picker displays for it.
 */
package com.garneren.lib.widget.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();

}
