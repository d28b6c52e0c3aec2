/*
 * Storage for registration ids. AbstractPushChannel keys saved tokens by its channel key.
 */
package com.pingan.papush.base;

public interface RegIdStore {
    void saveRegId(String regId, String receiver);
    String loadRegId(String regId);
}
