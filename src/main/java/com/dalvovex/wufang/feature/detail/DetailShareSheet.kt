/*
 * Builds the share sheet and carries out a share. DetailShareSheet lists every DetailShareTarget
 * under a preview, leaving out download when images cannot be saved, and reports the tapped target
 * through onShareContent. shareToTarget then acts on a target: clipboard copy, browser, gallery
 * save through MediaStore, or a plain-text send intent aimed at a known app's package, with the
 * system chooser as the fallback. labelRes and packageName map each target to its button label and
 * to the app it is sent to.
 */
package com.dalvovex.wufang.feature.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.component.DalvoVexBottomSheetHeader
import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * Exhaustive over the targets without an else, so adding a target without a label fails to
 * compile.
 */
private fun DetailShareTarget.labelRes(): Int = when (this) {
    DetailShareTarget.X -> R.string.detail_share_x
    DetailShareTarget.REDDIT -> R.string.detail_share_reddit
    DetailShareTarget.TELEGRAM -> R.string.detail_share_telegram
    DetailShareTarget.DISCORD -> R.string.detail_share_discord
    DetailShareTarget.WHATSAPP -> R.string.detail_share_whatsapp
    DetailShareTarget.WECHAT -> R.string.detail_share_wechat
    DetailShareTarget.WECHAT_MOMENTS -> R.string.detail_share_wechat_moments
    DetailShareTarget.DOWNLOAD -> R.string.detail_share_download
    DetailShareTarget.COPY -> R.string.detail_share_copy
    DetailShareTarget.BROWSER -> R.string.detail_share_browser
    DetailShareTarget.MORE -> R.string.detail_share_more
}

/** The app each target opens; the rest go through the system share chooser. */
private fun DetailShareTarget.packageName(): String? = when (this) {
    DetailShareTarget.X -> "com.twitter.android"
    DetailShareTarget.REDDIT -> "com.reddit.frontpage"
    DetailShareTarget.TELEGRAM -> "org.telegram.messenger"
    DetailShareTarget.DISCORD -> "com.discord"
    DetailShareTarget.WHATSAPP -> "com.whatsapp"
    // Both WECHAT targets send to the same package, so they behave the same in shareToTarget.
    DetailShareTarget.WECHAT, DetailShareTarget.WECHAT_MOMENTS -> "com.tencent.mm"
    else -> null
}

/**
 * The share sheet: a preview of what is shared ([content]) above one button per target. Without
 * [canSaveImage] the download target is left out.
 */
@Composable
fun DetailShareSheet(
    config: ExchangeRecommendDto,
    onShareContent: (DetailShareTarget, ShareContentMode, Bitmap?) -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit = { DetailShareContext(config) },
    canSaveImage: Boolean = true,
) {
    val colors = DalvovexColor.colors
    // Targets keep the enum's declaration order; only DOWNLOAD can be left out.
    val targets = DetailShareTarget.entries.filter { canSaveImage || it != DetailShareTarget.DOWNLOAD }
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            DalvoVexBottomSheetHeader(title = stringResource(R.string.detail_share_title), onClose = onDismiss)
            Box(modifier = Modifier.padding(horizontal = 20.dp)) { content() }
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                targets.forEach { target ->
                    Column(
                        modifier = Modifier
                            .width(72.dp)
                            .noRippleClickable { onShareContent(target, ShareContentMode.LINK, null) },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = Modifier.size(44.dp).clip(CircleShape).background(colors.surface2),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_share),
                                contentDescription = null,
                                tint = colors.text1,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                        Text(
                            text = stringResource(target.labelRes()),
                            style = DalvovexTypography.micro,
                            color = colors.text2,
                            maxLines = 1,
                            modifier = Modifier.padding(top = 6.dp),
                        )
                    }
                }
            }
        }
    }
}

/** The preview card of a share: image, title and description of the shared item. */
@Composable
fun DetailShareContext(shareDto: ExchangeRecommendDto) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface2)
            .padding(14.dp),
    ) {
        if (shareDto.image.isNotBlank()) {
            DalvoVexAsyncImage(
                model = shareDto.image,
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                shape = RoundedCornerShape(8.dp),
            )
        }
        Text(text = shareDto.title, style = DalvovexTypography.h4, color = colors.text1, maxLines = 2, overflow = TextOverflow.Ellipsis)
        val description = shareDto.desc.ifBlank { shareDto.content }
        if (description.isNotBlank()) {
            Text(
                text = description,
                style = DalvovexTypography.listDesc,
                color = colors.text2,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}

/**
 * Shares [recommend]'s link (or [bitmap], when given, for the download target) to [target]: copy to
 * the clipboard, open in the browser, save to the gallery, or send to an app (the system chooser
 * when the app is missing).
 */
fun shareToTarget(
    context: Context,
    target: DetailShareTarget,
    recommend: ExchangeRecommendDto,
    scope: CoroutineScope,
    mode: ShareContentMode,
    bitmap: Bitmap?,
) {
    // Title and url on separate lines with blank parts dropped, e.g. a blank title gives just the
    // url.
    val text = listOf(recommend.title, recommend.url).filter { it.isNotBlank() }.joinToString("\n")
    when (target) {
        DetailShareTarget.COPY -> {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds the url, or the joined text when the url is blank, with the title as
            // the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(recommend.title, recommend.url.ifBlank { text }))
            Toast.makeText(context, R.string.detail_share_copied, Toast.LENGTH_SHORT).show()
        }
        DetailShareTarget.BROWSER -> {
            if (recommend.url.isNotBlank()) {
                // startActivity throws when no app can open the url, and runCatching swallows
                // that; a blank url does nothing at all.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(recommend.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
        DetailShareTarget.DOWNLOAD -> {
            // Download needs a bitmap; without one the failure toast shows and nothing is
            // launched.
            if (bitmap == null) {
                Toast.makeText(context, R.string.detail_share_failed, Toast.LENGTH_SHORT).show()
                return
            }
            scope.launch {
                // Saving runs on the IO dispatcher; the toast follows once it returns, in the
                // scope's own context.
                val saved = withContext(Dispatchers.IO) { saveBitmapToGallery(context, bitmap) }
                Toast.makeText(
                    context,
                    if (saved) R.string.detail_share_saved else R.string.detail_share_failed,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        else -> {
            // Every other target, the app targets and MORE, sends the joined text as plain text.
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val packageName = target.packageName()
            // A copy of the send intent bound to the app's package; MORE has no package, so it
            // always gets the chooser.
            val direct = packageName?.let { Intent(send).setPackage(it) }
            // resolveActivity gives null when no app for that package can take the intent, and
            // then the chooser is used instead of failing.
            if (direct != null && direct.resolveActivity(context.packageManager) != null) {
                context.startActivity(direct)
            } else {
                // NEW_TASK is added to the chooser too, since context need not be an activity.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}

/**
 * Any exception gives false, as does a null insert or output stream.
 */
private fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Boolean = runCatching {
    val values = ContentValues().apply {
        // The current time in the name keeps repeated saves from sharing one display name.
        put(MediaStore.Images.Media.DISPLAY_NAME, "dalvovex_share_${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val resolver = context.contentResolver
    // runCatching is inline, so this return false leaves saveBitmapToGallery itself.
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    // compress reports whether the PNG was written; PNG is lossless, so the quality of 100 is
    // ignored.
    resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
}.getOrDefault(false)

