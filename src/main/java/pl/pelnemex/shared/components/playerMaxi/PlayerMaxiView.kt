/*
 * Shows a full-screen player sheet that slides up over the screen, and builds the player screen
 * inside it. PlayerMaxiView keeps one vertical offset that moves between the screen height
 * (hidden) and 0 (shown). Both the show flag and drag gestures change that offset, and onClose
 * runs after each slide-out. Inside the sheet, a NavHost switches between the "player", "episodes"
 * and "playlist" routes, which all share one view model and one nav controller. PlayerContentView
 * lays out the player screen from the view model's state, and the preview renders it with sample
 * data.
 */
package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.buttons.CastButton
import pl.pelnemex.shared.components.buttons.PlayPauseBigButton64
import pl.pelnemex.shared.components.buttons.TextIconButton
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.other.ProgressSlider
import pl.pelnemex.shared.helpers.IOSLikeTransitions
import pl.pelnemex.shared.helpers.findActivity
import pl.pelnemex.shared.player.PlayerContent
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font
import unnamed.PingPongText

@Composable
fun PlayerMaxiView(
    viewModel: PlayerMaxiViewModel,
    show: Boolean,
    modifier: Modifier,
    onClose: () -> Unit,
    activity: FragmentActivity?,
) {
    // Drag and drag-end callbacks run outside composition, so they need this scope to launch the
    // suspending Animatable calls.
    val scope = rememberCoroutineScope()
    // Screen height converted from dp to pixels at the current density, for example 800dp at
    // density 2.75 gives 2200px. It serves as both the hidden position and the base for the
    // dismiss threshold.
    val screenHeightPx = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }
    // Starts at screenHeightPx so the sheet begins fully below the screen. It is remembered
    // without keys, so a later change in screen height does not reset it.
    val offsetY = remember { Animatable(screenHeightPx) }
    // Remembered here rather than inside the conditional Box below, so the controller lives as
    // long as PlayerMaxiView itself stays composed.
    val navController: NavHostController = rememberNavController()

    if (show) {
        // The appearance is reported only on compositions where show is true.
        OnAppear(ScreenName.PLAYER_MAXI, "PlayerMaxiView")
    }

    // Attached to the sheet's Box further down; focus is requested only after the slide-in has
    // finished.
    val requester = remember { FocusRequester() }

    // Keyed on show, so each change cancels the running effect and animates from the current
    // offset toward the new target. Toggling halfway through therefore reverses the slide without
    // a jump.
    LaunchedEffect(show) {
        if (show) {
            offsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearOutSlowInEasing
                )
            )
            // Runs only after animateTo returns, which means the sheet is already at offset 0 when
            // it takes focus.
            requester.requestFocus()
        } else {
            // Hide the player
            offsetY.animateTo(
                targetValue = screenHeightPx,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutLinearInEasing
                )
            )
            // Runs for every change to hidden, including one made by the caller. If show is false
            // on the first composition, the offset already equals the target, so the animation
            // ends at once and onClose still runs.
            onClose()
        }

    }

    // Keeps the sheet composed while it is shown or still sliding out, so the hide animation stays
    // visible. Once show is false and the offset reaches screenHeightPx, the whole Box leaves
    // composition.
    if (show || offsetY.value < screenHeightPx) {
        // Each drag delta moves the sheet, and downward deltas are positive. The result is clamped
        // at 0 so the sheet can't go above its top, but nothing limits it at the bottom. For
        // example, from 0 a delta of -30 stays at 0, and a delta of 50 gives 50.
        val state = rememberDraggableState { delta ->
            scope.launch {
                // snapTo is a suspending call, so it has to be launched from the remembered scope;
                // it jumps the sheet without animating.
                offsetY.snapTo((offsetY.value + delta).coerceAtLeast(0f))
            }
        }

        // The lambda form of offset reads offsetY during placement, so animation frames move the
        // Box without recomposing its content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(0, offsetY.value.roundToInt()) }
                .draggable(
                    orientation = Orientation.Vertical,
                    state = state,
                    onDragStopped = {
                        scope.launch {
                            // The dismiss threshold is one third of the screen. With a 2200px
                            // screen, a release below about 733px slides the sheet out; anything
                            // less springs it back to 0.
                            if (offsetY.value > screenHeightPx / 3) {
                                offsetY.animateTo(
                                    targetValue = screenHeightPx,
                                    animationSpec = tween(
                                        durationMillis = 300,
                                        easing = FastOutLinearInEasing
                                    )
                                )
                                // Runs only after the slide-out completes; this path does not
                                // change show itself.
                                onClose()
                            } else {
                                offsetY.animateTo(
                                    targetValue = 0f,
                                    animationSpec = tween(
                                        durationMillis = 300,
                                        easing = LinearOutSlowInEasing
                                    )
                                )
                            }
                        }
                    }
                )
                .background(Constants.color.playerMaxiSurface)
                .focusRequester(requester)
                .focusable()
                .semantics {
                    // Dialog semantics are set only while show is true, so during the exit
                    // animation accessibility services no longer see the sheet as a dialog.
                    if (show) {
                        dialog()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Starts on "player"; the other two routes are reached through the navController that
            // is handed to each route builder.
            NavHost(
                navController = navController,
                startDestination = "player"
            ) {
                composable(route = "player") {
                    // The caller's modifier goes only to this route and is not applied to the
                    // sheet's Box.
                    playerRoute(
                        model = viewModel,
                        modifier = modifier,
                        onClose = onClose,
                        navController = navController,
                        activity = activity
                    )
                }

                // "episodes" and "playlist" set all four transition kinds from IOSLikeTransitions,
                // while "player" uses the NavHost defaults.
                composable(
                    route = "episodes",
                    enterTransition = IOSLikeTransitions.enter,
                    exitTransition = IOSLikeTransitions.exit,
                    popEnterTransition = IOSLikeTransitions.popEnter,
                    popExitTransition = IOSLikeTransitions.popExit
                ) {
                    episodesRoute(
                        model = viewModel,
                        navController = navController,
                        activity = activity
                    )
                }

                composable(
                    route = "playlist",
                    enterTransition = IOSLikeTransitions.enter,
                    exitTransition = IOSLikeTransitions.exit,
                    popEnterTransition = IOSLikeTransitions.popEnter,
                    popExitTransition = IOSLikeTransitions.popExit
                ) {
                    playlistRoute(
                        model = viewModel,
                        navController = navController,
                        activity = activity
                    )
                }
            }

        }
    }
}

/**
 * Reads its display values from the view model during composition; only playerState is collected
 * from a flow here.
 */
@Composable
fun PlayerContentView(
    viewModel: PlayerMaxiViewModel,
    activity: FragmentActivity?,
    modifier: Modifier,
    onClose: () -> Unit,
    onEpisodesClick: () -> Unit,
    onPlaylistClick: () -> Unit,
) {
    val context = LocalContext.current
    // Collected as Compose state, so a change in the player's state recomposes the progress and
    // transport section below.
    val playerState = viewModel.playerState.collectAsState()

    // The caller's modifier is applied to this column before its own width and 40dp top padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = 40.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .height(48.dp)
                .padding(horizontal = 8.dp)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping calls onClose directly, with no ripple; each clickable image gets its own
            // remembered interaction source.
            Image(
                painter = painterResource(id = R.drawable.hide_modal),
                contentDescription = "Zamknij player pełnoekranowy",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null, // Disable the click ripple effect
                        onClick = onClose
                    ),
                contentScale = ContentScale.FillHeight
            )
            // The weighted spacer pushes the cast button to the end of the row. The cast button
            // exists only when an activity was supplied.
            Spacer(modifier = Modifier.weight(1f))
            if (activity != null) {
                CastButton(
                    activity = activity
                )
            }
        }

        // Source Info
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 32.dp)
                .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
                .background(Constants.color.playerMaxiSurfaceSubdued),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is loaded asynchronously from itemLogoUrl. The same placeholder drawable is
            // shown while loading and on failure, and the real image crossfades in.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(viewModel.itemLogoUrl.value)
                        .placeholder(R.drawable.placeholder_carousel_item)
                        .error(R.drawable.placeholder_carousel_item)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(horizontal = 12.dp)
                    .size(56.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = viewModel.source.value,
                modifier = Modifier,
                color = Constants.color.textPrimary,
                maxLines = 1,
                style = Font.labelSmall
            )
        }

        // The cover is forced square by aspectRatio(1f) over the column width minus 32dp on each
        // side, and Fit keeps the whole image visible inside that square.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(viewModel.coverUrl.value)
                    .placeholder(R.drawable.placeholder_player)
                    .error(R.drawable.placeholder_player)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = 32.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(Constants.style.globalRadiusMedium)),
            contentScale = ContentScale.Fit,
        )

        // Here padding follows fillMaxWidth, so the text gets the full width minus 32dp on each
        // side.
        PingPongText(
            text = viewModel.title.value,
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            style = Font.labelMedium,
        )

        PingPongText(
            text = viewModel.subtitle.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .padding(horizontal = 32.dp),
            style = Font.labelSmallR
        )

        // This weighted spacer takes up the leftover height, pinning the controls to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))

        // While waiting for ads to end, the slider, the time labels and the whole play/seek row
        // are left out; only the bottom episodes/playlist row remains.
        if (playerState.value == PlayerState.WAITING_FOR_ADS_END) {
            // No progress control
        } else {
            if (viewModel.content == PlayerContent.PODCAST) {
                // The slider shows podcastProgress, sends changes to updateProgress, and brackets
                // a drag with dragStarted and dragEnded. Its maximum falls back to 100 when the
                // item length expression gives null.
                ProgressSlider(
                    value = viewModel.podcastProgress.intValue,
                    onValueChange = viewModel::updateProgress,
                    maxValue = viewModel.item?.length ?: 100,
                    onStart = viewModel::dragStarted,
                    onEnded = viewModel::dragEnded,
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .padding(top = 4.dp)
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The empty clearAndSetSemantics block removes both time labels from the
                    // accessibility tree.
                    Text(
                        text = viewModel.elapsedTime.value,
                        modifier = Modifier.clearAndSetSemantics {  },
                        color = Constants.color.textPrimary,
                        maxLines = 1,
                        style = Font.labelSmallR
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = viewModel.remainingTime.value,
                        modifier = Modifier.clearAndSetSemantics {  },
                        color = Constants.color.textPrimary,
                        maxLines = 1,
                        style = Font.labelSmallR
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
                    .padding(horizontal = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Seek buttons appear only for podcasts, so for other content the play/pause
                // button sits alone in the centre.
                if (viewModel.content == PlayerContent.PODCAST) {
                    Image(
                        painter = painterResource(id = R.drawable.seek_backward),
                        contentDescription = "Przewiń do tyłu",
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null, // Disable the click ripple effect
                                onClick = viewModel::seekBackward
                            ),
                        contentScale = ContentScale.FillHeight
                    )
                }

                // Its description is the item's title, or an empty string when there is no item.
                PlayPauseBigButton64(
                    state = playerState.value,
                    contentDesc = viewModel.item?.title ?: "",
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .size(64.dp),
                    onClick = viewModel::toggleState,
                )

                if (viewModel.content == PlayerContent.PODCAST) {
                    Image(
                        painter = painterResource(id = R.drawable.seek_forward),
                        contentDescription = "Przewiń do przodu",
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null, // Disable the click ripple effect
                                onClick = viewModel::seekForward
                            ),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(bottom = 46.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Podcast content opens episodes and stream content opens the playlist; for any other
            // content value the row stays empty but keeps its padding.
            if (viewModel.content == PlayerContent.PODCAST) {
                TextIconButton(
                    iconRes = R.drawable.player_maxi_episodes,
                    text = "Odcinki",
                    onClick = onEpisodesClick
                )
            } else if (viewModel.content == PlayerContent.STREAM) {
                TextIconButton(
                    iconRes = R.drawable.player_maxi_episodes,
                    text = "Co By\u0142o Grane",
                    onClick = onPlaylistClick
                )
            }
        }
    }
}

/**
 * The preview builds a view model from sample strings. The activity is whatever findActivity
 * returns for the view's context cast to FragmentActivity, and when that is null the cast button
 * is hidden.
 */
@Preview("PlayerMaxiScaffoldPreview")
@Composable
fun PlayerMaxiViewPreview() {
    val currentView = LocalView.current
    val activity = currentView.context.findActivity() as? FragmentActivity
    PlayerContentView(
        viewModel = PlayerMaxiViewModel(
            coverUrl = "",
            title = "Title",
            source = "Source",
            subtitle = "subtitle"
        ),
        activity = activity,
        modifier = Modifier,
        onClose = {},
        onEpisodesClick = {},
        onPlaylistClick = {}
    )
}
