/*
 * Declares matching string calls to encrypt a message and to decrypt it.
 */
package com.network.networkmanager.network;

public interface IDES {

    String encryptMsg3Des(String content);

    String decryptMsg3Des(String content);

}
