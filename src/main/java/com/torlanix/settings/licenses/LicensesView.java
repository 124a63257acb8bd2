/*
 * Callbacks a licenses screen implements to receive its title and body text.
 */
package com.torlanix.settings.licenses;

public interface LicensesView {
    void showTitle(String title);

    void showContent(String content);
}
