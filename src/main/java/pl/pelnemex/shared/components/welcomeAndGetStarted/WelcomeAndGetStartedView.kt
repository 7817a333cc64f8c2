/*
 * Shows a three-page onboarding pager with a close icon laid over its top edge. All pages share
 * one pager state. Each page gets the total count and the current page index. The first two pages'
 * actions animate to the next page, while the last page's action and the close icon both call
 * onHide. The view never hides itself, so dismissing it is up to the caller.
 */
package pl.pelnemex.shared.components.welcomeAndGetStarted

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.pelnemex.shared.R

@Composable
fun WelcomeAndGetStartedView(
    onHide: () -> Unit,
) {
    // The page count lambda returns 3. This must match the count passed to each WelcomeItemView
    // and the three branches of the when below, which has no else, so any extra page would render
    // empty.
    val pagerState = rememberPagerState(pageCount = { 3 })
    // animateScrollToPage is a suspend function, so the click callbacks launch it in this scope,
    // which is tied to this composable's time in composition.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
        ) { page ->
            when (page) {
                0 -> {
                    // pagerState.currentPage is passed rather than page, so all three pages get
                    // the same index, for example 1 while the second page is current.
                    WelcomeItemView(
                        R.drawable.welcome_1,
                        stringResource(R.string.welcome_1_title),
                        stringResource(R.string.welcome_1_desc),
                        3,
                        pagerState.currentPage
                    ) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    }
                }
                1 -> {
                    WelcomeItemView(
                        R.drawable.welcome_2,
                        stringResource(R.string.welcome_2_title),
                        stringResource(R.string.welcome_2_desc),
                        3,
                        pagerState.currentPage
                    ) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(2)
                        }
                    }
                }
                2 -> {
                    // The last page has no next page, so its action is onHide instead of a scroll.
                    WelcomeItemView(
                        R.drawable.welcome_3,
                        stringResource(R.string.welcome_3_title),
                        stringResource(R.string.welcome_3_desc),
                        3,
                        pagerState.currentPage,
                        onHide
                    )
                }
            }
        }

        // Declared after the pager inside the Box, so it draws on top and does not move when pages
        // swipe; statusBarsPadding keeps it clear of the status bar.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .height(48.dp)
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // The click uses a null indication, so tapping shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(R.drawable.close_circle),
                modifier = Modifier.size(40.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onHide
                    ),
                contentDescription = "Zamknij",
            )
        }
    }

}

@Composable
@Preview
fun WelcomeAndGetStartedViewPreview() {
    // Passes an empty onHide, so closing does nothing in the preview.
    WelcomeAndGetStartedView {}
}
