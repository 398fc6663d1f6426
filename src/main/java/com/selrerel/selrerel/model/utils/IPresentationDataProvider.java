/*
 * Interface a presentation view implements so callers can scroll it over a given time and read its
 * screen bottom and the bounds of its middle and matched lines.
 */
package com.selrerel.selrerel.model.utils;

public interface IPresentationDataProvider {
    void scrollBy(int scroll, long time);

    int getScreenBottom();

    Line getMiddleLine();

    Line getMatchedTextLine();

    class Line {
        int lineTop;
        int lineBottom;

        public Line(int lineTop, int lineBottom) {
            this.lineTop = lineTop;
            this.lineBottom = lineBottom;
        }
    }

}
