package com.garneren.lib.search.db;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * The converter of the text columns of the search tables; the text is stored as it is.
 */
public class MyConverter extends TypeConverter<String, String> {

    @Override
    public String getDBValue(String model) {
        return model;
    }

    @Override
    public String getModelValue(String data) {
        return data;
    }
}
