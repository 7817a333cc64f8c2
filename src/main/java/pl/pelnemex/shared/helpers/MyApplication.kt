package pl.pelnemex.shared.helpers

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Until this runs, instance throws.
        _instance = this
    }

    companion object {
        private var _instance: MyApplication? = null
        /**
         * Valid only after Application.onCreate. Earlier reads throw IllegalStateException.
         */
        val instance: MyApplication
            get() {
                return _instance ?: throw IllegalStateException("MyApplication not initialized. Use safeInstance for Preview or check initialization.")
            }

        // Bezpieczna wersja dla Preview i testów
        val safeInstance: MyApplication
            get() = _instance ?: MyApplication() // Tworzy nową instancję jeśli _instance jest null
    }
}
