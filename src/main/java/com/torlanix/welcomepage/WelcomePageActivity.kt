package com.torlanix.welcomepage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.torlanix.AppStatusChecker
import com.torlanix.R
import com.torlanix.base.helper.CensorHelper
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.core.model.exception.DisplayCodeException
import com.torlanix.welcomepage.exception.WelcomePageErrorEvent

/**
 * The launcher: runs the start (WelcomePageViewModel.fetchData) and then opens the next screen through
 * WelcomePageIntentProcessor. A Break error shows its message with a retry; a Hint is a notice and the start goes on.
 */
class WelcomePageActivity : FragmentActivity() {
    private lateinit var viewModel: WelcomePageViewModel
    private lateinit var progress: View
    private lateinit var errorGroup: View
    private lateinit var errorMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_page)
        progress = requireViewById(R.id.welcome_page_progress)
        errorGroup = requireViewById(R.id.welcome_page_error)
        errorMessage = requireViewById(R.id.welcome_page_error_message)
        requireViewById<View>(R.id.welcome_page_retry).setOnClickListener { fetch() }

        viewModel = ViewModelProvider(this, WelcomePageViewModelFactory(this))[WelcomePageViewModel::class.java]
        viewModel.errorLiveData.observe(this) { onError(it) }
        viewModel.fetchFinished.observe(this) { onFetched() }
        fetch()
    }

    private fun fetch() {
        errorGroup.visibility = View.GONE
        progress.visibility = View.VISIBLE
        viewModel.fetchData(AppStatusChecker(this), CensorHelper, intent, QuasaTraAppProvider.getInstance().getApp())
    }

    private fun onError(event: WelcomePageErrorEvent) {
        val code = (event.throwable as? DisplayCodeException)?.displayCode ?: event.throwable.javaClass.simpleName
        when (event) {
            is WelcomePageErrorEvent.Break -> {
                progress.visibility = View.GONE
                errorMessage.text = getString(R.string.welcome_error_message, code)
                errorGroup.visibility = View.VISIBLE
            }
            is WelcomePageErrorEvent.Hint -> Toast.makeText(this, getString(R.string.welcome_hint_message, code), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onFetched() {
        val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
        val isAppFirstOpen = !prefs.getBoolean(KEY_OPENED, false)
        prefs.edit().putBoolean(KEY_OPENED, true).apply()
        // A VIEW intent (an app link into the shop) is the apps link; the Facebook deferred link is not
        // available (the Facebook SDK is a stand-in), nor are instant-app links.
        val appsLink = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
        WelcomePageIntentProcessor(
            this,
            null,
            appsLink,
            null,
            viewModel.lastReferrer ?: viewModel.cpdlAppLink,
            isAppFirstOpen,
            viewModel.expressLoginLink,
        ).process()
    }

    private companion object {
        const val PREFS = "com.torlanix.welcomepage.activity"
        const val KEY_OPENED = "app.opened"
    }
}
