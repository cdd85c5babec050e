/*
 * Holds one value behind read and write flags: get returns null when reading is off, and set
 * silently does nothing when writing is off. The one-argument init makes a readable, read-only
 * holder.
 */
package com.teldedor.tpandroid.sdk;

public class Constant <TYPE> {
    private Object value;
    private boolean readAble;
    private boolean writeAble;

    private Constant(Object value) {
        this.value = value;
        this.readAble = true;
        this.writeAble = false;
    }

    private Constant(Object value, boolean readAble, boolean writeAble) {
        this.value = value;
        this.readAble = readAble;
        this.writeAble = writeAble;
    }

    public static final <T> Constant init(T value){
        return new Constant(value);
    }

    public static final <T> Constant init(T value, boolean readAble, boolean writeAble){
        return new Constant(value, readAble, writeAble);
    }

    public  TYPE get(){
        if (readAble){
            // The cast is unchecked, so a stored value of another type fails only where the caller
            // uses the result.
            return (TYPE)value;
        }
        return null;
    }

    public void set(TYPE t){
        if (writeAble){
            this.value = t;
        }
    }

    public boolean isNull(){
        return value == null;
    }
}
