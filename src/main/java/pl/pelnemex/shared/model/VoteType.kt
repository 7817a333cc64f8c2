package pl.pelnemex.shared.model

/**
 * The listener's vote on a hit-list song; NO_VOTE until one is cast.
 */
enum class VoteType {
    NO_VOTE,
    VOTE_UP,
    VOTE_DOWN
}
