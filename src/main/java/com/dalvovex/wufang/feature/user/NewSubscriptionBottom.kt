/*
 * Renders the bottom bar of a subscription form: a thin divider, a usage line that shows the
 * user's subscription count against a fixed cap of 20 with an optional upgrade link, and a
 * full-width brand-coloured submit button. The caller owns all state: the bar only reads
 * isSubmitting, isEditMode and userInfo, and reports taps through onSubmit and onUpgradeClick.
 * While a submission runs, the button ignores taps, hides its check icon and swaps its label. The
 * check icon comes from a private helper that builds an ImageVector once and remembers it.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UserInfoDto

/**
 * With the defaults, a null userInfo shows "0 / 20" and the upgrade link, and the passed modifier
 * styles only the outer Column, not the inner row or button.
 */
@Composable
fun NewSubscriptionBottom(
    isSubmitting: Boolean,
    isEditMode: Boolean = false,
    userInfo: UserInfoDto? = null,
    onSubmit: () -> Unit,
    onUpgradeClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg1),
    ) {
        HorizontalDivider(thickness = 0.5.dp, color = DalvovexColor.colors.border)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // If userInfo, stats or the count is null, this falls back to "0", so the bar reads "0
            // / 20" before user data arrives.
            val currentCount = (userInfo?.stats?.subscriptionCount ?: "0")
            // The cap is a literal, not read from userInfo, and is only shown; nothing here stops
            // onSubmit when the count reaches it.
            val maxCount = "20"
            val planCode = userInfo?.membership?.planCode
            // Free or unknown plans get the upgrade link
            val showUpgrade = planCode == "free" || planCode.isNullOrEmpty()
            // Three spans build one line: the prefix and suffix strings in text3 wrap a
            // brand-coloured ratio, for example prefix + "3 / 20" + suffix.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = DalvovexColor.colors.text3)) {
                        append(stringResource(R.string.hardcoded_cn_3510))

                    }
                    withStyle(SpanStyle(color = DalvovexColor.colors.brand)) {
                        append(currentCount)
                        append(" / ")
                        append(maxCount)
                    }
                    withStyle(SpanStyle(color = DalvovexColor.colors.text3)) {
                        append(stringResource(R.string.hardcoded_cn_3511))

                    }
                },
                style = DalvovexTypography.cn12R,
            )
            if (showUpgrade) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2363),
                    modifier = Modifier.clickable { onUpgradeClick() },
                    color = DalvovexColor.colors.accent500,
                    style = DalvovexTypography.cn12S,
                )
            }
        }

        // Padding comes before height, so the button itself is 48dp tall inside 72dp of total
        // height, and clip and background cover only that inner area. Putting clickable after clip
        // keeps the ripple inside the rounded corners, and enabled = !isSubmitting drops repeat
        // taps while a submission is running.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(DalvovexColor.colors.brand)
                .clickable(enabled = !isSubmitting) { onSubmit() },
            contentAlignment = Alignment.Center,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // While submitting, the icon and its 6dp spacer are left out, so the label alone
                // sits centred in the button.
                if (!isSubmitting) {
                    Icon(
                        imageVector = rememberCreateSubscriptionCheckIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = DalvovexColor.colors.onBrand,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                }
                // isSubmitting is checked first, so its label wins even in edit mode; otherwise
                // the label depends on whether this is an edit or a create.
                Text(
                    text = when {
                        isSubmitting -> stringResource(R.string.hardcoded_cn_3512)
                        isEditMode -> stringResource(R.string.hardcoded_cn_3085)
                        else -> stringResource(R.string.hardcoded_cn_3513)
                    },
                    style = DalvovexTypography.cn14R.copy(
                        color = DalvovexColor.colors.onBrand,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }

    }
}

@Composable
private fun rememberCreateSubscriptionCheckIcon(): ImageVector {
    // remember with no keys builds the vector once for this call site and reuses it on every
    // recomposition. The black stroke is only a base colour, because the Icon tint repaints it in
    // onBrand.
    return remember {
        ImageVector.Builder(
            name = "CreateSubscriptionCheck",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The path is stroke-only with no fill and has round caps. Its 24-unit viewport
            // matches the 24dp default size, so one path unit equals one dp.
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.596f,
                strokeLineCap = StrokeCap.Round,
            ) {
                // Draws a check mark: from the upper right down to the bottom corner, a short
                // curve that rounds that corner, then up to the end of the short left arm.
                moveTo(18.8184f, 6.89941f)
                lineTo(9.22246f, 16.4953f)
                curveTo(9.06793f, 16.6498f, 8.81784f, 16.6513f, 8.66151f, 16.4986f)
                lineTo(4.65476f, 12.5845f)
            }
        }.build()
    }
}
