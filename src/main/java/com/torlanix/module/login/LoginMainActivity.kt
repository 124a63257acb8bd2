package com.torlanix.module.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torlanix.base.api.LoginApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.module.login.utils.LoginDialogUtils
import com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivityArgs
import kotlinx.coroutines.launch

/**
 * The login screen (route LoginMainActivity): the member logs in with the login code the shop gave
 * (express login); on success the route that needed the login (LoginMainActivityArgs' next route) opens.
 */
class LoginMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_main_activity)
        val code = findViewById<EditText>(R.id.login_main_code)
        findViewById<Button>(R.id.login_main_submit).setOnClickListener { login(code.text.toString().trim()) }
    }

    private fun login(accessToken: String) = lifecycleScope.launch {
        val response = runCatching {
            LoginApiClient.loginExpressWithAccessToken(
                NyConfigV2.shopId.toLong(), "AndroidApp", "Mobile", NyConfigV2.appVersionName, accessToken,
            ).body()
        }.getOrNull()
        val token = response?.data?.uAuthExpress
        if (response?.returnCode != "API0001" || token.isNullOrEmpty()) {
            LoginDialogUtils.showMessageDialog(this@LoginMainActivity, response?.message ?: getString(R.string.login_main_failed), null)
            return@launch
        }
        TorlaNixCookieStore.setUAuthExpress(token)
        CookieHelper.updateRequestHeaderCookies()
        intent.extras?.let { LoginMainActivityArgs.fromBundle(it).nextRoute }?.navigate(this@LoginMainActivity)
        finish()
    }
}
