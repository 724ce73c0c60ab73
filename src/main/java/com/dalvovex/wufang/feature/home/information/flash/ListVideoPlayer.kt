/*
 * Builds inline video playback for a lazy list in which one shared ListVideoPlayerState drives
 * every video row. rememberListVideoPlayerState creates that state once, polls its progress,
 * pauses it on lifecycle stop and releases it when it leaves composition.
 * ListVideoVisibilityEffect works out which video row is most visible and asks the state to pause
 * when the current video is not that row. ListVideoPlayer draws one row and shows the real player
 * surface and controls only for the row whose media key matches the current one. The custom slider
 * previews positions while the user drags and seeks once on release.
 */
package com.dalvovex.wufang.feature.home.information.flash

import com.dalvovex.wufang.feature.component.noRippleClickable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurface
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.surface2Color
import java.util.Locale
import kotlinx.coroutines.delay

private const val CompleteThresholdMs = 1_000L
/**
 * Interval for the progress polling loop in rememberListVideoPlayerState.
 */
private const val ProgressUpdateIntervalMs = 500L

@Composable
fun rememberListVideoPlayerState(): ListVideoPlayerState {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The state is built once per composition from the application context, so the same instance
    // and player survive recompositions.
    val playerState = remember {
        ListVideoPlayerState(context.applicationContext)
    }

    // Keying on the current media key and isPlaying restarts the loop whenever either changes, so
    // progress syncs at once and then every 500 ms. The loop is cancelled when this composable
    // leaves composition.
    LaunchedEffect(playerState.currentMediaKey, playerState.isPlaying) {
        while (true) {
            playerState.syncProgress()
            delay(ProgressUpdateIntervalMs)
        }
    }

    // The observer is removed on dispose, or when the lifecycle owner or state changes, so a stale
    // owner never keeps pausing the player.
    DisposableEffect(lifecycleOwner, playerState) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) playerState.pauseForLifecycle()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Releasing here ties the player's lifetime to this composable, so callers must get the state
    // through this function rather than constructing it themselves.
    DisposableEffect(playerState) {
        onDispose {
            playerState.release()
        }
    }

    return playerState
}

@Composable
fun ListVideoVisibilityEffect(
    enabled: Boolean,
    lazyListState: LazyListState,
    videos: List<ListVideoPlayerItem>,
    playerState: ListVideoPlayerState,
) {
    // derivedStateOf re-evaluates whenever the layout info it reads changes, but only notifies
    // readers when the winning key changes, so scrolling inside one row triggers no further work.
    val visibleVideoKey by remember(lazyListState, videos) {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val videoItemKeys = videos.mapTo(mutableSetOf()) { it.lazyItemKey }
            currentVisibleVideoKey(layoutInfo, videoItemKeys)
        }
    }
    // Relaunches when the enable flag, the visible row or the video list changes; when disabled,
    // playback pauses the same way as on lifecycle stop.
    LaunchedEffect(enabled, visibleVideoKey, videos) {
        if (enabled) {
            playerState.pauseIfCurrentVideoNotVisible(visibleVideoKey)
        } else {
            playerState.pauseForLifecycle()
        }
    }
}

@Composable
fun ListVideoPlayer(
    item: ListVideoPlayerItem,
    playerState: ListVideoPlayerState,
    modifier: Modifier = Modifier,
) {
    val isCurrentVideo = playerState.currentMediaKey == item.mediaKey
    // The surface appears only for the current video once the player has left the idle state;
    // every other row shows a flat placeholder.
    val showSurface = isCurrentVideo && playerState.playbackState != Player.STATE_IDLE
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(shape)
            .background(Color.Black)
            .border(1.dp, borderColor(), shape),
        contentAlignment = Alignment.TopStart,
    ) {
        if (showSurface) {
            PlayerSurface(
                player = playerState.player,
                modifier = Modifier.fillMaxSize(),
                surfaceType = 2,
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(surface2Color()),
            )
        }
        // While playing, a transparent full-size layer makes a tap anywhere on the video call
        // togglePlayback. Otherwise only the centre button below reacts to taps.
        if (isCurrentVideo && playerState.isPlaying) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable { playerState.togglePlayback(item) },
            )
        }
        if (!isCurrentVideo || !playerState.isPlaying) {
            VideoPlayButton(
                modifier = Modifier
                    .align(Alignment.Center)
                    .noRippleClickable { playerState.togglePlayback(item) },
            )
        }
        // Rows with a live surface get the time label and slider, while the rest show only a label
        // chip in the top corner.
        if (showSurface) {
            ListVideoControls(
                state = playerState,
                modifier = Modifier.align(Alignment.BottomStart),
            )
        } else {
            VideoDurationChip(
                label = item.label.ifBlank { stringResource(R.string.flash_video) },
                modifier = Modifier.align(Alignment.TopStart),
            )
        }
    }
}

/**
 * Clips each visible item to the viewport and returns the key with the most visible pixels, or
 * null if no video row is visible. Example: with a viewport of 0..1000, an item at offset -300
 * with size 600 shows 300 px and one at offset 300 with size 600 shows 600 px, so the second wins.
 * On a tie, maxByOrNull keeps the earlier item in layout order.
 */
private fun currentVisibleVideoKey(
    layoutInfo: LazyListLayoutInfo,
    videoItemKeys: Set<String>,
): String? = layoutInfo.visibleItemsInfo
    .asSequence()
    .mapNotNull { itemInfo ->
        val key = itemInfo.key as? String ?: return@mapNotNull null
        if (key !in videoItemKeys) return@mapNotNull null
        val visibleStart = maxOf(itemInfo.offset, layoutInfo.viewportStartOffset)
        val visibleEnd = minOf(itemInfo.offset + itemInfo.size, layoutInfo.viewportEndOffset)
        val visibleSize = visibleEnd - visibleStart
        if (visibleSize <= 0) null else key to visibleSize
    }
    .maxByOrNull { it.second }
    ?.first

@Composable
private fun VideoPlayButton(
    modifier: Modifier = Modifier,
) {
    // A 44 dp translucent circle, with the icon nudged 3 dp right so the triangle looks centred.
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(Color(0x55333333)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Rounded.PlayArrow,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 3.dp)
                .size(30.dp),
            tint = Color.White,
        )
    }
}

@Composable
private fun VideoDurationChip(
    label: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .padding(4.dp)
            .height(24.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0x33BDBDBD))
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp,
        )
    }
}

@Composable
private fun ListVideoControls(
    state: ListVideoPlayerState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The left time comes from previewPositionMs, which the slider's onPreview feeds during a
        // drag, so the label can follow the finger before any seek happens.
        Text(
            text = "${formatVideoTime(state.previewPositionMs)}/${formatVideoTime(state.durationMs)}",
            modifier = Modifier.padding(start = 10.dp),
            color = Color.White,
            fontSize = 10.sp,
            lineHeight = 10.sp,
        )
        // onPreview fires on every move of a drag, and onSeek fires once when the finger lifts.
        ListVideoProgressSlider(
            positionMs = state.positionMs,
            durationMs = state.durationMs,
            onPreview = state::previewSeek,
            onSeek = state::seekTo,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
        )
    }
}

@Composable
private fun ListVideoProgressSlider(
    positionMs: Long,
    durationMs: Long,
    onPreview: (Long) -> Unit,
    onSeek: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val activeColor = DalvovexColor.colors.tx1
    val inactiveColor = Color(0x33BDBDBD)
    val barHeightPx = with(density) { 5.dp.toPx() }
    val thumbRadiusPx = with(density) { 5.dp.toPx() }
    val horizontalPaddingPx = with(density) { 10.dp.toPx() }
    var width by remember { mutableIntStateOf(0) }
    var isDragging by remember { mutableStateOf(false) }
    var dragPositionMs by remember { mutableLongStateOf(0L) }
    // Clamping to at least 1 keeps the divisions below from dividing by zero when the duration is
    // zero or unknown.
    val safeDurationMs = durationMs.coerceAtLeast(1L)

    // Maps a touch x coordinate onto the track and returns the matching playback position.
    fun positionToMillis(x: Float): Long {
        // Example: a width of 300 px minus 10 px padding on each side gives a 280 px track. A
        // touch at x=150 gives a fraction of 140/280 = 0.5, so a 60000 ms duration maps to 30000
        // ms. Touches in the padding clamp to 0 or the full duration.
        val trackWidth = (width - horizontalPaddingPx * 2f).coerceAtLeast(1f)
        val fraction = ((x - horizontalPaddingPx) / trackWidth).coerceIn(0f, 1f)
        return (safeDurationMs * fraction).toLong()
    }

    // During a drag the thumb follows the finger, not the polled player position, so periodic
    // syncs cannot snap it back.
    val sliderPositionMs = if (isDragging) dragPositionMs else positionMs
    val fraction = sliderPositionMs.coerceIn(0L, safeDurationMs).toFloat() / safeDurationMs.toFloat()
    Canvas(
        modifier = modifier
            .onSizeChanged { width = it.width }
            .pointerInput(safeDurationMs, width) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    down.consume()
                    isDragging = true
                    dragPositionMs = positionToMillis(down.position.x)
                    onPreview(dragPositionMs)
                    // Tracks only the pointer that started the gesture and stops when it lifts or
                    // vanishes. The last dragged position then becomes the seek target.
                    while (true) {
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                        if (!change.pressed) break
                        change.consume()
                        dragPositionMs = positionToMillis(change.position.x)
                        onPreview(dragPositionMs)
                    }
                    isDragging = false
                    onSeek(dragPositionMs)
                }
            },
    ) {
        // The track is centred vertically and inset by the horizontal padding. The active bar
        // covers fraction of it, and the thumb sits at the bar's right end.
        val trackWidth = (size.width - horizontalPaddingPx * 2f).coerceAtLeast(1f)
        val trackTop = (size.height - barHeightPx) / 2f
        val activeWidth = trackWidth * fraction
        drawRoundRect(
            color = inactiveColor,
            topLeft = Offset(horizontalPaddingPx, trackTop),
            size = Size(trackWidth, barHeightPx),
            cornerRadius = CornerRadius(barHeightPx / 2f),
        )
        drawRoundRect(
            color = activeColor,
            topLeft = Offset(horizontalPaddingPx, trackTop),
            size = Size(activeWidth, barHeightPx),
            cornerRadius = CornerRadius(barHeightPx / 2f),
        )
        drawCircle(
            color = activeColor,
            radius = thumbRadiusPx,
            center = Offset(horizontalPaddingPx + activeWidth, size.height / 2f),
        )
    }
}

private fun formatVideoTime(timeMs: Long): String {
    // Negative times clamp to zero, and minutes are not split into hours. For example, 125500 ms
    // gives 125 s, shown as "2:05", and 3725000 ms gives "62:05".
    val totalSeconds = (timeMs / 1000L).coerceAtLeast(0L)
    val minutes = totalSeconds / 60L
    val seconds = totalSeconds % 60L
    return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
}
