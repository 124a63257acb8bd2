package com.torlanix.stringdecorate;

/** A piece of styled text; decorators wrap another piece and style or extend what it builds. */
public interface StringDecorate {
    CharSequence build();
}
