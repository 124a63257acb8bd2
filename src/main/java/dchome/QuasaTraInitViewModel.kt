package dchome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import kotlinx.coroutines.CancellationException

class QuasaTraInitViewModel : ViewModel() {
    private val info = MutableLiveData<DCInitInfo?>()

    val initInfo: LiveData<DCInitInfo?> = info

    /** Always posts once: the app's init info, or null when it cannot be had, so the home still gets a layout. */
    suspend fun loadInitInfo(app: QuasaTraApp) {
        val result = try {
            app.loadInitInfo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DCLogger.log(LogLevel.Warn) { "[DCHOME] loadInitInfo failed: $e" }
            null
        }
        info.postValue(result)
    }
}
