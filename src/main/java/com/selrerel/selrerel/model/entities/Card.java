/*
 * Parcelable note card holding raw text and a plain-text form derived by NotecardTextHelper; the
 * one-argument constructor and updateText keep the two in step.
 */
package com.selrerel.selrerel.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrerel.selrerel.model.utils.NotecardTextHelper;

public class Card implements Parcelable {

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    private String text;
    private String plainText;

    public Card(String text) {
        // plainText is derived once here, while the two-argument constructor stores both values
        // without checking that they match.
        this(text, NotecardTextHelper.getPlainText(text));
    }

    public Card(String text, String plainText) {
        this.text = text;
        this.plainText = plainText;
    }

    /**
     * Reads in the same order writeToParcel writes: text, then plainText.
     */
    protected Card(Parcel in) {
        text = in.readString();
        plainText = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getPlainText() {
        return plainText;
    }

    public void updateText(String newText) {
        this.text = newText;
        this.plainText = NotecardTextHelper.getPlainText(text);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at text, so cards with the same text but different plainText are
        // equal; a null text throws here.
        return obj instanceof Card && text.equals(((Card) obj).getText());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(plainText);
    }
}
