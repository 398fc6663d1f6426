/*
 * Shows a message given an int text id, plain text, or a format string with arguments.
 */
package com.selrerel.selrerel.di.providers;

public interface IToaster {

    void show(int textId);

    void show(String text);

    void show(String text, Object... args);

}
