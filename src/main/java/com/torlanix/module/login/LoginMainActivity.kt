/*
 * Login screen where the member types a code. The button sends the trimmed code to the view model,
 * and onLoginResult handles the single answer it posts. On success the screen stores the token,
 * refreshes the request cookies, syncs the member's settings, opens the next route if the intent
 * names one, and closes.
 */
package com.torlanix.module.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.data.model.login.LoginExpressWithAccessTokenResponse
import com.torlanix.memberzone.PasswordSettingRepository
import com.torlanix.module.login.utils.LoginDialogUtils
import com.torlanix.module.login.viewmodels.LoginViewModelFactory
import com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivityArgs
import com.torlanix.welcomepage.WelcomePageRepoV2
import com.torlanix.welcomepage.syncMemberDisplaySettings
import kotlinx.coroutines.launch

/**
 * The login screen (route LoginMainActivity): the member logs in with the login code the shop gave
 * (express login); on success the route that needed the login (LoginMainActivityArgs' next route) opens.
 */
class LoginMainActivity : AppCompatActivity() {
    /**
     * by viewModels keeps the same view model across configuration changes, and the factory gives
     * it its two repositories.
     */
    private val viewModel: LoginMainActivityViewModel by viewModels {
        LoginViewModelFactory(LoginMainActivityRepo(), PasswordSettingRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_main_activity)
        val code = findViewById<EditText>(R.id.login_main_code)
        findViewById<Button>(R.id.login_main_submit).setOnClickListener { viewModel.login(code.text.toString().trim()) }
        viewModel.loginResult.observe(this, ::onLoginResult)
    }

    private fun onLoginResult(response: LoginExpressWithAccessTokenResponse?) {
        val token = response?.data?.uAuthExpress
        // A null response, a return code other than "API0001", or a missing or empty token all
        // count as failure. A null response shows the fallback string, since there is no server
        // message.
        if (response?.returnCode != "API0001" || token.isNullOrEmpty()) {
            LoginDialogUtils.showMessageDialog(this, response?.message ?: getString(R.string.login_main_failed), null)
            return
        }
        TorlaNixCookieStore.setUAuthExpress(token)
        // Runs after the new token is stored and before the sync below, so that request goes out
        // with the refreshed header cookies.
        CookieHelper.updateRequestHeaderCookies()
        lifecycleScope.launch {
            // The member's data (code, card, profile) is loaded and stored as the start does.
            runCatching { WelcomePageRepoV2(applicationContext).syncMemberDisplaySettings() }
            // A failed sync is swallowed, so navigation and finish still happen. Without extras no
            // route opens and the screen just closes.
            intent.extras?.let { LoginMainActivityArgs.fromBundle(it).nextRoute }?.navigate(this@LoginMainActivity)
            finish()
        }
    }
}
