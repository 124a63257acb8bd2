/*
 * Gives the licences page its title string and its whole notice text, read from the raw licenses
 * resource.
 */
package com.torlanix.settings.licenses;

import android.content.Context;

import com.torlanix.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The open-source licences page: its title, and the notices shipped as a raw resource. */
public class LicensesRepo {
    private final Context context;

    public LicensesRepo(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return context.getString(R.string.settings_licenses_title);
    }

    public String getContent() {
        // Try-with-resources closes the stream on both paths, and readAllBytes reads the resource
        // in full before it is decoded as UTF-8.
        try (InputStream in = context.getResources().openRawResource(R.raw.licenses)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure shows an empty page rather than throwing.
            return "";
        }
    }
}
