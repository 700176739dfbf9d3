/*
 * Re-exposes the wrapper's nested StateChangeCallback as a top-level type in this package.
 */
package com.adobe.air;

public interface StateChangeCallback extends AndroidActivityWrapper.StateChangeCallback {
}
