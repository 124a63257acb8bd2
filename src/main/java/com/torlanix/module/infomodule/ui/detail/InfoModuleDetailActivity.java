/*
 * Hosts the info module detail screen by reading the info id, module type and title from the
 * launching intent and passing them to the fragment factory.
 */
package com.torlanix.module.infomodule.ui.detail;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider;

public class InfoModuleDetailActivity extends NyBaseContentFragmentActivity{

    @Override
    public Fragment createFragment() {
        // Wraps the intent extras so the values are read through the provider's getters.
        InfoModuleDetailArgumentProvider provider = new InfoModuleDetailArgumentProvider(getIntent().getExtras());
        return InfoModuleDetailFragmentV2.newInstance(provider.getInfoId(), provider.getModuleType(), provider.getTitle());
    }
}
