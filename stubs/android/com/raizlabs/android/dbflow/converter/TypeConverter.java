package com.raizlabs.android.dbflow.converter;

/**
 * Stand-in for DBFlow 4's TypeConverter: converts a model field to the value stored in its column and back.
 *
 * @param <DataClass>  the column's type
 * @param <ModelClass> the field's type
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
