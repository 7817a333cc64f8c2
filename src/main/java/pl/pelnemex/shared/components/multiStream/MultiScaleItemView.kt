/*
 * Draws one station as a circular cover image with an optional text label, placed above a
 * ScaleView marker. The only state is the selection check of item.uid against selectedUid. It
 * drives three 200 ms animations: size, alpha and grayscale progress. These feed the image's
 * modifier chain, so a selected station shows larger, opaque and in colour, and an unselected one
 * smaller, half transparent and gray. Selection is never changed here: a tap only calls
 * onSelectAction, and the caller supplies the new selectedUid.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.helpers.fromHex
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun MultiScaleItemView(
	selectedUid: String?,
	item: Station,
	isActive: Boolean,
	isVisible: Boolean,
	onSelectAction: () -> Unit,
	modifier: Modifier
) {
	// All three animations below switch targets together from this flag, so they always move in
	// the same direction.
	val selected = item.uid == selectedUid

	// Podstawowe rozmiary logo
	val size by
		animateDpAsState(
			if (selected) 72.dp else 60.dp,
			animationSpec =
				tween(durationMillis = 200, easing = FastOutSlowInEasing),
			label = "CircleSize"
		)
	// Applied through graphicsLayer further down, so the fade also covers the grayscale overlay.
	val alpha by
		animateFloatAsState(
			if (selected) 1f else 0.5f,
			animationSpec =
				tween(durationMillis = 200, easing = FastOutSlowInEasing),
			label = "Alpha"
		)

	// Wartość animacji dla efektu czarno-białego
	val bWProgress by
		animateFloatAsState(
			if (selected) 0f else 1f, // 0 = kolor, 1 = czarno-biały
			animationSpec =
				tween(durationMillis = 200, easing = FastOutSlowInEasing),
			label = "Grayscale"
		)

	// With a fixed 104dp height, SpaceBetween pins the 80dp image box to the top and ScaleView to
	// the bottom.
	Column(
		modifier = modifier.height(104.dp),
		verticalArrangement = Arrangement.SpaceBetween,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Box(modifier = Modifier.height(80.dp), contentAlignment =
			Alignment.Center) {
			val context = LocalContext.current
			// The same drawable serves as both the loading placeholder and the error image, so a
			// failed load looks like one still loading.
			val req = ImageRequest.Builder(context)
				.data(item.cover)
				.placeholder(R.drawable.placeholder_carousel_item)
				.error(R.drawable.placeholder_carousel_item)
				.crossfade(true)
				.build()
			val painter = rememberAsyncImagePainter(model = req)
			// The click handler comes after clip, so the ripple stays inside the circle.
			Image(
				painter = painter,
				contentDescription = null,
				modifier =
					Modifier.size(size)
						.aspectRatio(1f, matchHeightConstraintsFirst = false)
						.clip(CircleShape)
						.clickable { onSelectAction() }
						.graphicsLayer { this.alpha = alpha }
						.drawWithContent {
							// Rozpocznij nowe warstwy malowania
							val paint = Paint()
							// The rect covers the image's own animated size, not the surrounding
							// 80dp box.
							val rect = Rect(0f, 0f, this.size.width, this.size.height)
							// The offscreen layer keeps the Saturation blend to the image pixels
							// and not whatever lies behind it. restore then composites the layer
							// back.
							drawContext.canvas.saveLayer(rect, paint)
							drawContent() // rysuj oryginał

							// Warstwa nasycenia dla efektu
							// czarno-białego
							if (bWProgress > 0f) {
								// White has zero saturation, so this blend pulls the image toward
								// gray. At bWProgress 0.5 the blend is at half strength, which
								// gives a half-desaturated image.
								drawRect(
									color =
										Color.White.copy(alpha =
											bWProgress),
									blendMode = BlendMode.Saturation
								)
							}

							// Przywróć stan płótna
							drawContext.canvas.restore()
						},
				contentScale = ContentScale.FillHeight
			)
			// When present, the label overlaps the bottom of the image box instead of taking extra
			// height.
			if (item.textLabel != null) {
				// If Color.fromHex returns null for the label colour, the brand colour is used
				// instead.
				Box(
					modifier =
						Modifier.padding(horizontal = 1.dp, vertical = 0.dp)
							.height(18.dp)
							.background(
								color = Color.fromHex(item.textLabel.color)
									?: Constants.color.brand,
								shape = RoundedCornerShape(
									Constants.style.globalRadiusSmall
								)
							)
							.align(Alignment.BottomCenter),
					contentAlignment = Alignment.TopStart
				) {
					Text(
						text = item.textLabel.text,
						modifier = Modifier.height(18.dp)
							.padding(horizontal = 4.dp, vertical = 0.dp)
							.padding(top = 2.dp)
							.align(Alignment.Center),
						color = Constants.color.primaryWhite,
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						textAlign = TextAlign.Center,
						style = Font.labelXXSmall
					)
				}
			}
		}
		// The station colour falls back to brand the same way. isActive and isVisible are passed
		// through as thick and flagged.
		ScaleView(
			active = selected,
			activeColor = Color.fromHex(item.color) ?: Constants.color.brand,
			thick = isActive,
			flagged = isVisible
		)
	}
}

@Preview(showBackground = true)
@Composable
fun MultiScaleItemViewPreview() {
	// Fixed sample arguments render the item at 100dp wide with the scale thick but not flagged.
	MultiScaleItemView(
		selectedUid = "ra-4TNN-ZLtR-bGih",
		item = DebugObjects.station,
		isActive = true,
		isVisible = false,
		onSelectAction = {},
		modifier = Modifier.width(100.dp)
	)
}
