/*
 * Makes the wrapper's nested permission-result callback available as a top-level interface.
 */
package com.adobe.air;

public interface RequestPermissionsResultCallback extends AndroidActivityWrapper.RequestPermissionsResultCallback {
}
