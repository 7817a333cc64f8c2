/*
 * Renders one onboarding page: a full-width image pinned to the top, overlaid at the bottom by a
 * rounded panel holding a title, a description, a page indicator and a continue button. The caller
 * supplies the content and indicator state and decides what happens when the button is pressed via
 * onNext. Each page reports itself to OnAppear under the welcome screen name. A preview renders
 * one sample page.
 */
package pl.pelnemex.shared.components.welcomeAndGetStarted

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.buttons.CTAButton
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.other.PageIndicatorView
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun WelcomeItemView(@DrawableRes imgResource: Int, title: String, description: String, currentPage: Int,
                            currentImage: Int, onNext: () -> Unit) {

    // Called at the start of every composition of the page, with the same screen name and view
    // label every time.
    OnAppear(ScreenName.WELCOME_AND_GET_STARTED, "WelcomeItemView")

    // Children of a Box are drawn in order, so the text panel declared second is painted over the
    // lower part of the image.
    Box(
        modifier = Modifier.fillMaxSize().background(Constants.color.globalSurface),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize().align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillWidth scales the drawable to the screen width and lets its height follow its
            // aspect ratio, so a tall image can run under the panel.
            Image(
                painter = painterResource(imgResource),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
            // The weighted spacer takes the rest of the column's height, keeping the image at the
            // top whatever its height.
            Spacer(Modifier.weight(1f))
        }
        // Only the top corners are rounded, because the panel sits flush against the bottom edge.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
                .background(
                    color = Constants.color.ground,
                    shape = RoundedCornerShape(
                        topStart = Constants.style.globalRadiusLarge,
                        topEnd = Constants.style.globalRadiusLarge,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp).padding(top = 24.dp),
                text = title,
                color = Constants.color.textPrimary,
                style = Font.headingMedium
            )

            Text(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = description,
                color = Constants.color.textSecondary,
                style = Font.textMedium
            )

            // currentPage is passed as the indicator's item count and currentImage as its selected
            // item.
            PageIndicatorView(
                itemCount = currentPage,
                selectedImg = currentImage,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 10.dp)
            )

            // The click is wrapped in a lambda that calls onNext.
            CTAButton(
                title = "Dalej",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = { onNext() },
            )
        }
    }
}

@Preview
@Composable
fun WelcomeItemPreview() {
    // Sample page that passes 3 as the page count and 0 as the current image.
    WelcomeItemView(
        imgResource = R.drawable.welcome_1,
        title = "Jeszcze więcej muzyki!",
        description = "Przygotuj się na solidny zastrzyk hitów dzięki nowym stacjom. Wszystko w jednej apce Radia Fala.",
        currentPage = 3,
        currentImage = 0,
        onNext = {}
    )
}
