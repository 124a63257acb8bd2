package com.torlanix.floatingtoolbox.view;

/** A screen that the floating toolbox's "to top" button scrolls back to its start. */
public interface OnScrollToTopListener {
    void scrollToTop();
}
