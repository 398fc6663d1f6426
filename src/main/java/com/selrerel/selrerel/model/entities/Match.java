package com.selrerel.selrerel.model.entities;

/**
 * A {@link Match} represents words matched to one or more artifact words.
 */
public class Match {

    /**
     * Stays 0 until setScore is called, because the constructor takes no score.
     */
    private float mScore;

    /**
     * The artifact words matched by the recognized words.
     */
    private String[] mWords;

    private float mDotProduct;

    /**
     * The corresponding start index of the matches {@link #mWords} in the original arifact object.
     */
    private final int mStartIndexInArtifact;

    /**
     * The words array is stored as given, not copied, so later changes to it show through
     * getWords.
     */
    public Match(final String[] words, float dotProduct, final int startIndexInArtifact) {
        mWords = words;
        mStartIndexInArtifact = startIndexInArtifact;
        mDotProduct = dotProduct;
    }

    public String[] getWords() {
        return mWords;
    }

    public float getDotProduct() {
        return mDotProduct;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(final float score) {
        mScore = score;
    }
}
