/*
 * Shows a full-screen dialog that puts the installed version name next to the one in a VersionDto,
 * lists release notes and offers to defer or open the store listing. VersionUpdateDialog hosts a
 * ComposeView, links its view tree to the activity, and passes callbacks into
 * VersionUpdateDialogContent. That function fills blank DTO fields with fixed fallbacks and hands
 * them to the private card layout. Deferring or cancelling writes today's date to
 * SharedPreferences, and show() reads it back and stays silent for the rest of that day unless
 * forceShowDialog is set. Choosing update dismisses the dialog and sends a view intent to the
 * store app, falling back to the web listing, while note text passes through annotatedVersionNote
 * to turn <b> tags into emphasised spans.
 */
package com.dalvovex.wufang.feature.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dalvovex.wufang.core.designsystem.component.DalvoVexCenterDialogOverlay
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.data.remote.dto.VersionDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UpdateNoteDto

/**
 * Dialog window owned by the given activity. isCancelable and isBackCancelable decide which cancel
 * routes are open, and forceShowDialog skips the daily suppression check in show().
 */
class VersionUpdateDialog(
    private val activity: Activity,
    private val versionDto: VersionDto,
    private val isCancelable: Boolean = false,
    private val isBackCancelable: Boolean = false,
    private val forceShowDialog: Boolean // 是否强制弹出对话框
) : Dialog(activity) {

    /**
     * Name of the SharedPreferences file whose single VERSION_UPDATE_CANCEL_DATE entry holds the
     * day of the last deferral. recordDismissState writes that entry and getDismissDate reads it.
     */
    private companion object {
        const val PREF_NAME = "version_update_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView below, because the platform refuses window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val composeView = ComposeView(activity)
        // Compose looks up lifecycle, ViewModel-store and saved-state owners through the view
        // tree. A dialog window does not carry the activity's owners, so they are attached to the
        // ComposeView here, and nothing is attached when the Activity is not a ComponentActivity.
        val owner = activity as? ComponentActivity
        if (owner != null) {
            composeView.setViewTreeLifecycleOwner(owner)
            composeView.setViewTreeViewModelStoreOwner(owner)
            composeView.setViewTreeSavedStateRegistryOwner(owner)
        }

        composeView.setContent {
            DalvoVexTheme {
                // The overlay's own dismiss request is honoured only when at least one cancel flag
                // is true, and it records the deferral date before closing.
                DalvoVexCenterDialogOverlay(
                    onDismissRequest = {
                        if (isCancelable || isBackCancelable) {
                            recordDismissState()
                            dismiss()
                        }
                    },
                ) {
                    // The later button records the deferral and dismisses whatever the cancel
                    // flags say. The update button dismisses without recording, so another show()
                    // on the same day can still appear. getCurrentVersionName runs again each time
                    // this content lambda recomposes.
                    VersionUpdateDialogContent(
                        versionDto = versionDto,
                        currentVersion = getCurrentVersionName(),
                        onDismiss = {
                            recordDismissState()
                            dismiss()
                        },
                        onUpdate = {
                            dismiss()
                            jumpToGooglePlay()
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    )
                }
            }
        }

        setContentView(composeView)
        // setCancelable covers the back key and setCanceledOnTouchOutside covers taps outside the
        // window, so isCancelable drives the first and isBackCancelable the second.
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isBackCancelable)
        // A cancel by back key or outside tap records today's date the same way the later button
        // does, so it also counts as a deferral for the day.
        setOnCancelListener { recordDismissState() }

        // Stretches the window over the whole screen with a transparent background, no decor
        // padding and no dim, leaving the Compose overlay to draw the backdrop and centre the
        // card.
        window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            val windowParams = attributes
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.dimAmount = 0.0f
            // blurBehindRadius is available only from Android 12 (API level S), so the radius, in
            // pixels, and the blur flag are set only there. Older devices get an undimmed,
            // unblurred backdrop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                windowParams.blurBehindRadius = 28
                addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
            // Assigning attributes back is what makes the window apply the edited width, height,
            // dim and blur values.
            attributes = windowParams
        }
    }

    override fun show() {
        // The stored date is not read at all here, so the dialog appears even right after a
        // deferral on the same day.
        if (forceShowDialog) {
            super.show()
            return
        }
        // 如果之前点击了取消按钮，今天的版本更新对话框就不再弹出，直到第二天
        val dismissDate = getDismissDate()
        // TextUtils.equals treats null as unequal to any string, so a first run with nothing
        // stored shows the dialog. Both values come from todayDate's pattern, so a date written
        // earlier today matches exactly, while any earlier day's value differs and lets the dialog
        // through.
        if (TextUtils.equals(dismissDate, todayDate())) {
            return
        }
        super.show()
    }

    /**
     * Only the latest deferral day is kept, because each call overwrites the one key. The KTX edit
     * block applies the change asynchronously, so the write may finish after dismiss() has already
     * run.
     */
    private fun recordDismissState() {
        val sp = activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
        sp.edit {
            putString(VERSION_UPDATE_CANCEL_DATE, todayDate())
        }
    }

    /**
     * Returns null until recordDismissState has run at least once for this app's stored data.
     */
    private fun getDismissDate(): String? {
        return activity.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
            .getString(VERSION_UPDATE_CANCEL_DATE, null)
    }

    /**
     * Uses the default time zone, so the day boundary follows the device clock. Stored and
     * compared values share this pattern and locale, which keeps them comparable as long as the
     * locale does not change between calls.
     */
    private fun todayDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * 获取当前应用版本名称。
     * @return 当前版本名称字符串
     */
    fun getCurrentVersionName(): String {
        // Looks up the installed package's versionName. A null versionName and any exception from
        // the lookup both end in the literal "Unknown", so the header always has text to show.
        return try {
            val packageInfo: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            packageInfo.versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * 跳转到 Google Play 商店
     */
    private fun jumpToGooglePlay() {
        // Tries the store app first: pinning the intent to the Play Store package means the market
        // URI resolves only when that app is installed.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${activity.packageName}")
            intent.setPackage("com.android.vending")
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                // 如果 Google Play 不可用，尝试使用浏览器打开
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                // Clearing the package lets any app that handles the https listing take the same
                // intent. If nothing resolves, the tap ends silently with the dialog already
                // dismissed.
                intent.setPackage(null)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // Runs after any exception from the first attempt. It builds a fresh web-listing
            // intent with no package and swallows its own failure, so no Exception escapes this
            // method.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            } catch (e2: Exception) {
                // 忽略错误
            }
        }
    }
}

/**
 * Fixed display strings: UPDATE_LATER and UPDATE_NOW label the two buttons, and UPDATE_TITLE and
 * UPDATE_SECTION_TITLE head the card and the notes list. The next-version, size and release labels
 * are used only when the matching VersionDto field is null or blank.
 */
private const val UPDATE_LATER = "稍后再说"
private const val UPDATE_NEXT_VERSION = "v2.5.0"
private const val UPDATE_NOW = "立即更新"
private const val UPDATE_RELEASE_LABEL = "2 天前发布"
private const val UPDATE_SECTION_TITLE = "本次更新"
private const val UPDATE_SIZE_LABEL = "42.6 MB"
private const val UPDATE_TITLE = "发现新版本"
/**
 * SharedPreferences key inside PREF_NAME. It is file-private but top-level, so the dialog class
 * reads and writes it directly.
 */
private const val VERSION_UPDATE_CANCEL_DATE = "version_update_cancel_date"

/**
 * Public entry point that turns a VersionDto into plain display values. Each text field falls back
 * to its constant when null or blank: a version of "" or "  " shows UPDATE_NEXT_VERSION. A null
 * desc becomes an empty list, which hides the notes section.
 */
@Composable
fun VersionUpdateDialogContent(
    versionDto: VersionDto,
    currentVersion: String,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    VersionUpdateContent(
        currentVersion = currentVersion,
        remoteVersion = versionDto.version?.takeIf { it.isNotBlank() } ?: UPDATE_NEXT_VERSION,
        size = versionDto.size?.takeIf { it.isNotBlank() } ?: UPDATE_SIZE_LABEL,
        created = versionDto.created?.takeIf { it.isNotBlank() } ?: UPDATE_RELEASE_LABEL,
        notes = versionDto.desc.orEmpty(),
        onDismiss = onDismiss,
        onUpdate = onUpdate,
        modifier = modifier.fillMaxWidth(),
    )
}

/**
 * Stateless card laid out top to bottom: a gradient header with logo, title and version arrow, two
 * meta chips, an optional notes list, then two equal-width buttons. Every action leaves through
 * onDismiss or onUpdate.
 */
@Composable
private fun VersionUpdateContent(
    currentVersion: String,
    remoteVersion: String,
    size: String,
    created: String,
    notes: List<UpdateNoteDto>,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF121214),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column {
            // Header band with a translucent two-colour gradient behind padded content, so the
            // card's dark container still shows through it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0x6610E090),
                                Color(0x403D7BFF),
                            ),
                        ),
                    )
                    .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 18.dp),
            ) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(13.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            Color(0xFF10E090),
                                            Color(0xFF3DFFB0),
                                        ),
                                    ),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The tint recolours the vector with the same colour its stroke is
                            // already built with, centred inside the 44 dp rounded gradient tile.
                            Icon(
                                imageVector = rememberVersionUpdateLogo(),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = Color(0xFF062012),
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                        ) {
                            Text(
                                text = UPDATE_TITLE,
                                color = Color(0xFFEFF2F5),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Shows the installed version, an arrow, then the remote version
                                // emphasised. "Unknown" appears here when the package lookup
                                // failed.
                                Text(
                                    text = currentVersion,
                                    color = Color(0xFF92A0AA),
                                    style = TextStyle(fontSize = 12.sp),
                                )
                                Text(
                                    text = "→",
                                    color = Color(0xFF66727C),
                                    style = DalvovexTypography.cn10R,
                                )
                                Text(
                                    text = remoteVersion,
                                    color = Color(0xFF10E090),
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // The size and release chips show whatever VersionUpdateDialogContent
                    // resolved, fallback text included.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        VersionMetaChip(text = size, icon = rememberPackageIcon())
                        VersionMetaChip(text = created, icon = rememberClockIcon())
                    }
                }
            }

            // The whole notes block, section title included, is skipped when the list is empty,
            // which leaves the buttons directly under the header.
            if (notes.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    Text(
                        text = UPDATE_SECTION_TITLE,
                        color = Color(0xFF7E8790),
                        style = TextStyle(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                    // Each note's type picks a tag and a string-resource label: "1" gives new and
                    // "2" gives impr. A null type defaults to "3", which, like any other value,
                    // lands on fix. A null content becomes an empty description.
                    notes.forEach { note ->
                        val content = note.content.orEmpty()
                        val (tag, label) = when (note.type ?: "3") {
                            "1" -> "new" to stringResource(R.string.hardcoded_cn_3668)
                            "2" -> "impr" to stringResource(R.string.hardcoded_cn_3669)
                            else -> "fix" to stringResource(R.string.hardcoded_cn_3670)
                        }
                        // Each note becomes one VersionUpdateNoteRow, stacked 9 dp apart by the
                        // enclosing column.
                        VersionUpdateNoteRow(
                            note = VersionUpdateNote(
                                type = tag,
                                label = label,
                                description = content,
                            ),
                        )
                    }
                }
            }

            // Weight 1f on both buttons splits the row evenly after the 10 dp gap, and top
            // alignment keeps them level.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF23232A),
                        contentColor = Color(0xFF95A0AA),
                        disabledContainerColor = Color(0xFF23232A),
                        disabledContentColor = Color(0xFF95A0AA),
                    ),
                ) {
                    Text(UPDATE_LATER)
                }
                Button(
                    onClick = onUpdate,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF10E090),
                        contentColor = Color(0xFF062012),
                    ),
                ) {
                    Text(
                        text = UPDATE_NOW,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
private fun VersionUpdateNoteRow(
    note: VersionUpdateNote,
) {
    // Renders the note's description with <b> spans emphasised. No maxLines is set, so long notes
    // wrap over as many lines as they need.
    val colors = DalvovexColor.colors
    Text(
        text = annotatedVersionNote(note.description),
        color = colors.text2,
        overflow = TextOverflow.Visible,
        style = DalvovexTypography.mix12R.copy(
            lineHeight = 18.sp,
        ),
    )
}

@Composable
private fun VersionMetaChip(
    text: String,
    icon: ImageVector? = null,
) {
    // The optional 10 dp icon is tinted with the theme's text2 colour, which overrides the stroke
    // colour built into the vector. A null icon leaves only the text in the pill.
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(horizontal = 7.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = colors.text2,
            )
        }
        Text(
            text = text,
            color = colors.text2,
            style = DalvovexTypography.mix11R,
        )
    }
}

// Renders text wrapped in <b>…</b> as semibold spans in the emphasis colour (by default the version
// dialog's light grey); the tags themselves are dropped.
internal fun annotatedVersionNote(text: String, emphasis: Color = Color(0xFFEFF2F5)): AnnotatedString {
    // The lazy .*? makes each match stop at the nearest </b>, so "<b>a</b> and <b>b</b>" gives two
    // spans rather than one covering the middle. Because '.' does not match line breaks, a tag
    // pair split across lines stays as literal text.
    val regex = Regex("<b>(.*?)</b>")
    // Holds the first index of text not yet copied into the builder.
    var cursor = 0
    val builder = AnnotatedString.Builder()
    for (match in regex.findAll(text)) {
        val start = match.range.first
        // Copies the plain text between the previous match and this one. Adjacent matches leave
        // nothing to copy.
        if (start > cursor) {
            builder.append(text.substring(cursor, start))
        }
        val value = match.groups[1]?.value ?: ""
        // Only the captured inner text gets the style. pop() closes the span so the text after it
        // returns to the base style.
        builder.pushStyle(
            SpanStyle(
                color = emphasis,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        builder.append(value)
        builder.pop()
        // range.last is inclusive, hence the +1. For "a<b>B</b>c" the match covers indices 1..8,
        // so "a" is copied plain, "B" is styled, and cursor becomes 9.
        cursor = match.range.last + 1
    }
    // Appends the tail after the last match, or the whole string when nothing matched. An unclosed
    // <b> therefore stays as literal text.
    if (cursor < text.length) {
        builder.append(text.substring(cursor))
    }
    return builder.toAnnotatedString()
}

/**
 * remember keeps one built ImageVector per call site across recompositions instead of rebuilding
 * the path. The 22-unit viewport at a 22 dp default size maps one path unit to one dp, and the
 * path is stroke-only with round caps and joins.
 */
@Composable
private fun rememberVersionUpdateLogo(): ImageVector =
    remember {
        ImageVector.Builder(
            name = "VersionUpdateLogo",
            defaultWidth = 22.dp,
            defaultHeight = 22.dp,
            viewportWidth = 22f,
            viewportHeight = 22f,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(11.0007f, 2.75f)
                verticalLineTo(13.75f)
                moveTo(15.584f, 9.1667f)
                lineTo(11.0007f, 13.75f)
                lineTo(6.4173f, 9.1667f)
                moveTo(4.584f, 19.25f)
                horizontalLineTo(17.4173f)
            }.nodes,
            stroke = SolidColor(Color(0xFF062012)),
            strokeLineWidth = 1.65f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ).build()
    }

/**
 * Stroke-only vector in a 10-unit viewport, sized for the 10 dp chip icon and built from two
 * paths. It is cached with remember, and VersionMetaChip's tint overrides its built-in stroke
 * colour.
 */
@Composable
private fun rememberPackageIcon(): ImageVector =
    remember {
        ImageVector.Builder(
            name = "PackageIcon",
            defaultWidth = 10.dp,
            defaultHeight = 10.dp,
            viewportWidth = 10f,
            viewportHeight = 10f,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(8.75f, 6.66646f)
                verticalLineTo(3.33313f)
                curveTo(8.74985f, 3.18699f, 8.71127f, 3.04347f, 8.63814f, 2.91695f)
                curveTo(8.56501f, 2.79043f, 8.45989f, 2.68536f, 8.33333f, 2.6123f)
                lineTo(5.41667f, 0.94563f)
                curveTo(5.28998f, 0.87249f, 5.14628f, 0.833984f, 5.0f, 0.833984f)
                curveTo(4.85372f, 0.833984f, 4.71002f, 0.87249f, 4.58333f, 0.94563f)
                lineTo(1.66667f, 2.6123f)
                curveTo(1.54011f, 2.68536f, 1.43499f, 2.79043f, 1.36186f, 2.91695f)
                curveTo(1.28873f, 3.04347f, 1.25015f, 3.18699f, 1.25f, 3.33313f)
                verticalLineTo(6.66646f)
                curveTo(1.25015f, 6.8126f, 1.28873f, 6.95612f, 1.36186f, 7.08264f)
                curveTo(1.43499f, 7.20916f, 1.54011f, 7.31423f, 1.66667f, 7.3873f)
                lineTo(4.58333f, 9.05396f)
                curveTo(4.71002f, 9.1271f, 4.85372f, 9.16561f, 5.0f, 9.16561f)
                curveTo(5.14628f, 9.16561f, 5.28998f, 9.1271f, 5.41667f, 9.05396f)
                lineTo(8.33333f, 7.3873f)
                curveTo(8.45989f, 7.31423f, 8.56501f, 7.20916f, 8.63814f, 7.08264f)
                curveTo(8.71127f, 6.95612f, 8.74985f, 6.8126f, 8.75f, 6.66646f)
                close()
            }.nodes,
            stroke = SolidColor(Color(0xFFA8A8B3)),
            strokeLineWidth = 0.729167f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(1.36328f, 2.90039f)
                lineTo(5.00078f, 5.00456f)
                lineTo(8.63828f, 2.90039f)
                moveTo(5.00078f, 9.20039f)
                verticalLineTo(5.00039f)
            }.nodes,
            stroke = SolidColor(Color(0xFFA8A8B3)),
            strokeLineWidth = 0.729167f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ).build()
    }

/**
 * Built the same way as the package icon: two stroke-only paths in a 10-unit viewport, cached per
 * call site and recoloured by the chip's tint.
 */
@Composable
private fun rememberClockIcon(): ImageVector =
    remember {
        ImageVector.Builder(
            name = "ClockIcon",
            defaultWidth = 10.dp,
            defaultHeight = 10.dp,
            viewportWidth = 10f,
            viewportHeight = 10f,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(5.00065f, 9.16732f)
                curveTo(7.30184f, 9.16732f, 9.16732f, 7.30184f, 9.16732f, 5.00065f)
                curveTo(9.16732f, 2.69946f, 7.30184f, 0.833984f, 5.00065f, 0.833984f)
                curveTo(2.69946f, 0.833984f, 0.833984f, 2.69946f, 0.833984f, 5.00065f)
                curveTo(0.833984f, 7.30184f, 2.69946f, 9.16732f, 5.00065f, 9.16732f)
                close()
            }.nodes,
            stroke = SolidColor(Color(0xFFA8A8B3)),
            strokeLineWidth = 0.729167f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ).addPath(
            pathData = PathBuilder().apply {
                moveTo(5.0f, 2.5f)
                verticalLineTo(5.0f)
                lineTo(6.66667f, 5.83333f)
            }.nodes,
            stroke = SolidColor(Color(0xFFA8A8B3)),
            strokeLineWidth = 0.729167f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ).build()
    }
