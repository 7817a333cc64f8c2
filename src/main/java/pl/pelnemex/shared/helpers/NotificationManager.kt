/*
 * A ViewModel subclass that adds no state or methods of its own.
 */
package pl.pelnemex.shared.helpers

import androidx.lifecycle.ViewModel

class NotificationManager : ViewModel()
