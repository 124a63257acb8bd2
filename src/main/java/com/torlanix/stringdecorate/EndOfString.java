package com.torlanix.stringdecorate;

/** The innermost piece: the plain text itself. */
public class EndOfString implements StringDecorate {
    private final String text;

    public EndOfString(String text) {
        this.text = text;
    }

    @Override
    public CharSequence build() {
        return text;
    }
}
