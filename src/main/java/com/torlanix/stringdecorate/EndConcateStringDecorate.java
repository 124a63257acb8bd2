package com.torlanix.stringdecorate;

import android.text.SpannableStringBuilder;

/** Appends plain text after what the wrapped piece builds, keeping the wrapped piece's styles. */
public class EndConcateStringDecorate implements StringDecorate {
    private final String end;
    private final StringDecorate inner;

    public EndConcateStringDecorate(String end, StringDecorate inner) {
        this.end = end;
        this.inner = inner;
    }

    @Override
    public CharSequence build() {
        return new SpannableStringBuilder(inner.build()).append(end);
    }
}
