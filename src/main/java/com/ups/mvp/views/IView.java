package com.ups.mvp.views;

/**
 * What every presenter may ask of its view: a progress indicator and error messages.
 */
public interface IView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(String title, String message);

    void showErrorMessage(String title, int messageId);
}
