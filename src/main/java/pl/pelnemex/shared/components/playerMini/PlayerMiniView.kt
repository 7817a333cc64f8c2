/*
 * Draws a compact player bar that shows the current track's cover, labels and a play/pause control
 * over a gradient backdrop. PlayerMiniView reads track data from PlayerMiniViewModel and the
 * shared MainViewModel from LocalMainViewModel. Tapping the bar asks MainViewModel to open the
 * full-screen player, while the button toggles playback through PlayerMiniViewModel. The preview
 * sets up AppAdministrator and provides a MainViewModel before it renders the view.
 */
package pl.pelnemex.shared.components.playerMini

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.components.buttons.PlayPauseButton
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.components.main.MainViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.model.SettingsItem
import pl.pelnemex.shared.model.ui.CustomTabViewItem
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * Fills the space the caller's modifier allows. All text, cover and button content come from the
 * view model, and navigation goes through the MainViewModel found in the composition.
 */
@Composable
fun PlayerMiniView(
    viewModel: PlayerMiniViewModel,
    modifier: Modifier
) {
    // collectAsState subscribes to the playerState flow, so every new emission recomposes this
    // view and updates the play/pause button.
    val state = viewModel.playerState.collectAsState()
    // This throws or falls back to whatever default LocalMainViewModel defines if no ancestor
    // provides a value, so callers such as the preview must wrap this view in a provider.
    val mainViewModel = LocalMainViewModel.current
    // The 13 gradient stops are spaced evenly from top to bottom. The shadow color's alpha rises
    // to 0.15 and then fades, after which the ground color climbs from 0.5 to fully opaque, so the
    // bottom edge blends into the surface below.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Constants.color.playerMiniShadow.copy(alpha = 0.01f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.12f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.15f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.15f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.12f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.10f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.08f),
                        Constants.color.playerMiniShadow.copy(alpha = 0.05f),
                        Constants.color.ground.copy(alpha = 0.5f),
                        Constants.color.ground.copy(alpha = 0.5f),
                        Constants.color.ground.copy(alpha = 0.7f),
                        Constants.color.ground.copy(alpha = 0.9f),
                        Constants.color.ground.copy(alpha = 1.0f),
                    )
                )
            )
    ) {
        // The source is remembered so the same instance is kept across recompositions. Passing it
        // with indication = null makes the bar's tap show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Padding comes before clip and background, so the rounded surface and its tap area are
        // inset 8dp from the gradient box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(Constants.style.playerMiniBarRadius))
                .background(Constants.color.playerMiniSurface)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        mainViewModel.openPlayerMaxi()
                    }
                )
                .semantics {
                    // This fixed label, together with the button role, is what accessibility
                    // services announce for the whole bar.
                    contentDescription = "Otwórz player pełnoekranowy"
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // aspectRatio(1f) makes the cover a square sized from the row height. The later
            // padding and clip then round an image inset 8dp inside that square. The same
            // placeholder drawable appears while loading and when the request fails.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(viewModel.coverUrl.value)
                        .placeholder(R.drawable.placeholder_player)
                        .error(R.drawable.placeholder_player)
                        .crossfade(true)
                        .build()
                ),
                contentScale = ContentScale.FillHeight,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .padding(all = 8.dp)
                    .clip(RoundedCornerShape(Constants.style.playerMiniCoverRadius))
            )
            // weight(1f) gives the texts all the width left between the cover and the button.
            // clearAndSetSemantics removes them from the accessibility tree, so only the row's own
            // description is read.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(Color.Transparent)
                    .clearAndSetSemantics { },
                verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                // When source is empty its line is skipped entirely. Because spacing is 0dp and
                // alignment is Top, the title and subtitle then move up.
                if (viewModel.source.value.isNotEmpty()){
                    Text(
                        text = viewModel.source.value,
                        color = Constants.color.textTertiary,
                        maxLines = 1,
                        style = Font.labelSmallR
                    )
                }
                Text(
                    text = viewModel.title.value,
                    color = Constants.color.textPrimary,
                    maxLines = 1,
                    style = Font.labelSmall
                )
                Text(
                    text = viewModel.subtitle.value,
                    color = Constants.color.textPrimary,
                    maxLines = 1,
                    style = Font.labelSmallR
                )
            }
            // The 8dp horizontal padding sits outside the 40dp size, so the button takes 56dp of
            // row width. Its description is the track title.
            PlayPauseButton(
                state = state.value,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .background(Color.Transparent),
                contentDesc = viewModel.title.value,
                onClick = { viewModel.toggleState() },
            )
        }
    }
}

/**
 * This renders in the IDE only, using fixed sample strings instead of real player data.
 */
@Preview
@Composable
fun PlayerMiniViewPreview() {
    // It runs at the start of the preview, before the MainViewModel below is constructed.
    AppAdministrator.instance.setupForPreview(LocalContext.current)
    // A MainViewModel with empty tab and settings lists is enough to satisfy the lookup the view
    // makes.
    CompositionLocalProvider(
        LocalMainViewModel provides MainViewModel(
            items = emptyList<CustomTabViewItem>(),
            settingsItems = emptyList<SettingsItem>(),
            context = LocalContext.current,
        )
    ) {
        // The 90dp height bounds fillMaxSize, so the gradient box is 90dp tall.
        PlayerMiniView(
            viewModel = PlayerMiniViewModel(title = "title", source = "source", subtitle = "subtitle"),
            modifier = Modifier.height(90.dp)
        )
    }
}
