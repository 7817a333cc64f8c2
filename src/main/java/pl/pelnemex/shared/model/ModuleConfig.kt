/*
 * Plain class holding module identifiers, hit list aliases and ad settings. Its equality is by
 * reference.
 */
package pl.pelnemex.shared.model

class ModuleConfig(val brandUid : String, val radioPageUid : String,
                   val podcastPageUid : String, val contestId : String, val castId : String,
                   val hitListAliases: List<String>, val adConfiguration: AdConfiguration)
