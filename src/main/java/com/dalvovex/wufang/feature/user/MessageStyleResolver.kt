/*
 * Chooses the icon, tint and background for a message from its category and child code, and
 * returns null when the row should get no local icon. resolve classifies and normalizes exactly as
 * the route dispatcher does, then delegates by category. Subscription pushes map only known child
 * codes and return null for others. System notices always get a style, with a neutral text2 tint
 * on surface2. The functions are composable because the colors come from the theme.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * 将 message.type / message.childType 映射为本地图标和颜色。
 */
object MessageStyleResolver {

    @Composable
    fun resolve(type: String?, childType: String?, typeKey: String? = null): MessageIconStyle? {
        val category = MessageCategory.from(type, typeKey)
        // Uses the same normalization as routing, so " 3.0" and "3" pick the same style.
        val normalizedChildType = childType?.trim()?.removeSuffix(".0").orEmpty()
        return when (category) {
            // Info-dynamic and unknown categories both yield null, which leaves the row with no
            // icon style from this resolver.
            MessageCategory.InfoDynamic -> null
            MessageCategory.SubscriptionPush -> resolveSubscriptionPushStyle(normalizedChildType)
            MessageCategory.SystemNotice -> resolveSystemNoticeStyle(normalizedChildType)
            is MessageCategory.Unknown -> null
        }
    }

    @Composable
    private fun resolveSubscriptionPushStyle(childType: String): MessageIconStyle? {
        return when (childType) {
            // Most backgrounds are fixed RGBA colors with low alpha, 30 of 255 or about 12%,
            // instead of being derived from the tint.
            MessageCategory.SubscriptionPush.Child.PRICE_CHANGE.code -> MessageIconStyle(
                icon = DalvovexIcons.Message.priceChange,
                iconTint = DalvovexColor.colors.down,
                iconBackground = Color(255, 59, 92, 30)
            )
            MessageCategory.SubscriptionPush.Child.WHALE_TRACKING.code -> MessageIconStyle(
                icon = DalvovexIcons.Message.whaleTracking,
                iconTint = DalvovexColor.colors.info,
                iconBackground = Color(61, 123, 255, 35)
            )
            MessageCategory.SubscriptionPush.Child.AUTHOR_DYNAMIC.code -> MessageIconStyle(
                icon = DalvovexIcons.Message.authorDynamic,
                iconTint = DalvovexColor.colors.purple,
                iconBackground = Color(157, 92, 255, 35)
            )
            // Topic push is the exception: its background is its own tint at 0.14 alpha, so it
            // follows theme changes.
            MessageCategory.SubscriptionPush.Child.TOPIC_PUSH.code -> MessageIconStyle(
                icon = DalvovexIcons.Message.topicPush,
                iconTint = DalvovexColor.colors.accent500,
                iconBackground = DalvovexColor.colors.accent500.copy(alpha = 0.14f)
            )
            MessageCategory.SubscriptionPush.Child.FUNDING_DYNAMICS.code -> MessageIconStyle(
                icon = DalvovexIcons.Message.fundingDynamics,
                iconTint = DalvovexColor.colors.brand500,
                iconBackground = Color(16, 224, 144, 30)
            )
            else -> null
        }
    }

    @Composable
    private fun resolveSystemNoticeStyle(childType: String): MessageIconStyle? {
        // Unrecognized system child codes, including an empty one, reuse the system-message icon,
        // so a system notice never resolves to null.
        val icon = when (childType) {
            MessageCategory.SystemNotice.Child.LOGIN_REMINDER.code ->
                DalvovexIcons.Message.loginReminder
            MessageCategory.SystemNotice.Child.VERSION_UPDATE.code ->
                DalvovexIcons.Message.versionUpdate
            MessageCategory.SystemNotice.Child.SYSTEM_MESSAGE.code ->
                DalvovexIcons.Message.systemMessage
            else -> DalvovexIcons.Message.systemMessage
        }
        return MessageIconStyle(
            icon = icon,
            iconTint = DalvovexColor.colors.text2,
            iconBackground = DalvovexColor.colors.surface2
        )
    }
}
