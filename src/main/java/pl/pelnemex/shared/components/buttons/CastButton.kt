/*
 * Shows a Google Cast route button inside Compose by wrapping the platform MediaRouteButton in an
 * AndroidView. The caller passes the hosting FragmentActivity; with none, an empty 24dp box is
 * drawn instead. The view is built with a context themed by a style looked up by name, then
 * registered with CastButtonFactory so the Cast framework drives its state and route picker.
 */
package pl.pelnemex.shared.components.buttons

import android.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import pl.pelnemex.shared.helpers.findActivity

@Composable
fun CastButton(
    modifier: Modifier = Modifier,
    activity: FragmentActivity?
) {
    if (activity == null) {
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Empty placeholder of the button's size when there is no activity
        }
        return
    }
    AndroidView(
        factory = { _ ->
            val themedContext = ContextThemeWrapper(
                activity,
                activity.resources.getIdentifier(
                    "CastCompatTheme",
                    "style",
                    activity.packageName
                )
            )

            MediaRouteButton(themedContext).also { castButton ->
                CastButtonFactory.setUpMediaRouteButton(activity, castButton)
            }
        },
        modifier = modifier
    )
}

@Preview
@Composable
fun CastButtonPreview() {
    val context = LocalView.current.context
    // The safe cast yields null when the preview's context is not a FragmentActivity, which sends
    // CastButton down its placeholder branch.
    CastButton(
        modifier = Modifier.background(Color.Green),
        activity = context.findActivity() as? androidx.fragment.app.FragmentActivity
    )
}
