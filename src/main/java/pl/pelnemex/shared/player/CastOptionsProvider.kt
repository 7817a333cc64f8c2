package pl.pelnemex.shared.player

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import pl.pelnemex.shared.helpers.AppAdministrator

/**
 * The Cast framework's options (named in the manifest): the receiver of the app's ModuleConfig.castId.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder().setReceiverApplicationId(AppAdministrator.instance.appConfig.castId).build()

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
