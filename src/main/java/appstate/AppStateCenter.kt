package appstate

/** Where the app's state listeners register; the home tells its observer when it is created. */
class AppStateCenter private constructor() {
    interface MainObserver {
        fun onMainActivityCreated()
    }

    var mainObserver: MainObserver? = null

    companion object {
        private val instance = AppStateCenter()

        @JvmStatic
        fun getInstance(): AppStateCenter = instance
    }
}
