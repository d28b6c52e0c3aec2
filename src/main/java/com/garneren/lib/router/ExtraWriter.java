/*
 * Defines small strategy objects that each copy one value into a RequestBuilder, either as a named
 * extra or as a navigation setting. Named writers keep the extra key they were built with and pass
 * it, with the cast value, to the matching builder put method. Unnamed writers instead set builder
 * state such as request code, context, animations or callback, or add intent flags. Some writers
 * also hand out a second writer for collections: iterableWriter copies elements into an ArrayList,
 * while arrayWriter reads a real array by reflection and rebuilds a typed array. Each write casts
 * the value to the type the builder expects, so a value of another type throws ClassCastException.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.garneren.lib.router.NavigationRequest.RequestBuilder;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * T is the type of value one write accepts. A writer holds no state besides an optional extra key,
 * so one instance can serve many requests.
 */
abstract class ExtraWriter<T> {

    /**
     * Shared writer whose write leaves the builder unchanged for any value, including null.
     */
    public static final ExtraWriter<?> NOOP = new ExtraWriter<Object>() {
        @Override
        void write(RequestBuilder builder, Object value) {
            // do nothing.
        }
    };

    /**
     * Copies value into builder after casting it to the builder's parameter type. Where the
     * builder takes a primitive, a null value throws NullPointerException when it is unboxed.
     */
    abstract void write(RequestBuilder builder, T value);

    /**
     * Returns null for writers without a collection form. The CharSequence, Parcelable, Flag,
     * Integer and String writers override it with a writer that handles a whole Iterable in one
     * call.
     */
    ExtraWriter<Iterable<T>> iterableWriter() {
        return null;
    }

    /**
     * The options go straight onto the postcard, not into a builder field, so they take effect
     * whichever navigation path is chosen later.
     */
    static class OptionsCompatWriter<T> extends ExtraWriter<T> {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        void write(RequestBuilder builder, Object value) {
            builder.setOptionsCompat((ActivityOptionsCompat) value);
        }
    }

    /**
     * Stores an animation resource id on the builder; navigate applies it only when both the enter
     * and exit ids are positive.
     */
    static class ExitAnimWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setExitAnim((Integer) value);
        }
    }

    static class EnterAnimWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setEnterAnim((Integer) value);
        }
    }

    /**
     * The callback is stored on the builder and is used only when the request is for a result or
     * also has a context.
     */
    static class CallbackWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setCallback((NavigationCallback) value);
        }
    }

    /**
     * A context set here takes precedence over the activity later passed to navigate.
     */
    static class ContextWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setContext((Context) value);
        }
    }

    /**
     * Read only when the request was built for a result.
     */
    static class RequestCodeWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setRequestCode((Integer) value);
        }
    }

    /**
     * The activity that starts a for-result navigation; navigate's currentActivity is not used in
     * that case.
     */
    static class ActivityWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.setActivity((Activity) value);
        }
    }

    /**
     * Like the other named writers, this keeps the extra key fixed at construction and writes each
     * value under it; a null value fails when unboxed to long.
     */
    static class LongWriter<T> extends ExtraWriter<T> {

        private final String name;

        LongWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putLong(name, (Long) value);
        }
    }

    static class DoubleWriter<T> extends ExtraWriter<T> {

        private final String name;

        DoubleWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putDouble(name, (Double) value);
        }
    }

    /**
     * Supports single values, Iterables and arrays of CharSequence under one extra key.
     */
    static class CharSequenceWriter<T> extends ExtraWriter<T> {

        private final String name;

        CharSequenceWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putCharSequence(name, (CharSequence) value);
        }

        @Override
        ExtraWriter<Iterable<T>> iterableWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> value) {
                    // Each element is cast to CharSequence as it is read, so a non-CharSequence
                    // element throws ClassCastException. A null Iterable fails in the loop because
                    // nothing checks for it first.
                    ArrayList<CharSequence> charSequences = new ArrayList<>();
                    for (CharSequence charSequence : (Iterable<CharSequence>) value) {
                        charSequences.add(charSequence);
                    }
                    builder.putCharSequenceList(name, charSequences);
                }
            };
        }

        /**
         * This is not an override, so callers reach it only through the concrete type. Despite the
         * Iterable parameter, write reads the value with java.lang.reflect.Array, so at runtime
         * the value has to be an array such as a String[]; otherwise getLength throws
         * IllegalArgumentException.
         */
        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    // A null array writes nothing, leaving the extra unset.
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    CharSequence[] charSequences = new CharSequence[len];
                    for (int i = 0; i < len; i++) {
                        charSequences[i] = (CharSequence) Array.get(list, i);
                    }
                    builder.putCharSequenceArray(name, charSequences);
                }
            };
        }
    }

    static class CharWriter<T> extends ExtraWriter<T> {

        private final String name;

        CharWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putChar(name, (Character) value);
        }

        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    char[] chars = new char[len];
                    for (int i = 0; i < len; i++) {
                        // Array.get boxes each char of a char[] to Character and the cast unboxes
                        // it again, so both char[] and Character[] work. A null element in a
                        // Character[] throws NullPointerException.
                        chars[i] = (char) Array.get(list, i);
                    }
                    builder.putCharArray(name, chars);
                }
            };
        }
    }

    static class ByteWriter<T> extends ExtraWriter<T> {

        private final String name;

        ByteWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putByte(name, (Byte) value);
        }

        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        // Same boxing round trip as the char array writer: byte[] and Byte[] both
                        // work, and a null Byte element throws NullPointerException.
                        bytes[i] = (byte) Array.get(list, i);
                    }
                    builder.putByteArray(name, bytes);
                }
            };
        }
    }

    /**
     * The value is passed uncast, so any object type reaches the postcard's object extra.
     */
    static class ObjectWriter<T> extends ExtraWriter<T> {

        private final String name;

        ObjectWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putObject(name, value);
        }
    }

    static class SerializableWriter<T> extends ExtraWriter<T> {

        private final String name;

        SerializableWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putSerializable(name, (Serializable) value);
        }
    }

    static class ParcelableWriter<T> extends ExtraWriter<T> {

        private final String name;

        ParcelableWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putParcelable(name, (Parcelable) value);
        }

        @Override
        ExtraWriter<Iterable<T>> iterableWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> value) {
                    ArrayList<Parcelable> parcelables = new ArrayList<>();
                    // Elements are cast to Parcelable as they are read, so a non-Parcelable
                    // element throws ClassCastException.
                    for (Parcelable parcelable : (Iterable<Parcelable>) value) {
                        parcelables.add(parcelable);
                    }
                    builder.putParcelableList(name, parcelables);
                }
            };
        }

        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    Parcelable[] parcelables = new Parcelable[len];
                    for (int i = 0; i < len; i++) {
                        // Works for any array whose elements are Parcelable, such as a
                        // Parcelable[] or an array of a concrete Parcelable class.
                        parcelables[i] = (Parcelable) Array.get(list, i);
                    }
                    builder.putParcelableArray(name, parcelables);
                }
            };
        }
    }

    static class BundleWriter<T> extends ExtraWriter<T> {

        private final String name;

        BundleWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            builder.putBundle(name, (Bundle) value);
        }
    }

    /**
     * This writer is unnamed: each value is a flag ORed into the postcard's flags, so repeated
     * writes accumulate rather than replace.
     */
    static class FlagWriter<T> extends ExtraWriter<T> {
        @Override
        void write(RequestBuilder builder, T value) {
            builder.addFlag((Integer) value);
        }

        @Override
        ExtraWriter<Iterable<T>> iterableWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    ArrayList<Integer> ints = new ArrayList<>();
                    // Null elements pass through this loop but fail later, when addFlagList
                    // unboxes them to int.
                    for (Integer i : (Iterable<Integer>) list) {
                        ints.add(i);
                    }
                    builder.addFlagList(ints);
                }
            };
        }

        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    int[] flags = new int[len];
                    for (int i = 0; i < len; i++) {
                        // For an int[] of {0x10, 0x4}, addFlags ORs both values in, adding 0x14 to
                        // any flags already set.
                        flags[i] = (int) Array.get(list, i);
                    }
                    builder.addFlags(flags);
                }
            };
        }
    }

    static class FloatWriter<T> extends ExtraWriter<T> {

        private final String name;

        FloatWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            if (value instanceof Float) {
                builder.putFloat(name, (Float) value);
            } else {
                builder.putFloat(name, (float) value);
            }
        }

        public ExtraWriter<?> arrayWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> list) {
                    if (list == null) {
                        return;
                    }
                    int len = Array.getLength(list);
                    float[] floats = new float[len];
                    for (int i = 0; i < len; i++) {
                        // Casting an Object element to float unboxes it as a Float. A float[] or
                        // Float[] works, while a double[] or Double[] throws ClassCastException.
                        floats[i] = (float) Array.get(list, i);
                    }
                    builder.putFloatArray(name, floats);
                }
            };
        }
    }

    static class IntegerWriter<T> extends ExtraWriter<T> {

        private final String name;

        IntegerWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            if (value instanceof Integer) {
                builder.putInt(name, (Integer) value);
            } else {
                builder.putInt(name, (int) value);
            }
        }

        @Override
        ExtraWriter<Iterable<T>> iterableWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> value) {
                    ArrayList<Integer> ints = new ArrayList<>();
                    // Elements are taken as Integer without unboxing, so nulls are copied into the
                    // list as they are.
                    for (Integer i : (Iterable<Integer>) value) {
                        ints.add(i);
                    }
                    builder.putIntegerList(name, ints);
                }
            };
        }
    }

    static class StringWriter<T> extends ExtraWriter<T> {

        private final String name;

        StringWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            // A null value is written as an empty string rather than a null extra. Any other
            // object is written as its String.valueOf text; for example, 42 becomes "42".
            builder.putString(name, value == null ? "" : String.valueOf(value));
        }

        @Override
        ExtraWriter<Iterable<T>> iterableWriter() {
            return new ExtraWriter<Iterable<T>>() {
                @Override
                void write(RequestBuilder builder, Iterable<T> value) {
                    // The Iterable is cast to List<String> without checking its elements, so it
                    // must be a List at runtime; putStringList then copies it into an ArrayList.
                    builder.putStringList(name, (List<String>) value);
                }
            };
        }
    }

    static class BooleanWriter<T> extends ExtraWriter<T> {

        private final String name;

        BooleanWriter(String name) {
            this.name = name;
        }

        @Override
        void write(RequestBuilder builder, T value) {
            // A null Boolean throws NullPointerException when unboxed for putBoolean.
            builder.putBoolean(name, (Boolean) value);
        }
    }

}
