/*
 * Holds a current page and a page count, set only by the constructor, which takes the current page
 * first and the count second.
 */
package com.selrerel.common.bluetooth;

public class NotecardInfoValue {

    private int countPages;
    private int currentPage;

    public NotecardInfoValue(int currentPage,int countPages) {
        this.currentPage = currentPage;
        this.countPages = countPages;
    }

    public int getCountPages() {
        return countPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
