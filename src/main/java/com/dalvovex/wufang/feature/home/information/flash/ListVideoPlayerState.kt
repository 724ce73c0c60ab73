/*
 * Drives one shared ExoPlayer for a list of video items and mirrors its state into
 * Compose-observable fields. togglePlayback either pauses or resumes the current video, or calls
 * startNewVideo to switch media while resuming from a per-key saved position. The player listener
 * keeps isPlaying, playbackState and progress in step and records positions whenever playback
 * stops. Scrolling code calls pauseIfCurrentVideoNotVisible, and release must be the last call.
 */
package com.dalvovex.wufang.feature.home.information.flash

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class ListVideoPlayerState(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    /**
     * Key of the loaded media; it also keys savedPositions, so it must be updated only after the
     * outgoing position is saved.
     */
    var currentMediaKey by mutableStateOf<String?>(null)
        private set
    var isPlaying by mutableStateOf(false)
        private set
    var playbackState by mutableIntStateOf(Player.STATE_IDLE)
        private set
    var positionMs by mutableLongStateOf(0L)
        private set
    var durationMs by mutableLongStateOf(0L)
        private set
    /**
     * Scrubber position, kept apart from positionMs so dragging can move it without seeking;
     * syncProgress and seekTo overwrite it.
     */
    var previewPositionMs by mutableLongStateOf(0L)
        private set

    private var currentLazyItemKey: String? = null
    private var manualPausedKey: String? = null
    private var currentUrl: String? = null
    /**
     * In-memory resume points in milliseconds; an entry is dropped once its video finishes or sits
     * at zero.
     */
    private val savedPositions = mutableMapOf<String, Long>()

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playbackIsPlaying: Boolean) {
            isPlaying = playbackIsPlaying
            syncProgress()
            // Saving on every stop keeps a resume point even if the user scrolls away before any
            // other call.
            if (!playbackIsPlaying) saveCurrentPosition()
        }

        override fun onPlaybackStateChanged(state: Int) {
            playbackState = state
            syncProgress()
            if (state == Player.STATE_ENDED) {
                // A finished video loses its resume point, so reopening it starts from the
                // beginning.
                currentMediaKey?.let { savedPositions.remove(it) }
                manualPausedKey = currentMediaKey
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            isPlaying = false
            playbackState = Player.STATE_IDLE
            saveCurrentPosition()
        }
    }

    init {
        player.addListener(playerListener)
    }

    fun pauseIfCurrentVideoNotVisible(visibleVideoKey: String?) {
        // With no video started there is nothing to pause.
        val currentKey = currentLazyItemKey ?: return
        if (visibleVideoKey != currentKey) {
            pauseForLifecycle()
        }
    }

    fun togglePlayback(item: ListVideoPlayerItem) {
        if (item.url.isBlank()) return

        // Both key and URL must match; the same key with a new URL reloads, yet still resumes from
        // the position saved under that key.
        val sameVideo = item.mediaKey == currentMediaKey && item.url == currentUrl
        if (sameVideo) {
            if (player.isPlaying) {
                manualPausedKey = item.mediaKey
                player.pause()
                saveCurrentPosition()
            } else {
                manualPausedKey = null
                if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
                // After an error the player is idle and must be prepared again before playing.
                if (player.playbackState == Player.STATE_IDLE) player.prepare()
                player.play()
            }
            return
        }
        startNewVideo(item, autoPlay = true)
    }

    fun previewSeek(positionMs: Long) {
        // Clamped to the known duration, e.g. 45000 with duration 30000 gives 30000; while
        // duration is unknown (0) every value clamps to 0.
        previewPositionMs = positionMs.coerceIn(0L, durationMs.coerceAtLeast(0L))
    }

    fun seekTo(positionMs: Long) {
        val safePosition = positionMs.coerceIn(0L, durationMs.coerceAtLeast(0L))
        player.seekTo(safePosition)
        this.positionMs = safePosition
        // Stored directly, so a seek into the final second is kept, unlike the rule in
        // saveCurrentPosition.
        currentMediaKey?.let { savedPositions[it] = safePosition }
        previewPositionMs = safePosition
    }

    fun pauseForLifecycle() {
        if (player.isPlaying) player.pause()
        saveCurrentPosition()
        syncProgress()
    }

    fun syncProgress() {
        // Unset or non-positive durations count as 0, which also pins positionMs to 0 until the
        // media reports its length.
        val duration = player.duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
        durationMs = duration
        positionMs = player.currentPosition.coerceIn(0L, duration.coerceAtLeast(0L))
        previewPositionMs = positionMs
    }

    fun release() {
        // Saved before release, because a released player can no longer report its position.
        saveCurrentPosition()
        player.removeListener(playerListener)
        player.release()
    }

    private fun startNewVideo(item: ListVideoPlayerItem, autoPlay: Boolean) {
        // Must run before currentMediaKey changes, or the outgoing video's position would be
        // stored under the new key.
        saveCurrentPosition()
        currentMediaKey = item.mediaKey
        currentUrl = item.url
        currentLazyItemKey = item.lazyItemKey
        manualPausedKey = null
        durationMs = 0L
        positionMs = savedPositions[item.mediaKey] ?: 0L
        previewPositionMs = positionMs
        player.setMediaItem(MediaItem.fromUri(item.url))
        player.prepare()
        // Seeks to the restored position after prepare; playWhenReady then starts playback once
        // enough is buffered.
        if (positionMs > 0L) player.seekTo(positionMs)
        player.playWhenReady = autoPlay
    }

    private fun saveCurrentPosition() {
        val key = currentMediaKey ?: return
        val duration = player.duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
        val currentPosition = player.currentPosition.coerceAtLeast(0L)
        // Positions within the last second of a known duration count as finished
        val shouldSave = player.playbackState != Player.STATE_ENDED &&
            (duration <= 0L || currentPosition < duration - 1_000L) &&
            currentPosition > 0L

        if (shouldSave) savedPositions[key] = currentPosition else savedPositions.remove(key)
    }
}
