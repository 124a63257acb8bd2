// Stand-in for the design-cloud SDK's page view model (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quasatra.app.androiduicore.presentation.navigation.NavPathRoute
import com.quasatra.app.androiduicore.presentation.navigation.ScreenData
import com.quasatra.app.androiduicore.presentation.navigation.ScreenInfo
import com.quasatra.app.morpheus.QuasaTraApp

/** The DC pages of one host: it opens on the home page at [homePath]. */
class DCAppViewModel(private val app: QuasaTraApp, homePath: String) : ViewModel() {
    private val screenData = MutableLiveData<ScreenData?>(ScreenData(NavPathRoute(homePath, homePath)))

    val currentScreenData: LiveData<ScreenData?> = screenData

    val currentScreenInfo: ScreenInfo?
        get() = screenData.value
}

/** The activity's view model for [app] under [key]; the same key gives the same view model. */
fun ComponentActivity.dcViewModels(app: QuasaTraApp, path: String, key: String): DCAppViewModel =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            modelClass.cast(DCAppViewModel(app, path))!!
    })[key, DCAppViewModel::class.java]
