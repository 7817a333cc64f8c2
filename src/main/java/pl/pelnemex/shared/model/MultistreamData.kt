/*
 * Component payload that carries a list of stations.
 */
package pl.pelnemex.shared.model

data class MultistreamData(
    val elements: List<Station>
) : ComponentData
