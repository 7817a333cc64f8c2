package pl.pelnemex.shared.model

/**
 * A dotted version name ("1.2.3"), compared part by part as numbers; missing parts count as 0.
 */
class Version(private val parts: List<Int>) : Comparable<Version> {

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    companion object {
        /** Each part counts by its leading digits ("3-beta" is 3); a part without digits is 0. */
        fun parse(name: String): Version =
            Version(name.trim().split(".").map { part ->
                part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            })
    }
}
