/*
 * Draws a row of equally wide text segments inside a rounded surface and marks the one whose label
 * equals `selected` with a shadow and a filled background. The switch keeps no selection of its
 * own: a tap only reports the label through `onSelectedChange`, and the caller must pass the new
 * value back as `selected` for the highlight to move. The preview shows that loop with local
 * state.
 */
package pl.pelnemex.shared.components.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * Kontener o zaokrąglonych rogach + wyróżnienie (shadow + wypełnienie) aktywnego segmentu.
 *
 * Zasady:
 * - Klikalność cały segment (kontener pobiera clickable przed modyfikatorem shadow, więc artefakty cienia
 *   nie blokują dotyku).
 * - Brak wskaźnika klikalnościowego na shadow element.
 */
@Composable
fun SegmentedSwitch(
    modifier: Modifier = Modifier,
    items: List<String>,
    selected: String,
    onSelectedChange: (String) -> Unit,
) {
    // The outer container is clipped to the medium radius and filled with the surface colour. Its
    // 4 dp padding insets the segments, so the highlighted segment sits inside the outer rounded
    // edge.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // A single source is remembered once and shared by every segment's `clickable`; with
        // `indication = null`, no segment shows a press ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Selection is plain string equality. If `selected` matches no item, nothing is
        // highlighted; if labels repeat, every copy is highlighted.
        items.forEach { item ->
            val isSelected = selected == item

            val shape = RoundedCornerShape(Constants.style.globalRadiusSmall)

                // `weight(1f)` gives every segment an equal share of the width left after the
                // outer padding, e.g. three items each take one third. The padding comes after the
                // background, so the fill also covers the 8 dp and 2 dp padding.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onSelectedChange(item)
                            },
                        )
                        .then(
                            if (isSelected) Modifier
                                .shadow(
                                    elevation = 6.dp,
                                    shape = shape,
                                    ambientColor = Color.Black.copy(alpha = 0.08f),
                                    spotColor = Color.Black.copy(alpha = 0.08f)
                                )
                                .background(Constants.color.globalSurfaceSubdued1, shape)
                            else Modifier
                        )
                        .padding(vertical = 8.dp)
                        .padding(horizontal = 2.dp)
                        .semantics {
                            // Only the selected segment's spoken description is prefixed with
                            // "Wybrano".
                            contentDescription = if (isSelected) "Wybrano $item" else item
                            role = Role.Switch
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Clearing the text's semantics stops screen readers from reading the label a
                    // second time after the Box's own description.
                    Text(
                        modifier = Modifier.clearAndSetSemantics { },
                        text = item,
                        style = Font.labelSmall,
                        color = Constants.color.buttonTextInverse)
                }
            }
    }
}

@Composable
fun SegmentedSwitchPreview() {
    // The start value equals the first item, so the first segment is highlighted when the preview
    // opens.
    var selected by remember { mutableStateOf("Gorąca20") }
    val items = listOf("Gorąca20", "Rap20", "Rock20")

    SegmentedSwitch(
        items = items,
        selected = selected,
        onSelectedChange = { newSelected -> selected = newSelected },
    )
}
