/*
 * Holds only a private helper that floors the current epoch seconds to a multiple of 15.
 */
package pl.pelnemex.shared.networking

interface TESTFrontApi {


    /**
     * Interval = 15
     */
    private fun timestamp(): Long {
        val seconds = System.currentTimeMillis() / 1000L
        val interval = 15L
        return (interval * (seconds / interval))
    }
}
