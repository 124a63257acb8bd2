package com.torlanix.base.utils.navigator.argument.provider;

import android.os.Bundle;

/** Reads (and writes) the info module detail page's extras: the info id, module type and title. */
public class InfoModuleDetailArgumentProvider {
    public static final String INFO_ID = "com.torlanix.infomodule.infoId";
    public static final String MODULE_TYPE = "com.torlanix.infomodule.moduleType";
    public static final String TITLE = "com.torlanix.infomodule.title";

    private final Bundle bundle;

    public InfoModuleDetailArgumentProvider(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public int getInfoId() {
        return bundle.getInt(INFO_ID);
    }

    public String getModuleType() {
        return bundle.getString(MODULE_TYPE);
    }

    public String getTitle() {
        return bundle.getString(TITLE);
    }
}
