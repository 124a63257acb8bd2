package com.torlanix.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled pattern for the web links in a text. */
public class HyperlinkPattern {
    private final Pattern pattern;

    public HyperlinkPattern(String regex) {
        pattern = Pattern.compile(regex);
    }

    public Matcher matcher(CharSequence text) {
        return pattern.matcher(text);
    }
}
