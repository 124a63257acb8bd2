/*
 * Wraps another piece and sets one absolute text size over all the text that piece builds.
 */
package com.torlanix.stringdecorate;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/** Sets the text size (in dp) of everything the wrapped piece builds. */
public class ReSizeStringDecorate implements StringDecorate {
    private final StringDecorate inner;
    private final int sizeDp;

    public ReSizeStringDecorate(StringDecorate inner, int sizeDp) {
        this.inner = inner;
        this.sizeDp = sizeDp;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        // The true flag reads the size as dp. The span covers 0 to the length, and because it is
        // exclusive at both ends, text appended later, for example by EndConcateStringDecorate,
        // keeps its own size.
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
