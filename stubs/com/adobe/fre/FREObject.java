// Stand-in for the AIR runtime's FREObject (the AIR runtime is not served anywhere):
// a holder for an int, boolean or String value passed between the host and the extension.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(int value) throws Exception {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws Exception {
        return new FREObject(value);
    }

    public static FREObject newObject(String value) throws Exception {
        return new FREObject(value);
    }

    public int getAsInt() throws Exception {
        return (Integer) value;
    }

    public boolean getAsBool() throws Exception {
        return (Boolean) value;
    }

    public String getAsString() throws Exception {
        return (String) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
