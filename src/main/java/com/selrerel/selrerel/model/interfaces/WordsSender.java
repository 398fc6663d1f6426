/*
 * Delivers an array of words to the implementing listener.
 */
package com.selrerel.selrerel.model.interfaces;

public interface WordsSender {
    void onWordsCome(String[] textToSend);
}
