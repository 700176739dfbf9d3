// Stand-in for the AIR runtime's FREExtension (the AIR runtime is not served anywhere).
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String type);

    void dispose();
}
