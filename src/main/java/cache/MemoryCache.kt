package cache

/** The app's in-memory cache; the home clears it when it goes. */
class MemoryCache private constructor() {
    private val entries = HashMap<String, Any>()

    fun clear() {
        synchronized(entries) { entries.clear() }
    }

    companion object {
        private val instance = MemoryCache()

        @JvmStatic
        fun getInstance(): MemoryCache = instance
    }
}
