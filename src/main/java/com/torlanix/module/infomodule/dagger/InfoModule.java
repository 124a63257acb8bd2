/*
 * Gives the info module's Dagger graph the shop id from the global config as a qualified singleton
 * int.
 */
package com.torlanix.module.infomodule.dagger;

import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.module.infomodule.dagger.qualifier.ShopId;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class InfoModule {

    @ShopId
    @Singleton
    @Provides
    public int provideShopId() {
        return NyConfigV2.INSTANCE.getShopId();
    }
}
