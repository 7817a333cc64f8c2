/*
 * Two error kinds, Server and Network.
 */
package pl.pelnemex.shared.helpers

enum class AppErrorType {
    Server,
    Network,
}
