/*
 * Stateless companion helpers build app identity strings, such as name, version, referer and user
 * agent, from the Context and package manager, plus year and duration text.
 */
package pl.pelnemex.shared.helpers

import android.content.Context
import android.content.pm.PackageManager
import java.time.LocalDate

class LabelGenerator {

    companion object {
        fun appName(context: Context): String {
            return context.applicationInfo.loadLabel(context.packageManager).toString()
        }

        fun appId(context: Context): String {
            return context.packageName
        }

        fun appVersion(context: Context): String {
            // Reads the package of MyApplication.instance rather than of context, so it throws if
            // the application has not run onCreate.
            return "${context.packageManager
                .getPackageInfo(MyApplication.instance.applicationContext.packageName, 0)
                .versionName}"
        }

        fun referer(context: Context): String {
            // An app named "My App" gives "appandroid.myapp.pl".
            return "appandroid."+ appName(context).lowercase().replace(" ", "") + ".pl"
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun appVersionCode(context: Context): Int {
            return context.packageManager
                .getPackageInfo(MyApplication.instance.applicationContext.packageName, 0)
                .versionCode
        }

        fun getCurrentYear(): String {
            return LocalDate.now().year.toString()
        }
        fun userAgent(context: Context) = appName(context) + " " + appVersion(context) + "/" + "Android"
        /**
         * For example 125 seconds gives 2 minutes, 5 remaining, and "2:05"; minutes are not split
         * into hours.
         */
        fun durationDescription(durationSeconds: Long): String {
            val seconds = 60
            val minutes =durationSeconds / seconds
            val remainingSeconds = durationSeconds % seconds
             return if (remainingSeconds < 10) {
                 "$minutes:0$remainingSeconds"
             } else {
                 "$minutes:$remainingSeconds"
             }

        }

    }
}
