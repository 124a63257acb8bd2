/*
 * Checks that QuasaTraInitViewModel posts null for its init info while the provider holds none,
 * and the provider's info once it is set. The test records each value its LiveData posts across
 * two loads.
 */
package dchome

import android.os.Looper
import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.HomePageMeta
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuasaTraInitViewModelTest {

    @Test
    fun homeGetsNullUntilTheWelcomePageSetsInitInfo() = runBlocking {
        val viewModel = QuasaTraInitViewModel()
        val posted = mutableListOf<DCInitInfo?>()
        // observeForever needs no lifecycle owner and records every posted value, null included.
        viewModel.initInfo.observeForever { posted += it }

        viewModel.loadInitInfo(quasatra.QuasaTraAppProvider.get())
        // Idling delivers whatever was posted to the main looper before the provider is changed.
        shadowOf(Looper.getMainLooper()).idle()
        val info = DCInitInfo(isAvailable = true, homePageMeta = HomePageMeta("/v2/home"))
        QuasaTraAppProvider.getInstance().setInitInfo(info)
        viewModel.loadInitInfo(quasatra.QuasaTraAppProvider.get())
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly two values, in order: null from the first load, then the info set before the
        // second.
        assertEquals(listOf(null, info), posted)
    }
}
