/*
 * Composable that accepts a modifier and an optional NavController and draws nothing.
 */
package pl.pelnemex.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

@Composable
fun FakeInfoView(modifier: Modifier = Modifier, controller: NavController? = null) {
}
