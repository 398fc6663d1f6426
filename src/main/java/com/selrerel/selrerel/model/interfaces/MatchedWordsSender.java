/*
 * Delivers an array of matched words to the implementing listener.
 */
package com.selrerel.selrerel.model.interfaces;

public interface MatchedWordsSender {
    void onMatchedWordsCome(String[] matchedWords);
}
