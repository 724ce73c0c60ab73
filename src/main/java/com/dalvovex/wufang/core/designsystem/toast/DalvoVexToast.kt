/*
 * Provides an app-wide toast API and the Compose host that draws it. Every show, info, success,
 * warning, error and loading call goes through one private queue, which returns an id and
 * publishes the toast to display through a StateFlow. DalvoVexToastHost collects that flow and
 * runs the enter animation. It then waits the toast's duration, plays the exit animation and
 * dismisses the id, which lets the queue promote the next pending toast. Loading toasts skip the
 * timed dismissal and stay until they are dismissed by id or key, or cleared. Private extensions
 * map type, icon and position to colors, vectors, alignment, insets and transitions.
 */
package com.dalvovex.wufang.core.designsystem.toast

import com.dalvovex.wufang.core.model.UiText

import kotlinx.coroutines.flow.StateFlow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import kotlinx.coroutines.delay

/**
 * Because the queue is one private instance, calls from any screen share the same FIFO and the
 * same current toast.
 */
object DalvoVexToast {

  /**
   * Holds all toast state; the object only forwards to it, so the ordering and dedupe rules live
   * in DalvoVexToastQueue.
   */
  private val queue = DalvoVexToastQueue()

  /**
   * 当前展示的 Toast 状态。
   */
  internal val current: StateFlow<DalvoVexToastState?> = queue.current

  /**
   * 展示一个 Toast，并可显式覆盖类型、位置、图标、显示时长和去重 key。
   *
   * 队列行为：
   * - 当前没有 Toast 时立即展示。
   * - 前一个关闭后按 FIFO 展示队列中的下一条。
   * - 相同 `key` 或同 type/position/icon/message 的内容会去重，返回现有 id。
   */
  fun show(
    message: UiText,
    type: DalvoVexToastType = DalvoVexToastType.Info,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    icon: DalvoVexToastIcon = DalvoVexToastIcon.Auto,
    durationMillis: Long = DefaultToastDurationMillis,
    key: String? = null,
  ): Long {
    // Returns the new id, or the id of a toast already showing or queued with the same dedupe key;
    // duplicates do not use up an id. For example, calling show("Saved") twice before the first is
    // dismissed yields the same id, because both calls build the key Info|Center|Auto|Saved.
    return queue.enqueue(
      message = message,
      type = type,
      position = position,
      icon = icon,
      durationMillis = durationMillis,
      key = key,
    )
  }

  /** 展示一个基础数据字符串 Toast，内部包装为 `UiText.Dynamic`。 */
  fun show(
    message: String,
    type: DalvoVexToastType = DalvoVexToastType.Info,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    icon: DalvoVexToastIcon = DalvoVexToastIcon.Auto,
    durationMillis: Long = DefaultToastDurationMillis,
    key: String? = null,
  ): Long {
    // A plain string becomes UiText.Dynamic, so its dedupe key uses the raw text.
    return show(
      message = UiText.Dynamic(message),
      type = type,
      position = position,
      icon = icon,
      durationMillis = durationMillis,
      key = key,
    )
  }

  /**
   * The info, success, warning and error helpers fix only the type and keep the Auto icon and the
   * 2,200 ms default duration.
   */
  fun info(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Info,
      position = position,
      key = key,
    )
  }

  fun info(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return info(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun success(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Success,
      position = position,
      key = key,
    )
  }

  fun success(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return success(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun warning(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Warning,
      position = position,
      key = key,
    )
  }

  fun warning(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return warning(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  fun error(
    message: UiText,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return show(
      message = message,
      type = DalvoVexToastType.Error,
      position = position,
      key = key,
    )
  }

  fun error(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String? = null,
  ): Long {
    return error(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  /**
   * Loading uses a fixed key, so a second loading() while one is shown or queued returns the first
   * id and keeps the first message instead of replacing it.
   */
  fun loading(
    message: UiText = UiText.Dynamic("Loading..."),
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String = DefaultLoadingKey,
  ): Long {
    // A Long.MAX_VALUE duration makes the host skip its timer, so this toast stays until
    // dismissLoading, dismiss or clear runs; the None icon does not matter because the card draws
    // a spinner for Loading.
    return show(
      message = message,
      type = DalvoVexToastType.Loading,
      position = position,
      icon = DalvoVexToastIcon.None,
      durationMillis = Long.MAX_VALUE,
      key = key,
    )
  }

  fun loading(
    message: String,
    position: DalvoVexToastPosition = DalvoVexToastPosition.Center,
    key: String = DefaultLoadingKey,
  ): Long {
    return loading(
      message = UiText.Dynamic(message),
      position = position,
      key = key,
    )
  }

  /** 按生成的 ID 关闭对应 Toast，适合调用方自己持有 show 返回值的场景。 */
  fun dismiss(id: Long) {
    queue.dismiss(id)
  }

  /** 按去重 key 关闭对应 Toast，loading 默认使用 [DefaultLoadingKey]。 */
  fun dismissByKey(key: String) {
    queue.dismissByKey(key)
  }

  /**
   * Removes only a loading toast created with the same key; a loading toast shown with a custom
   * key must be dismissed with that key.
   */
  fun dismissLoading(key: String = DefaultLoadingKey) {
    dismissByKey(key)
  }

  /**
   * Drops the pending toasts and the current one together; the host then plays its exit animation
   * for the card it was showing.
   */
  fun clear() {
    queue.clear()
  }

  /**
   * Default key for loading toasts; any show call given this key is deduplicated against them.
   */
  const val DefaultLoadingKey = "dalvovex-toast-loading"
}

/** 全局 toast 宿主。 */
@Composable
public fun DalvoVexToastHost(modifier: Modifier = Modifier) {
    // Collection pauses while the lifecycle is below STARTED, which is the
    // collectAsStateWithLifecycle default.
    val current by DalvoVexToast.current.collectAsStateWithLifecycle()
    // shown keeps the last toast composed while its exit animation runs after current turns null;
    // visible drives AnimatedVisibility.
    var shown by remember { mutableStateOf<DalvoVexToastState?>(null) }
    var visible by remember { mutableStateOf(false) }
    // Keying on the id instead of the whole state restarts the effect only when a different toast
    // becomes current, which cancels any timer still running for the previous toast.
    val lifecycleKey = current?.id

    LaunchedEffect(lifecycleKey) {
        val next = current
        // Queue empty: hide the card, wait the 180 ms exit, then drop the content so the card
        // stays present while it animates out.
        if (next == null) {
            visible = false
            delay(ToastExitAnimationMillis)
            shown = null
            return@LaunchedEffect
        }
        // If the queue moves to another toast while the card is still visible, for example after
        // an external dismiss, the content swaps with no exit animation.
        shown = next
        visible = true
        // Loading toasts, whose duration is Long.MAX_VALUE, return here and never dismiss
        // themselves.
        if (next.durationMillis == Long.MAX_VALUE) return@LaunchedEffect
        // With the 2,200 ms default, the card hides at 2,200 ms and the queue advances at about
        // 2,380 ms, after the exit animation. A duration coerced to 0 still plays the 180 ms exit.
        delay(next.durationMillis)
        visible = false
        delay(ToastExitAnimationMillis)
        // Advances the queue, which changes current and restarts this effect with the next toast
        // or with null.
        DalvoVexToast.dismiss(next.id)
    }

    // The outer Box fills the screen so that each position can align the card to the top, center
    // or bottom.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val state = shown
        if (state != null) {
            // Alignment, insets and animations all come from each toast's own position, so
            // consecutive toasts can appear in different places.
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(state.position.alignment())
                    .then(state.position.insetsModifier())
                    .padding(horizontal = 24.dp),
                enter = state.position.enterTransition(),
                exit = state.position.exitTransition(),
            ) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    DalvoVexToastCard(state = state)
                }
            }
        }
    }
}

@Composable
private fun DalvoVexToastCard(state: DalvoVexToastState) {
    val colors = DalvovexColor.colors
    val accent = state.type.accentColor()
    // The background is slightly translucent: 96% opacity on surface2 in the dark theme and 98% on
    // surface1 in the light theme. The border uses the accent color at 28% or 20%.
    val background = if (DalvovexColor.isDarkTheme) {
        colors.surface2.copy(alpha = 0.96f)
    } else {
        colors.surface1.copy(alpha = 0.98f)
    }
    // The text is resolved once so that the same string feeds both the visible Text and the
    // accessibility description.
    val text = state.message.asString()

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(background)
            .border(
                width = 1.dp,
                color = accent.copy(alpha = if (DalvovexColor.isDarkTheme) 0.28f else 0.20f),
                shape = RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .semantics {
                // A polite live region lets accessibility services announce the message when it
                // changes, without interrupting speech already in progress.
                liveRegion = LiveRegionMode.Polite
                contentDescription = text
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Loading always gets a spinner in the accent color. Other types show the resolved icon,
        // or nothing when it resolves to null.
        if (state.type == DalvoVexToastType.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = accent,
                trackColor = accent.copy(alpha = 0.18f),
            )
        } else {
            state.icon.resolved(state.type)?.let { icon ->
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = accent,
                )
            }
        }
        // The 9 dp gap is kept even when no icon is drawn.
        Spacer(Modifier.width(9.dp))
        // Long messages wrap to at most two lines and end with an ellipsis.
        Text(
            text = text,
            style = DalvovexTypography.mix14M,
            color = colors.text1,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Places the card inside the full-screen host box.
 */
private fun DalvoVexToastPosition.alignment(): Alignment =
    when (this) {
        DalvoVexToastPosition.Top -> Alignment.TopCenter
        DalvoVexToastPosition.Center -> Alignment.Center
        DalvoVexToastPosition.Bottom -> Alignment.BottomCenter
    }

/**
 * Top and bottom toasts stay clear of the system bars and add a fixed gap; center needs no inset.
 */
private fun DalvoVexToastPosition.insetsModifier(): Modifier =
    when (this) {
        DalvoVexToastPosition.Top -> Modifier.statusBarsPadding().padding(top = 16.dp)
        DalvoVexToastPosition.Center -> Modifier
        DalvoVexToastPosition.Bottom -> Modifier.navigationBarsPadding().padding(bottom = 24.dp)
    }

private fun DalvoVexToastPosition.enterTransition(): EnterTransition {
    // Offsets are in pixels and are based on the card's own height. Top slides in from one full
    // height above and bottom from one full height below. Center slides in from a quarter height
    // below, for example 12 px for a 48 px card.
    val offset: (Int) -> Int =
        when (this) {
            DalvoVexToastPosition.Top -> { height -> -height }
            DalvoVexToastPosition.Center -> { height -> height / 4 }
            DalvoVexToastPosition.Bottom -> { height -> height }
        }
    // Fade, scale up from 94% and slide all run together over 220 ms.
    return fadeIn(animationSpec = tween(ToastEnterAnimationMillis)) +
        scaleIn(animationSpec = tween(ToastEnterAnimationMillis), initialScale = 0.94f) +
        slideInVertically(animationSpec = tween(ToastEnterAnimationMillis), initialOffsetY = offset)
}

/**
 * Mirrors the enter transition with the same offsets, shrinking to 96% over 180 ms. The host waits
 * the same 180 ms, so the card is removed only after this animation finishes.
 */
private fun DalvoVexToastPosition.exitTransition(): ExitTransition {
    val offset: (Int) -> Int =
        when (this) {
            DalvoVexToastPosition.Top -> { height -> -height }
            DalvoVexToastPosition.Center -> { height -> height / 4 }
            DalvoVexToastPosition.Bottom -> { height -> height }
        }
    return fadeOut(animationSpec = tween(ToastExitAnimationMillis.toInt())) +
        scaleOut(animationSpec = tween(ToastExitAnimationMillis.toInt()), targetScale = 0.96f) +
        slideOutVertically(animationSpec = tween(ToastExitAnimationMillis.toInt()), targetOffsetY = offset)
}

/**
 * Composable because it reads the theme colors. Success and Error use the up and down colors, and
 * Loading uses brand500.
 */
@Composable
private fun DalvoVexToastType.accentColor(): Color {
    val colors = DalvovexColor.colors
    return when (this) {
        DalvoVexToastType.Info -> colors.info
        DalvoVexToastType.Success -> colors.up
        DalvoVexToastType.Warning -> colors.warn
        DalvoVexToastType.Error -> colors.down
        DalvoVexToastType.Loading -> colors.brand500
    }
}

/**
 * Auto picks an icon from the type, and Loading maps to no icon. An explicit icon wins over the
 * type: for example, a Success toast with the Warning icon shows the warning vector.
 */
private fun DalvoVexToastIcon.resolved(type: DalvoVexToastType): ImageVector? {
    val icon = if (this == DalvoVexToastIcon.Auto) {
        when (type) {
            DalvoVexToastType.Info -> DalvoVexToastIcon.Info
            DalvoVexToastType.Success -> DalvoVexToastIcon.Success
            DalvoVexToastType.Warning -> DalvoVexToastIcon.Warning
            DalvoVexToastType.Error -> DalvoVexToastIcon.Error
            DalvoVexToastType.Loading -> DalvoVexToastIcon.None
        }
    } else {
        this
    }
    // Auto cannot remain after the mapping above but is listed so the when stays exhaustive; None
    // yields no icon.
    return when (icon) {
        DalvoVexToastIcon.Auto,
        DalvoVexToastIcon.None,
        -> null
        DalvoVexToastIcon.Info -> Icons.Filled.Info
        DalvoVexToastIcon.Success -> Icons.Filled.CheckCircle
        DalvoVexToastIcon.Warning -> Icons.Filled.Warning
        DalvoVexToastIcon.Error -> Icons.Filled.Error
    }
}

/**
 * Enter is an Int for tween. Exit is a Long because it also feeds delay, and it is converted with
 * toInt for tween.
 */
private const val ToastEnterAnimationMillis = 220
private const val ToastExitAnimationMillis = 180L
/**
 * Time on screen before the exit animation starts.
 */
private const val DefaultToastDurationMillis = 2_200L
private const val LoadingToastDurationMillis = Long.MAX_VALUE
