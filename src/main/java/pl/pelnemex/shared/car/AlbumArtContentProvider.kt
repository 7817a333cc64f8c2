package pl.pelnemex.shared.car

/**
 * Time limit for one download, counted in seconds rather than milliseconds.
 */
const val DOWNLOAD_TIMEOUT_SECONDS: Long = 30L
