/*
 * Renders a push-notification settings screen that reads an AppPushConfig from a Hilt-provided
 * view model. Every toggle or dialog confirm sends a modified copy of that config back through
 * updateConfig. The route keeps the last successful config in remembered state and derives each
 * row's checked and enabled flags from it. Rows are grouped by Section and built from SwitchLine
 * or ValueLine, both of which lay out through RowLine. The master switch gates every row except
 * the subscription entry: while it is off, those rows render unchecked and disabled, but the
 * stored per-item flags are left untouched.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.core.push.domain.AppPushConfig
import com.dalvovex.wufang.core.util.rememberNotificationPermissionState
import com.dalvovex.wufang.feature.component.DalvoVexToolBar
import com.dalvovex.wufang.feature.user.push.NotificationSettingsUiState
import com.dalvovex.wufang.feature.user.push.NotificationSettingsViewModel

/**
 * 推送管理路由层。
 * 加载成功且配置非空时，将配置同步到本地状态后展示。
 */
@Composable
internal fun NotificationManagementRoute(
  onNavigate: (String) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: NotificationSettingsViewModel = hiltViewModel(),
) {
  // Collection stops while the lifecycle is below STARTED, so config updates are only observed
  // while the screen is visible.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  // Holds the last non-null config from a Success state. Loading, error, or a Success with a null
  // config leaves the previous value in place instead of resetting the screen.
  val configState = remember { mutableStateOf<AppPushConfig?>(null) }
  (uiState as? NotificationSettingsUiState.Success)?.config?.let { configState.value = it }
  // Until the first Success arrives, rows render from a default AppPushConfig but stay disabled,
  // so no toggle in that window writes a copy of those defaults.
  val config = configState.value ?: AppPushConfig()
  // This checks the held state, not config, so the master switch stays off before the first
  // Success even if the default AppPushConfig has isAllPushEnabled set.
  val masterEnabled = configState.value != null && config.isAllPushEnabled
  val pushFlash = config.contentPush.flashEnabled
  val pushArticle = config.contentPush.articleEnabled
  val pushActivity = config.contentPush.activityEnabled
  val accountSecurity = config.accountPush.accountEnabled
  val weekdaysOnly = config.disturbSettings.weekdaysOnly
  val startHour = config.disturbSettings.startHour
  val endHour = config.disturbSettings.endHour
  // Local UI state that only controls whether the do-not-disturb dialog is shown. It is never
  // written to the config.
  var dndOpen = remember { mutableStateOf(false) }
  // Counts only the four switches shown in the toolbar; weekdaysOnly is not counted. For example,
  // master on with flash and account enabled gives 2, shown as "2 / 4". With master off the result
  // is 0 whatever the item flags are.
  val onCount = if (!masterEnabled) {
    0
  } else {
    listOf(pushFlash, pushArticle, pushActivity, accountSecurity).count { enabled -> enabled }
  }
  // Only isEnabled and requestPermission are used here. The banner below depends on the former,
  // independently of the master switch.
  val notificationPermissionState = rememberNotificationPermissionState()
  // The toast texts are resolved during composition because stringResource is composable and
  // cannot be called from inside the click lambdas that show them.
  val dndSavedToast = stringResource(R.string.hardcoded_cn_3572)
  val masterOnToast = stringResource(R.string.hardcoded_cn_3574)
  val masterOffToast = stringResource(R.string.hardcoded_cn_3575)
  val flashOnToast = stringResource(R.string.hardcoded_cn_3578)
  val flashOffToast = stringResource(R.string.hardcoded_cn_3579)
  val articleOnToast = stringResource(R.string.hardcoded_cn_3581)
  val articleOffToast = stringResource(R.string.hardcoded_cn_3582)
  val activityOnToast = stringResource(R.string.hardcoded_cn_3584)
  val activityOffToast = stringResource(R.string.hardcoded_cn_3585)
  val accountOnToast = stringResource(R.string.hardcoded_cn_3589)
  val accountOffToast = stringResource(R.string.hardcoded_cn_3590)
  val weekdaysOnToast = stringResource(R.string.hardcoded_cn_3594)
  val weekdaysOffToast = stringResource(R.string.hardcoded_cn_3595)
  if (dndOpen.value) {
    // Confirm writes both hours in a single config copy, closes the dialog, and then toasts.
    // Dismiss only closes it and writes nothing.
    DndTimePeriodDialog(
      startTime = startHour,
      endTime = endHour,
      onConfirm = { start, end ->
        viewModel.updateConfig(config.copy(disturbSettings = config.disturbSettings.copy(startHour = start, endHour = end)))
        dndOpen.value = false
        DalvoVexToast.success(dndSavedToast)
      },
      onDismiss = { dndOpen.value = false },
    )
  }
  // Chooses the label for the do-not-disturb row. If startHour equals hardcoded_cn_3440, a
  // separate string is shown. If it equals hardcoded_cn_3441, that string is shown as is. If
  // endHour is blank, startHour is shown alone. Otherwise both are joined, e.g. "22:00" and
  // "07:00" give "22:00 — 07:00".
  val dndValue = when {
    startHour == stringResource(R.string.hardcoded_cn_3440) -> stringResource(R.string.hardcoded_cn_3573)
    startHour == stringResource(R.string.hardcoded_cn_3441) -> stringResource(R.string.hardcoded_cn_3441)
    endHour.isBlank() -> startHour
    else -> "$startHour \u2014 $endHour"
  }
  // The toolbar stays fixed while only the inner column scrolls.
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(DalvovexColor.colors.bg)
      .navigationBarsPadding(),
  ) {
    // The action text counts the switches that are effectively on, so it reads "0 / 4" whenever
    // the master switch is off.
    DalvoVexToolBar(title = stringResource(R.string.hardcoded_cn_2388), actionContent = {
        Text(
          text = "$onCount / 4 开启",
          modifier = Modifier.padding(end = 12.dp),
          style = DalvovexTypography.en12R,
          color = DalvovexColor.colors.text3,
        )
      })
    // weight(1f) gives the scrolling column the bounded height left below the toolbar, which
    // verticalScroll needs in order to measure.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .verticalScroll(rememberScrollState()),
    ) {
      Spacer(Modifier.height(8.dp))
      // MasterCard's switch has no enabled flag and is always clickable. The early return below is
      // what keeps it from writing defaults before the first config arrives.
      MasterCard(
        checked = masterEnabled,
        onCheckedChange = {
          if (configState.value == null) return@MasterCard
          viewModel.updateConfig(config.copy(isAllPushEnabled = it))
          DalvoVexToast.info(if (it) masterOnToast else masterOffToast)
        },
      )
      // Shown whenever the system permission is missing, even if push is enabled in the config.
      // Tapping the banner's button asks the permission state to request it.
      if (!notificationPermissionState.isEnabled) {
        PermissionBanner(onClick = { notificationPermissionState.requestPermission() })
      }
      Spacer(Modifier.height(20.dp))
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
      ) {
        Section(title = stringResource(R.string.hardcoded_cn_3576)) {
          // checked combines master and item flag, so turning the master off shows this unchecked
          // while flashEnabled keeps its stored value for when the master comes back on.
          SwitchLine(imageVector = DalvovexIcons.Push.Lightning, title = stringResource(R.string.hardcoded_cn_2389), desc = stringResource(R.string.hardcoded_cn_3577), checked = masterEnabled && pushFlash, enabled = masterEnabled, onChange = {
              viewModel.updateConfig(config.copy(contentPush = config.contentPush.copy(flashEnabled = it)))
              DalvoVexToast.info(if (it) flashOnToast else flashOffToast)
            })
          // The 50dp start inset equals the row's 14dp padding plus the 24dp icon plus the 12dp
          // text padding, so the divider lines up with the title text.
          HorizontalDivider(modifier = Modifier.padding(start = 50.dp, end = 14.dp), thickness = 0.5.dp, color = DalvovexColor.colors.divider)
          SwitchLine(
            imageVector = DalvovexIcons.Push.Report,
            title = stringResource(R.string.hardcoded_cn_2390),
            desc = stringResource(R.string.hardcoded_cn_3580),
            checked = masterEnabled && pushArticle,
            enabled = masterEnabled,
            onChange = {
              viewModel.updateConfig(config.copy(contentPush = config.contentPush.copy(articleEnabled = it)))
              DalvoVexToast.info(if (it) articleOnToast else articleOffToast)
            },
          )
          HorizontalDivider(modifier = Modifier.padding(start = 50.dp, end = 14.dp), thickness = 0.5.dp, color = DalvovexColor.colors.divider)
          SwitchLine(
            imageVector = DalvovexIcons.Push.NotificationBell,
            title = stringResource(R.string.hardcoded_cn_2391),
            desc = stringResource(R.string.hardcoded_cn_3583),
            checked = masterEnabled && pushActivity,
            enabled = masterEnabled,
            onChange = {
              viewModel.updateConfig(config.copy(contentPush = config.contentPush.copy(activityEnabled = it)))
              DalvoVexToast.info(if (it) activityOnToast else activityOffToast)
            },
          )
        }
        // The only row not gated by the master switch: it stays clickable and navigates with the
        // route string "subscription". Its value shows pushSubscriptionCount.
        Section(title = stringResource(R.string.hardcoded_cn_3586)) {
          ValueLine(
            imageVector = DalvovexIcons.Push.SubscriptionList,
            title = stringResource(R.string.user_res_fixed_1045),
            value = "${config.pushSubscriptionCount} 条",
            enabled = true,
            onClick = { onNavigate("subscription") },
          )
        }
        Section(title = stringResource(R.string.hardcoded_cn_3587)) {
          // Writes through accountPush rather than contentPush. Like the content rows, it is shown
          // unchecked and disabled while the master switch is off.
          SwitchLine(imageVector = DalvovexIcons.Push.ShieldCheck, title = stringResource(R.string.hardcoded_cn_2392), desc = stringResource(R.string.hardcoded_cn_3588), checked = masterEnabled && accountSecurity, enabled = masterEnabled, onChange = {
              viewModel.updateConfig(config.copy(accountPush = config.accountPush.copy(accountEnabled = it)))
              DalvoVexToast.info(if (it) accountOnToast else accountOffToast)
            })
        }
        Section(title = stringResource(R.string.hardcoded_cn_3591)) {
          // Passing a desc makes ValueLine use the 61dp minimum height. The click only opens the
          // dialog; saving happens in its onConfirm.
          ValueLine(
            imageVector = DalvovexIcons.Push.Moon,
            title = stringResource(R.string.hardcoded_cn_2331),
            value = dndValue,
            desc = stringResource(R.string.hardcoded_cn_3592),
            enabled = masterEnabled,
            onClick = { dndOpen.value = true },
          )
          HorizontalDivider(modifier = Modifier.padding(start = 50.dp, end = 14.dp), thickness = 0.5.dp, color = DalvovexColor.colors.divider)
          // Besides the master gate, this switch is disabled when startHour equals
          // hardcoded_cn_3440, the same value that gives dndValue its separate label.
          SwitchLine(
            imageVector = DalvovexIcons.Push.Clock,
            title = stringResource(R.string.hardcoded_cn_2393),
            desc = stringResource(R.string.hardcoded_cn_3593),
            checked = masterEnabled && weekdaysOnly,
            enabled = masterEnabled && startHour != stringResource(R.string.hardcoded_cn_3440),
            onChange = {
              viewModel.updateConfig(config.copy(disturbSettings = config.disturbSettings.copy(weekdaysOnly = it)))
              DalvoVexToast.info(if (it) weekdaysOnToast else weekdaysOffToast)
            },
          )
        }
      }
      Spacer(Modifier.height(40.dp))
    }
  }
}

/**
 * Top card holding the large switch. The modifier order matters: clip comes before both
 * backgrounds so they fill the rounded shape, the gradient layers over the translucent white, and
 * the final padding applies inside the border.
 */
@Composable
private fun MasterCard(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  val colors = DalvovexColor.colors
  val shape = RoundedCornerShape(18.dp)
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp)
      .height(86.dp)
      .clip(shape)
      .background(Color.White.copy(alpha = 0.04f))
      .background(brush = Brush.linearGradient(listOf(colors.info.copy(alpha = 0.20f), colors.purple.copy(alpha = 0.14f))))
      .border(width = 0.5.dp, color = colors.info.copy(alpha = 0.25f), shape = shape)
      .padding(horizontal = 19.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Color.Unspecified leaves the vector's own colors instead of applying a single tint.
    Icon(
      imageVector = DalvovexIcons.Push.PushSwitch,
      contentDescription = null,
      modifier = Modifier.size(48.dp),
      tint = Color.Unspecified,
    )
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(start = 14.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      Text(text = stringResource(R.string.hardcoded_cn_2394), style = DalvovexTypography.cn16S, color = colors.text1)
      Text(text = stringResource(R.string.hardcoded_cn_3596), style = DalvovexTypography.cn12R, color = colors.text2)
    }
    // No enabled argument is passed, so CapsuleSwitch uses its default of true and this switch is
    // always clickable.
    CapsuleSwitch(
      checked = checked,
      onCheckedChange = onCheckedChange,
      large = true,
    )
  }
}

/**
 * Warning strip offering a permission request. Only the right-hand button is clickable, and it
 * shows no ripple.
 */
@Composable
private fun PermissionBanner(onClick: () -> Unit) {
  val colors = DalvovexColor.colors
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp)
      .padding(top = 20.dp)
      .clip(RoundedCornerShape(14.dp))
      .background(colors.warn.copy(alpha = 0.10f))
      .padding(horizontal = 14.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(
      modifier = Modifier
        .size(34.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(colors.warn.copy(alpha = 0.16f)),
      contentAlignment = Alignment.Center,
    ) {
      WarningIcon(modifier = Modifier.size(18.dp), tint = colors.warn)
    }
    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
      Text(text = stringResource(R.string.hardcoded_cn_2395), style = DalvovexTypography.cn14M, color = colors.text1)
      Text(text = stringResource(R.string.hardcoded_cn_2396), style = DalvovexTypography.cn12R, color = colors.text2)
    }
    Box(
      modifier = Modifier
        .height(30.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(colors.warn)
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
        .padding(horizontal = 12.dp),
      contentAlignment = Alignment.Center,
    ) {
      // A fixed dark text color is used, because the button background is the solid warn color and
      // not a theme surface.
      Text(text = stringResource(R.string.hardcoded_cn_2397), style = DalvovexTypography.cn12S, color = Color(0xFF241902))
    }
  }
}

/**
 * Puts the title outside a rounded surface1 card, and the content's rows stack vertically inside
 * that card.
 */
@Composable
private fun Section(title: String, content: @Composable () -> Unit) {
  val colors = DalvovexColor.colors
  Column(modifier = Modifier.fillMaxWidth()) {
    Text(
      modifier = Modifier
        .padding(start = 20.dp, bottom = 10.dp),
      text = title,
      style = DalvovexTypography.cn12S,
      color = colors.text3,
    )
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clip(RoundedCornerShape(14.dp))
        .background(colors.surface1)
        .padding(vertical = 4.dp),
    ) {
      content()
    }
  }
}

/**
 * Passes onClick = null, so the row itself does not react to taps; only the trailing switch
 * toggles. enabled both dims the row and disables the switch.
 */
@Composable
private fun SwitchLine(
  icon: IconType? = null,
  imageVector: ImageVector? = null,
  title: String,
  desc: String,
  checked: Boolean,
  onChange: (Boolean) -> Unit,
  enabled: Boolean,
) {
  RowLine(
    icon = icon,
    imageVector = imageVector,
    title = title,
    desc = desc,
    enabled = enabled,
    onClick = null,
    trailing = {
      CapsuleSwitch(checked = checked, onCheckedChange = onChange, enabled = enabled)
    },
  )
}

/**
 * The row height depends on desc: 50dp minimum without it, 61dp with it. When onClick is given,
 * the whole row is the tap target.
 */
@Composable
private fun ValueLine(
  icon: IconType? = null,
  imageVector: ImageVector? = null,
  title: String,
  value: String,
  desc: String? = null,
  enabled: Boolean = true,
  onClick: (() -> Unit)? = null,
) {
  RowLine(
    icon = icon,
    imageVector = imageVector,
    title = title,
    desc = desc,
    height = if (desc == null) 50 else 61,
    enabled = enabled,
    onClick = onClick,
    trailing = {
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
      // The value dims along with the title when disabled, while the chevron always uses text3.
      Text(
        style = DalvovexTypography.cn12R,
        color = if (enabled) {
          DalvovexColor.colors.text2
        } else {
          DalvovexColor.colors.text3
        },
        text = value,
      )
      Spacer(Modifier.width(6.dp))
      Chevron(modifier = Modifier.size(14.dp), tint = DalvovexColor.colors.text3)
    }
    },
  )
}

/**
 * Shared row layout. heightIn sets only a minimum, so long titles or descriptions make the row
 * grow.
 */
@Composable
private fun RowLine(
  icon: IconType? = null,
  imageVector: ImageVector? = null,
  title: String,
  desc: String?,
  height: Int = 61,
  enabled: Boolean = true,
  onClick: (() -> Unit)? = null,
  trailing: @Composable () -> Unit,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .heightIn(min = height.dp)
      .then(
        if (onClick != null) {
          // The click is attached only when onClick is non-null and is turned off when enabled is
          // false. indication = null means no ripple is drawn.
          Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = onClick,
          )
        } else {
          Modifier
        },
      )
      .padding(horizontal = 14.dp, vertical = 13.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // imageVector takes precedence over icon. If both are null, no icon is drawn and the text
    // starts right after the 12dp padding.
    if (imageVector != null) {
      Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = if (enabled) {
          DalvovexColor.colors.text2
        } else {
          DalvovexColor.colors.text3
        },
      )
    } else if (icon != null) {
      TinyIcon(type = icon, modifier = Modifier.size(24.dp), tint = if (enabled) DalvovexColor.colors.text2 else DalvovexColor.colors.text3)
    }
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(start = 12.dp),
    ) {
      Text(text = title, style = DalvovexTypography.cn14M, color = if (enabled) DalvovexColor.colors.text1 else DalvovexColor.colors.text3)
      if (desc != null) {
        Spacer(Modifier.height(2.dp))
        // The description always uses text3, so it looks the same whether the row is enabled or
        // not.
        Text(text = desc, style = DalvovexTypography.cn12R, color = DalvovexColor.colors.text3)
      }
    }
    trailing()
  }
}

/**
 * Stateless switch: tapping reports !checked, and the thumb only moves once the caller passes a
 * new checked value. With 2dp padding the thumb fills the track height: 28 − 4 = 24dp for large,
 * 24 − 4 = 20dp otherwise.
 */
@Composable
private fun CapsuleSwitch(
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  enabled: Boolean = true,
  large: Boolean = false,
) {
  val width = if (large) 50.dp else 42.dp
  val height = if (large) 28.dp else 24.dp
  val thumb = if (large) 24.dp else 20.dp
  val padding = 2.dp
  val colors = DalvovexColor.colors
  // Disabled is tested first, so a switch that is disabled but checked shows a dimmed surface2
  // track rather than the brand color.
  val trackColor = when {
    !enabled -> colors.surface2.copy(alpha = 0.5f)
    checked -> colors.brand
    else -> colors.surface2
  }
  // A 999dp corner radius is clamped to half the size, which gives fully round ends. The thumb's
  // side comes from contentAlignment alone, with no animation.
  Box(
    modifier = Modifier
      .size(width, height)
      .clip(RoundedCornerShape(999.dp))
      .background(trackColor)
      .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = enabled) { onCheckedChange(!checked) }
      .padding(padding),
    contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
  ) {
    Box(
      modifier = Modifier
        .size(thumb)
        .clip(RoundedCornerShape(999.dp))
        .background(Color.White),
    )
  }
}

/**
 * All coordinates are fractions of the canvas size, so each shape scales with whatever size the
 * modifier sets.
 */
@Composable
private fun TinyIcon(type: IconType, modifier: Modifier, tint: Color) {
  Canvas(modifier = modifier) {
    // The dp width is converted to pixels once per draw, and the line helper below reuses it so
    // lines and paths share one stroke width.
    val stroke = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
    val w = size.width
    val h = size.height
    fun line(a: Offset, b: Offset) = drawLine(color = tint, start = a, end = b, strokeWidth = stroke.width, cap = StrokeCap.Round)
    when (type) {
      // A closed four-point outline, plus an open quadratic curve that is stroked separately under
      // it.
      IconType.Megaphone -> {
        val p = Path().apply {
          moveTo(w * 0.125f, h * 0.45833334f)
          lineTo(w * 0.875f, h * 0.25f)
          lineTo(w * 0.875f, h * 0.75f)
          lineTo(w * 0.125f, h * 0.5833333f)
          close()
        }
        drawPath(p, color = tint, style = stroke)
        val handle = Path().apply {
          moveTo(w * 0.48333335f, h * 0.7f)
          quadraticTo(w * 0.36249998f, h * 0.75f, w * 0.24166667f, h * 0.6333333f)
        }
        drawPath(handle, color = tint, style = stroke)
      }
      // At 24dp the circle radius is 0.34 × 24 ≈ 8.2dp. The two hands both start at the canvas
      // center.
      IconType.Clock -> {
        drawCircle(color = tint, radius = w * 0.34f, center = center, style = stroke)
        line(center, Offset(w * 0.5f, h * 0.28f))
        line(center, Offset(w * 0.65f, h * 0.6f))
      }
      // Straight sides with a single quadratic curve forming the lower point; close() joins the
      // path back to the top.
      IconType.Shield -> {
        val p = Path().apply {
          moveTo(w * 0.5f, h * 0.12f)
          lineTo(w * 0.76f, h * 0.25f)
          lineTo(w * 0.72f, h * 0.62f)
          quadraticTo(w * 0.5f, h * 0.88f, w * 0.28f, h * 0.62f)
          lineTo(w * 0.24f, h * 0.25f)
          close()
        }
        drawPath(p, color = tint, style = stroke)
      }
      // Three quadratic segments, where the last ends at the starting point so the outline closes
      // without calling close().
      IconType.Moon -> {
        val p = Path().apply {
          moveTo(w * 0.68f, h * 0.28f)
          quadraticTo(w * 0.45f, h * 0.58f, w * 0.25f, h * 0.45f)
          quadraticTo(w * 0.34f, h * 0.84f, w * 0.7f, h * 0.78f)
          quadraticTo(w * 0.9f, h * 0.7f, w * 0.68f, h * 0.28f)
        }
        drawPath(p, color = tint, style = stroke)
      }
    }
  }
}

/**
 * The two strokes meet at (0.62w, 0.5h), forming a right-pointing chevron centered vertically.
 */
@Composable
private fun Chevron(modifier: Modifier, tint: Color) {
  Canvas(modifier = modifier) {
    drawLine(
      color = tint,
      start = Offset(size.width * 0.38f, size.height * 0.25f),
      end = Offset(size.width * 0.62f, size.height * 0.5f),
      strokeWidth = 1.2.dp.toPx(),
      cap = StrokeCap.Round,
    )
    drawLine(
      color = tint,
      start = Offset(size.width * 0.62f, size.height * 0.5f),
      end = Offset(size.width * 0.38f, size.height * 0.75f),
      strokeWidth = 1.2.dp.toPx(),
      cap = StrokeCap.Round,
    )
  }
}

/**
 * Draws a triangle outline, a vertical bar, and a dot below the bar.
 */
@Composable
private fun WarningIcon(modifier: Modifier, tint: Color) {
  Canvas(modifier = modifier) {
    val stroke = Stroke(width = 1.9.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
    val w = size.width
    val h = size.height
    val tri = Path().apply {
      moveTo(w * 0.5f, h * 0.15f)
      lineTo(w * 0.9f, h * 0.85f)
      lineTo(w * 0.1f, h * 0.85f)
      close()
    }
    drawPath(tri, color = tint, style = stroke)
    drawLine(color = tint, start = Offset(w * 0.5f, h * 0.42f), end = Offset(w * 0.5f, h * 0.62f), strokeWidth = stroke.width, cap = StrokeCap.Round)
    // No style is given, so the dot is filled; its radius of half the stroke width makes it as
    // wide as the bar.
    drawCircle(color = tint, radius = stroke.width / 2f, center = Offset(w * 0.5f, h * 0.73f))
  }
}

/**
 * TinyIcon's when has a branch for each of these four constants, so adding one here requires
 * adding a drawing branch there.
 */
private enum class IconType {
  Megaphone,
  Clock,
  Shield,
  Moon,
}
