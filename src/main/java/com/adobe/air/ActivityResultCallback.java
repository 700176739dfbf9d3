/*
 * Re-exposes the wrapper's nested ActivityResultCallback as a top-level type in this package.
 */
package com.adobe.air;

public interface ActivityResultCallback extends AndroidActivityWrapper.ActivityResultCallback {
}
