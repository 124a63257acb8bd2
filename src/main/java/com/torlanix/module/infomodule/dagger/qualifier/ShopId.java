package com.torlanix.module.infomodule.dagger.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The shop id the info module works for. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ShopId {
}
