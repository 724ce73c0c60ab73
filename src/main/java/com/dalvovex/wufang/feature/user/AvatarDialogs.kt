/*
 * Draws two bottom-sheet dialogs for changing a user's avatar, and neither keeps any state of its
 * own. ChangeAvatarDialog shows three tappable option cards (camera, gallery, system avatar), each
 * built by AvatarOptionCard, and each tap goes straight to a caller callback. SystemAvatarDialog
 * shows a four-column grid of avatar URLs, or a loading or retry message when the list is empty.
 * The caller owns the list, the current selection and the loading flag, and must recompose these
 * dialogs with new values after onSelect, onRetry or onDismiss fires.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader

/** 更换头像方式选择对话框 */
@Composable
fun ChangeAvatarDialog(
    onDismiss: () -> Unit,
    onSystemAvatar: () -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit,
) {
    // Read once here so the gallery card can take colors.onBrand as its icon tint.
    val colors = DalvovexColor.colors

    // The sheet's own dismissal and the header's close button both call the same onDismiss, so the
    // caller sees one kind of close event either way.
    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            DalvoVexBottomSheetHeader(
                title = stringResource(R.string.hardcoded_cn_2314),
                onClose = onDismiss,
            )

            Spacer(modifier = Modifier.height(5.dp))

            // 拍照上传选项
            AvatarOptionCard(
                icon = DalvovexIcons.UserInfo.avatarCamera,
                gradientColors = listOf(Color(0xFF3D7BFF), Color(0xFF5CB0FF)),
                title = stringResource(R.string.hardcoded_cn_2315),
                subtitle = stringResource(R.string.hardcoded_cn_2316),
                onClick = onCamera,
            )

            // Only the gallery card overrides iconTint; the camera and system cards keep the
            // default white tint.
            Spacer(modifier = Modifier.height(8.dp))

            // 从相册选择选项
            AvatarOptionCard(
                icon = DalvovexIcons.UserInfo.avatarGallery,
                gradientColors = listOf(Color(0xFF10E090), Color(0xFF3DFFB0)),
                title = stringResource(R.string.hardcoded_cn_2317),
                subtitle = stringResource(R.string.hardcoded_cn_2318),
                onClick = onGallery,
                iconTint = colors.onBrand,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // 系统头像选项
            AvatarOptionCard(
                icon = DalvovexIcons.UserInfo.avatarSystem,
                gradientColors = listOf(Color(0xFF9D5CFF), Color(0xFF5C7DFF)),
                title = stringResource(R.string.hardcoded_cn_2319),
                subtitle = stringResource(R.string.hardcoded_cn_2320),
                onClick = onSystemAvatar,
            )

            // Bottom padding so the last card does not sit flush against the sheet edge.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * One 66dp option row. gradientColors must be non-empty, because first() is called on it for the
 * shadow colours and would throw on an empty list.
 */
@Composable
private fun AvatarOptionCard(
    icon: ImageVector,
    gradientColors: List<Color>,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    iconTint: Color = Color.White,
) {
    val colors = DalvovexColor.colors
    // Remembered so the same source survives recomposition; it is passed with indication = null,
    // so the whole card is tappable without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here: the 20dp horizontal padding comes before clip, background and
    // clickable, so it is an outer margin outside the card surface and outside the tap area. The
    // 14dp padding comes after clickable, so it stays inside both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colors.surface2)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // shadow is applied before clip so the glow draws outside the rounded square. Its ambient
        // colour is the first gradient colour at half alpha, and its spot colour is that same
        // colour at full strength.
        Box(
            modifier = Modifier
                .size(36.dp)
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(10.dp),
                    ambientColor = gradientColors.first().copy(alpha = 0.5f),
                    spotColor = gradientColors.first(),
                )
                .clip(RoundedCornerShape(10.dp))
                .background(
                    Brush.linearGradient(gradientColors),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription leaves this icon out of accessibility output; the title
            // and subtitle texts carry the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) takes all width left after the 36dp icon box, the 12dp spacer and the 14dp
        // chevron, which pushes the chevron to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = title,
                color = colors.text1,
                style = DalvovexTypography.cn14M,
            )

            Text(
                text = subtitle,
                color = colors.text3,
                style = DalvovexTypography.cn12R,
            )
        }

        Icon(
            imageVector = DalvovexIcons.Base.chevronRight,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.text3,
        )
    }
}

/** 系统头像选择弹窗 */
@Composable
fun SystemAvatarDialog(
    avatarList: List<String>,
    currentAvatar: String?,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Header, hint text and a 20dp gap are always shown; only the content below them depends on
    // the state.
    val colors = DalvovexColor.colors

    DalvoVexBottomSheetDialog(
        onDismiss = onDismiss,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            DalvoVexBottomSheetHeader(
                title = stringResource(R.string.hardcoded_cn_2321),
                onClose = onDismiss,
            )

            Text(
                text = stringResource(R.string.hardcoded_cn_3439),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = colors.text3,
                style = DalvovexTypography.cn12R,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Three cases. The loading text shows only while loading with nothing to show yet. An
            // empty list when not loading shows a retry prompt. Any non-empty list shows the grid
            // even while isLoading is true, so a refresh keeps the old avatars on screen.
            if (isLoading && avatarList.isEmpty()) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2322),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = colors.text3,
                    style = DalvovexTypography.cn12R,
                )
                Spacer(modifier = Modifier.height(24.dp))
            } else if (avatarList.isEmpty()) {
                // The whole prompt text is the retry tap target and has no ripple; tapping it only
                // calls onRetry and does not change anything here.
                Text(
                    text = stringResource(R.string.hardcoded_cn_2323),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onRetry,
                        ),
                    color = colors.text3,
                    style = DalvovexTypography.cn12R,
                )
                Spacer(modifier = Modifier.height(24.dp))
            } else {
                // Four fixed columns with 12dp gaps. Each cell is (width − 3×12dp) / 4, so a 336dp
                // content width gives (336 − 36) / 4 = 75dp square cells.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Selection is an exact string match against currentAvatar, so a null
                    // currentAvatar highlights nothing, and duplicate URLs in the list would all
                    // be highlighted.
                    items(avatarList) { avatarUrl ->
                        val isSelected = avatarUrl == currentAvatar
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .then(
                                    if (isSelected) {
                                        // The ring is drawn on the outer box, and the 2dp padding
                                        // that follows insets the image circle so the ring stays
                                        // visible around it instead of being covered.
                                        Modifier.border(
                                            2.dp, colors.brand500, CircleShape,
                                        )
                                    } else {
                                        // Unselected cells get no border but keep the same 2dp
                                        // padding, so all images stay the same size.
                                        Modifier
                                    },
                                )
                                .padding(2.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The clickable sits on the inner circle, so taps in the 2dp padding
                            // ring do not select. onSelect only reports the URL; this dialog
                            // neither closes nor moves the highlight until the caller passes a new
                            // currentAvatar.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                                    .background(colors.surface2)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { onSelect(avatarUrl) },
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Fills the clipped circle, so the loaded image shows as a round
                                // avatar over the surface2 placeholder colour.
                                DalvoVexAsyncImage(
                                    model = avatarUrl,
                                    modifier = Modifier.fillMaxSize(),
                                    contentDescription = "System Avatar",
                                )
                            }
                        }
                    }
                }

                // Bottom spacing, matching the 24dp used after the loading and retry messages.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
