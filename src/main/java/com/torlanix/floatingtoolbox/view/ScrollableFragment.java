package com.torlanix.floatingtoolbox.view;

import android.view.View;

/** A fragment whose scrolling view the floating toolbox follows. */
public interface ScrollableFragment {
    View getScrollableChild();
}
