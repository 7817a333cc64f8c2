/*
 * Collects failed actions with their AppErrorType in a process-wide singleton and exposes them as
 * a StateFlow so observers see pending errors. retryAll drains the list and posts every action to
 * the main thread.
 */
package pl.pelnemex.shared.helpers

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Uniwersalna kolejka powtórzeń żądań z obsługą błędów z AppErrorType.
 */
class RequestQueueManager private constructor() {
    data class RetryTask(val error: AppErrorType, val action: () -> Unit)

    private val _errors = MutableStateFlow<List<RetryTask>>(emptyList())
    val errors: StateFlow<List<RetryTask>> = _errors

    fun addRetry(error: AppErrorType, action: () -> Unit) {
        // Assigns a new list instead of mutating, since StateFlow emits only when the value
        // changes.
        _errors.value = _errors.value + RetryTask(error, action)
    }

    fun retryAll() {
        val tasks = _errors.value
        // Clearing first means an action that fails again and calls addRetry is queued for the
        // next retryAll.
        _errors.value = emptyList()
        // Posting runs each action later on the main thread, in queued order, whichever thread
        // calls retryAll.
        tasks.forEach { task ->
            Handler(Looper.getMainLooper()).post { task.action() }
        }
    }

    fun getErrorType(): AppErrorType? = _errors.value.firstOrNull()?.error

    val hasErrors: Boolean
        get() = _errors.value.isNotEmpty()

    companion object {
        @Volatile private var INSTANCE: RequestQueueManager? = null
        // The volatile field lets calls skip the lock once the instance exists.
        fun getInstance(): RequestQueueManager = INSTANCE ?: synchronized(this) {
            INSTANCE ?: RequestQueueManager().also { INSTANCE = it }
        }
    }
}
