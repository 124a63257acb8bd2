/*
 * Decides, once the init info LiveData delivers a value, whether the activity gets the classic
 * view layout with a toolbar or the Compose home, then runs the shared main-content setup with a
 * flag that names the choice.
 */
package com.torlanix

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.composableLambdaInstance

import app.R

import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.quasatra.app.androiduicore.presentation.dcViewModels
import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel

import common.ActivityStyle

import content.ComposeContentSetter

/**
 * Chooses between the classic layout and the QuasaTra Compose home once init info arrives.
 */
class InitInfoCallback(
    private val isDebugEnabled: Boolean,
    private val activity: MainActivity,
    private val app: QuasaTraApp,
    private val bundle: Bundle?,
) : (DCInitInfo?) -> Unit {
    override fun invoke(initInfo: DCInitInfo?) {
        val path = initInfo?.homePageMeta?.homePagePath
        // The Compose home needs all five conditions at once: the flag true, info present,
        // isAvailable exactly true (null counts as false) and a non-blank path; for example a path
        // of "  " falls back to the classic layout.
        if (
            !isDebugEnabled ||
            initInfo == null ||
            initInfo.isAvailable != true ||
            path == null ||
            path.isBlank()
        ) {
            DCLogger.log(
                LogLevel.Debug,
                InitInfoLogMessage(initInfo)
            )
            ActivityStyle.apply(activity, ActivityStyleCallback(activity))
            activity.setContentView(R.layout.activity_main)

            val toolbar =
                activity.findViewById<Toolbar>(R.id.activity_main_toolbar)
            // Removes the toolbar's start insets while keeping its current end inset, before the
            // toolbar becomes the support action bar.
            toolbar.setContentInsetStartWithNavigation(0)
            toolbar.setContentInsetsRelative(0, toolbar.contentInsetEnd)
            activity.setSupportActionBar(toolbar)

            MainActivity.setupMainContent(activity, bundle, false)
        } else {
            val activityHash = activity.hashCode().toString()
            val viewModel: DCAppViewModel = activity.dcViewModels(app, path, activityHash)
            ComposeContentSetter.setContent(
                activity,
                composableLambdaInstance(
                    -138592274,
                    true,
                    QuasaTraHomeContent(activity, viewModel)
                )
            )
            // Passing true makes setupMainContent skip the fragment and the order-reminder bar,
            // which live in the classic layout's views.
            MainActivity.setupMainContent(activity, bundle, true)
        }
    }
}
