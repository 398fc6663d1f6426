/*
 * Mutable holder for one set of session metrics. It keeps date, time, session id and language as
 * strings, along with two word counts, three float rates, a false-alarm count, an end-of-file
 * flag, a float ratio and a long duration. No value is checked or computed here; each is stored
 * exactly as given and read or replaced through its getter and setter.
 */
package com.selrerel.selrerel.model.entities;

public class ASRMetrics {

    /**
     * Date and time are separate strings that are never parsed, so their format is whatever the
     * caller supplies.
     */
    private String date;
    private String time;
    private String sessionUniqueId;
    private String language;
    /**
     * The two word counts are independent ints, and nothing keeps the read count at or below the
     * document count.
     */
    private int totalNumberOfWordsInDoc;
    private int totalNumberOfWordsRead;
    /**
     * The rates are stored as the given floats; no range such as 0 to 1 is enforced here.
     */
    private float wordErrorRate;
    private float sentenceErrorRate;
    private float missRate;
    private int falseAlarm;
    private boolean reachedEOF;
    private float signalToNoiseRatio;
    /**
     * A long with no unit fixed by this class.
     */
    private long totalDurationSpoken;
    private boolean gender;

    /**
     * Sets every field except gender, positionally. Neighbouring parameters share types (the two
     * word-count ints, the three rate floats), so swapping two of them still compiles.
     */
    public ASRMetrics(String date, String time, String sessionUniqueId, String language,
                      int totalNumberOfWordsInDoc, int totalNumberOfWordsRead,
                      float wordErrorRate, float sentenceErrorRate, float missRate,
                      int falseAlarm, boolean reachedEOF, float signalToNoiseRatio,
                      long totalDurationSpoken) {
        this.date = date;
        this.time = time;
        this.sessionUniqueId = sessionUniqueId;
        this.language = language;
        this.totalNumberOfWordsInDoc = totalNumberOfWordsInDoc;
        this.totalNumberOfWordsRead = totalNumberOfWordsRead;
        this.wordErrorRate = wordErrorRate;
        this.sentenceErrorRate = sentenceErrorRate;
        this.missRate = missRate;
        this.falseAlarm = falseAlarm;
        this.reachedEOF = reachedEOF;
        this.signalToNoiseRatio = signalToNoiseRatio;
        this.totalDurationSpoken = totalDurationSpoken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSessionUniqueId() {
        return sessionUniqueId;
    }

    public void setSessionUniqueId(String sessionUniqueId) {
        this.sessionUniqueId = sessionUniqueId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTotalNumberOfWordsInDoc() {
        return totalNumberOfWordsInDoc;
    }

    public void setTotalNumberOfWordsInDoc(int totalNumberOfWordsInDoc) {
        this.totalNumberOfWordsInDoc = totalNumberOfWordsInDoc;
    }

    public int getTotalNumberOfWordsRead() {
        return totalNumberOfWordsRead;
    }

    public void setTotalNumberOfWordsRead(int totalNumberOfWordsRead) {
        this.totalNumberOfWordsRead = totalNumberOfWordsRead;
    }

    public float getWordErrorRate() {
        return wordErrorRate;
    }

    public void setWordErrorRate(float wordErrorRate) {
        this.wordErrorRate = wordErrorRate;
    }

    public float getSentenceErrorRate() {
        return sentenceErrorRate;
    }

    public void setSentenceErrorRate(float sentenceErrorRate) {
        this.sentenceErrorRate = sentenceErrorRate;
    }

    public float getMissRate() {
        return missRate;
    }

    public void setMissRate(float missRate) {
        this.missRate = missRate;
    }

    public int getFalseAlarm() {
        return falseAlarm;
    }

    public void setFalseAlarm(int falseAlarm) {
        this.falseAlarm = falseAlarm;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style tools see the property as reachedEOF.
     */
    public boolean isReachedEOF() {
        return reachedEOF;
    }

    public void setReachedEOF(boolean reachedEOF) {
        this.reachedEOF = reachedEOF;
    }

    public float getSignalToNoiseRatio() {
        return signalToNoiseRatio;
    }

    public void setSignalToNoiseRatio(float signalToNoiseRatio) {
        this.signalToNoiseRatio = signalToNoiseRatio;
    }

    public long getTotalDurationSpoken() {
        return totalDurationSpoken;
    }

    public void setTotalDurationSpoken(long totalDurationSpoken) {
        this.totalDurationSpoken = totalDurationSpoken;
    }
}
