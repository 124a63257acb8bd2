package com.torlanix.settings.licenses;

/**
 * Implemented by the screen that displays the license title and text.
 */
public interface LicensesView {
    void showTitle(String title);

    void showContent(String content);
}
