/*
 * Callback contract that turns one config string into another, for encryption and decryption.
 */
package com.pingan.config.callback;

public interface IConfigCryption {

    String encrypt(String data);

    String decrypt(String data);
}
