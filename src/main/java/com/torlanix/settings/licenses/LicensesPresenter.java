/*
 * Passes the repo's title and content to the view, one call per value, with no caching.
 */
package com.torlanix.settings.licenses;

public class LicensesPresenter {
    public LicensesView view;
    public LicensesRepo repo;

    public LicensesPresenter(LicensesView view, LicensesRepo repo) {
        this.view = view;
        this.repo = repo;
    }

    public void loadTitle() {
        view.showTitle(repo.getTitle());
    }

    public void loadContent() {
        view.showContent(repo.getContent());
    }
}
