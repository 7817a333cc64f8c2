/*
 * Builds the User-Agent header from application name, version and Android release.
 */
package pl.garrator.player;

import android.os.Build;

public class Util {
    public static String getUserAgent(String playerName, String playerVersion) {
        return playerName + "/" + playerVersion
                + " (Linux;Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/1.5.2";
    }
}
