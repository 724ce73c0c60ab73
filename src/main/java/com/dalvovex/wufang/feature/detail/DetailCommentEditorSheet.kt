/*
 * Edits a comment as a TextFieldValue plus a list of atoms, which are index ranges in the text
 * marking picked mentions and inserted emoji. Every edit goes through onTextChange, which moves or
 * drops atoms and looks back from the cursor for the last trigger character to start or end a
 * mention search. insert splices text at the selection and serves both emoji taps and
 * selectMention, which replaces the typed trigger and keyword with the picked label. Picked images
 * are uploaded in one coroutine each while a counter tracks the running ones. On send,
 * buildSegments turns the text and atoms into segments, and only images that finished uploading
 * are passed along.
 */
package com.dalvovex.wufang.feature.detail

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.CommentMentionItemDto
import com.dalvovex.wufang.feature.component.noRippleClickable

/** Titles of the emoji panel's groups; [CommentEmojiGroups] holds the emoji of each. */
internal val CommentEmojiTitle = listOf("😀", "👍", "🔥")

/**
 * Indexed by emojiGroup, in the same order as CommentEmojiTitle.
 */
private val CommentEmojiGroups = listOf(
    listOf("😀", "😂", "🤔", "😎", "😭", "😡"),
    listOf("👍", "👎", "👏", "🙏", "💪", "🤝"),
    listOf("🔥", "🚀", "💎", "📈", "📉", "💰"),
)

/** A lazy-list key function that never gives null (the index stands in). */
private fun ((Int) -> Any?).nonNullKey(): (Int) -> Any = { index -> this(index) ?: index }

/**
 * Typing one of these starts a mention search; atomKind maps each to the kind of its atom.
 */
private val CommentMentionTriggerChars = listOf("@", "$", "#")

/**
 * Any trigger other than @ and # is taken as an asset, which with the trigger list above means $.
 */
private fun String.atomKind(): CommentEditorAtomKind = when (this) {
    "@" -> CommentEditorAtomKind.User
    "#" -> CommentEditorAtomKind.Topic
    else -> CommentEditorAtomKind.Asset
}

/**
 * The text as segments: mentions as mention segments, the rest as text segments.
 */
private fun buildSegments(text: String, atoms: List<CommentEditorAtom>): List<Segment> {
    // Example: text "hi @Bob x" with a user atom 3..8 gives a text segment "hi ", a mention
    // segment and a text segment "x"; the mention segment carries no text, so the label and its
    // trailing space are not repeated.
    val segments = mutableListOf<Segment>()
    var cursor = 0
    // Emoji atoms are skipped so emoji stay inside text segments, and atoms whose range no longer
    // fits the text are ignored.
    atoms.filter { it.kind != CommentEditorAtomKind.Emoji && it.isValid(text.length) }
        .sortedBy { it.start }
        .forEach { atom ->
            if (atom.start > cursor) segments += Segment(text = text.substring(cursor, atom.start))
            segments += Segment(type = "mention", trigger = atom.trigger, group = atom.group, id = atom.id, name = atom.name)
            cursor = atom.end
        }
    // The tail after the last atom; an empty text with no atoms gives an empty list.
    if (cursor < text.length) segments += Segment(text = text.substring(cursor))
    return segments
}

/**
 * The comment editor: text with @ / $ / # mentions picked from the search results, emoji, and up
 * to nine images uploaded as they are picked. Send is enabled once there is text or an image and
 * no upload is running.
 */
@Composable
fun DetailCommentEditorSheet(
    request: DetailWebCommentRequest,
    mentionSearchState: DetailMentionSearchUiState,
    onMentionSearch: (String, String, String) -> Unit,
    onMentionDismiss: () -> Unit,
    onDismiss: () -> Unit,
    isSubmitting: Boolean,
    onImageUpload: suspend (Context, Uri) -> ApiResult<String>,
    onSend: (List<Segment>, List<String>) -> Unit,
) {
    val colors = DalvovexColor.colors
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Atom positions are indexes into value.text, so the text and the atoms are always replaced
    // together.
    var value by remember { mutableStateOf(TextFieldValue("")) }
    var atoms by remember { mutableStateOf(listOf<CommentEditorAtom>()) }
    // A snapshot state list, so thumbnails and the send button follow adds, upload results and
    // removals.
    val images = remember { mutableStateListOf<CommentSelectedImage>() }
    // Count of uploads still running: raised when an image is picked and lowered when its upload
    // returns; send stays disabled until it is 0.
    var uploading by remember { mutableIntStateOf(0) }
    var showEmoji by remember { mutableStateOf(false) }
    val emojiGroup = remember { mutableIntStateOf(0) }
    // Held as a state object rather than a delegate because it is handed to the mention tab
    // content.
    val mentionKeyword = remember { mutableStateOf("") }
    // The trigger of the mention being typed, null when no search is open; while set, the mention
    // panel is shown.
    var mentionTrigger by remember { mutableStateOf<String?>(null) }

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null && images.size < 9 && images.none { it.uri == uri }) {
            images += CommentSelectedImage(uri)
            uploading++
            scope.launch {
                // The upload suspends, so the image is looked up again by uri afterwards, since it
                // may have moved or been removed meanwhile.
                val result = onImageUpload(context, uri)
                val index = images.indexOfFirst { it.uri == uri }
                // Success stores the returned url on the image and a failure removes it from the
                // strip; if the user already removed it, only the counter changes.
                if (result is ApiResult.Success && index >= 0) {
                    images[index] = images[index].copy(uploadUrl = result.data)
                } else if (index >= 0) {
                    images.removeAt(index)
                }
                uploading--
            }
        }
    }

    // Replaces the range from replaceFrom to the selection end with text; the default start is the
    // selection start, so an emoji overwrites any selected text.
    fun insert(text: String, atom: CommentEditorAtom? = null, replaceFrom: Int = value.selection.start) {
        val start = replaceFrom.coerceIn(0, value.text.length)
        // end is kept at or after start, so a selection end before replaceFrom turns the call into
        // a pure insert.
        val end = value.selection.end.coerceIn(start, value.text.length)
        val newText = value.text.substring(0, start) + text + value.text.substring(end)
        val delta = text.length - (end - start)
        // Atoms at or after the replaced range move by delta, atoms wholly before it stay, and any
        // atom overlapping it is dropped; the new atom, if any, takes the inserted range. Example:
        // "hi @bo" with the cursor at 6 and replaceFrom 3, inserting "@Bob " gives "hi @Bob ",
        // delta 2, and an atom 3..8.
        atoms = atoms.mapNotNull { if (it.start >= end) it.shifted(delta) else it.takeIf { atom -> atom.end <= start } } +
            listOfNotNull(atom?.copy(start = start, end = start + text.length))
        // The cursor goes right after the inserted text, collapsing any selection.
        value = TextFieldValue(newText, TextRange(start + text.length))
    }

    fun onTextChange(newValue: TextFieldValue) {
        // Positive when text was added, negative when removed; cursor is where the edit ended in
        // the new text.
        val delta = newValue.text.length - value.text.length
        val cursor = newValue.selection.start
        // Atoms the edit touched are dropped; the ones after it move with the text.
        atoms = if (newValue.text == value.text) atoms else atoms.mapNotNull { atom ->
            when {
                // An atom ending at or before the edit's start is kept; for an insertion that
                // start is cursor minus delta, for a deletion the cursor itself.
                atom.end <= cursor - delta.coerceAtLeast(0) -> atom
                // An atom starting at or after the edit's old end moves by delta. Example: "hi
                // @Bob x" with atom 3..8; typing one character at 0 gives cursor 1 and delta 1, so
                // the atom becomes 4..9, while deleting the o at 5 gives cursor 5 and delta -1,
                // which fits neither case and drops the atom.
                atom.start >= cursor - delta -> atom.shifted(delta).takeIf { it.isValid(newValue.text.length) }
                else -> null
            }
        }
        value = newValue
        // The cursor is clamped so the substring never runs past the new text.
        val beforeCursor = newValue.text.substring(0, cursor.coerceIn(0, newValue.text.length))
        val triggerIndex = beforeCursor.indexOfLast { it.toString() in CommentMentionTriggerChars }
        val keyword = if (triggerIndex >= 0) beforeCursor.substring(triggerIndex + 1) else ""
        // A search stays open only while the text between the last trigger and the cursor has no
        // whitespace and that trigger is not inside a finished mention, so typing a space ends it
        // and moving back into a picked mention does not reopen it. Example: "hi @bo" searches "@"
        // with keyword "bo".
        if (triggerIndex >= 0 && keyword.none { it.isWhitespace() } && atoms.none { triggerIndex in it.start until it.end }) {
            val trigger = beforeCursor[triggerIndex].toString()
            mentionTrigger = trigger
            mentionKeyword.value = keyword
            // Called on every qualifying edit, with the group currently held by the mention state.
            onMentionSearch(trigger, mentionSearchState.group, keyword)
        } else if (mentionTrigger != null) {
            mentionTrigger = null
            onMentionDismiss()
        }
    }

    fun selectMention(item: CommentMentionItemDto) {
        // Without an open search nothing is picked.
        val trigger = mentionTrigger ?: return
        val cursor = value.selection.start
        // The last trigger before the cursor is where the typed keyword starts; insert replaces
        // from there to the selection end with the label.
        val from = value.text.substring(0, cursor).lastIndexOf(trigger)
        // The label is the name, or the symbol when the name is blank, with the trigger in front
        // and a trailing space so typing continues outside the mention.
        val label = trigger + item.name.ifBlank { item.symbol } + " "
        insert(
            label,
            CommentEditorAtom(0, 0, trigger.atomKind(), trigger, item.group, item.id, item.name),
            replaceFrom = from,
        )
        mentionTrigger = null
        onMentionDismiss()
    }

    // Images still uploading have no url yet and are not sent.
    val uploadedUrls = images.mapNotNull { it.uploadUrl }
    // Example: blank text with one uploaded image may be sent; text "ok" with one upload still
    // running may not.
    val canSend = !isSubmitting && uploading == 0 && (value.text.isNotBlank() || uploadedUrls.isNotEmpty())

    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            if (mentionTrigger != null) {
                if (mentionSearchState.tabs.isNotEmpty()) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(
                            count = mentionSearchState.tabs.size,
                            key = CommentMentionTabItemKey({ (it as com.dalvovex.wufang.data.remote.dto.CommentMentionTabDto).key }, mentionSearchState.tabs).nonNullKey(),
                            contentType = CommentMentionTabContentType(CommentMentionTabNullContentType, mentionSearchState.tabs),
                        ) { index ->
                            CommentMentionTabItemContent(
                                mentionSearchState.tabs,
                                mentionSearchState.group,
                                onMentionSearch,
                                mentionTrigger.orEmpty(),
                                mentionKeyword,
                            )(this, index)
                        }
                    }
                }
                LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 220.dp)) {
                    // The spinner shows only while loading with an empty list, so a reload keeps
                    // the current results on screen.
                    if (mentionSearchState.isLoading && mentionSearchState.list.isEmpty()) {
                        item { CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(20.dp)) }
                    }
                    items(
                        count = mentionSearchState.list.size,
                        key = CommentMentionListItemKey({ (it as CommentMentionItemDto).let { item -> item.group + ":" + item.id } }, mentionSearchState.list).nonNullKey(),
                        contentType = { CommentMentionListNullContentType(null) },
                    ) { index ->
                        val item = mentionSearchState.list[index]
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .noRippleClickable(CommentMentionPickerSheetSelectAction(::selectMention, item))
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            DalvoVexAsyncImage(model = item.avatar, modifier = Modifier.size(28.dp))
                            Column(modifier = Modifier.padding(start = 8.dp)) {
                                Text(text = item.name.ifBlank { item.symbol }, style = DalvovexTypography.listTitle, color = colors.text1)
                                if (item.subtitle.isNotBlank()) {
                                    Text(text = item.subtitle, style = DalvovexTypography.listDesc, color = colors.text3)
                                }
                            }
                        }
                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 88.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.surface2)
                    .padding(12.dp),
            ) {
                if (value.text.isEmpty()) {
                    Text(
                        text = request.parentName.takeIf { it.isNotBlank() }?.let { "@$it" }
                            ?: stringResource(R.string.detail_comment_hint),
                        style = DalvovexTypography.body,
                        color = colors.text3,
                    )
                }
                BasicTextField(
                    value = value,
                    onValueChange = ::onTextChange,
                    textStyle = DalvovexTypography.body.copy(color = colors.text1),
                    cursorBrush = SolidColor(colors.brand500),
                    visualTransformation = CommentEditorVisualTransformation(atoms, colors.brand500, colors.info, colors.warn),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            if (images.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(
                        count = images.size,
                        key = CommentImageStripItemKey({ (it as CommentSelectedImage).uri.toString() }, images.toList()).nonNullKey(),
                        contentType = CommentImageStripContentType(CommentImageStripNullContentType, images.toList()),
                    ) { index ->
                        CommentImageStripItemContent(images.toList()) { uri -> images.removeAll { it.uri == uri } }(this, index)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Image,
                    contentDescription = null,
                    tint = colors.text2,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable {
                            // Opens the system photo picker limited to images; the result arrives
                            // in the picker callback above.
                            picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        },
                )
                Text(
                    text = CommentEmojiTitle.first(),
                    modifier = Modifier.padding(start = 16.dp).noRippleClickable { showEmoji = !showEmoji },
                )
                Box(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.detail_comment_send),
                    style = DalvovexTypography.buttonSmall,
                    color = if (canSend) colors.onBrand else colors.textDisabled,
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (canSend) colors.brand500 else colors.surface3)
                        .noRippleClickable { if (canSend) onSend(buildSegments(value.text, atoms), uploadedUrls) }
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                )
            }
            if (showEmoji) {
                LazyRow(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // One tab per group index; the shared emojiGroup state is passed in, and it
                    // selects the row of emoji below.
                    val groups = CommentEmojiTitle.indices.toList()
                    items(
                        count = groups.size,
                        key = CommentEmojiPanelItemKey({ it }, groups).nonNullKey(),
                        contentType = CommentEmojiPanelContentType(CommentEmojiPanelNullContentType, groups),
                    ) { index -> CommentEmojiPanelItemContent(groups, emojiGroup)(this, index) }
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    CommentEmojiGroups[emojiGroup.intValue].forEach { emoji ->
                        Text(
                            text = emoji,
                            style = DalvovexTypography.h3,
                            modifier = Modifier.noRippleClickable {
                                // The emoji replaces the selection like any insert and is marked
                                // as an Emoji atom, which buildSegments leaves in the text.
                                insert(emoji, CommentEditorAtom(0, 0, CommentEditorAtomKind.Emoji))
                            },
                        )
                    }
                }
            }
        }
    }
}

/** One group tab of the emoji panel. */
@Composable
internal fun CommentEmojiTab(title: String, selected: Boolean, onClick: () -> Unit) {
    // Padding comes after the clickable, so the whole padded tab takes the tap.
    Text(
        text = title,
        style = DalvovexTypography.h3,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) DalvovexColor.colors.surface3 else Color.Transparent)
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** One mention group tab (users, topics, assets ...). */
@Composable
internal fun CommentTypeChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    Text(
        text = label,
        style = DalvovexTypography.chip,
        color = if (selected) colors.onBrand else colors.text2,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) colors.brand500 else colors.surface2)
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
    )
}

/** A picked image, dimmed while it uploads ([isLocal]), with a remove button. */
@Composable
internal fun CommentImageThumb(uri: Uri, isLocal: Boolean, onRemove: () -> Unit) {
    Box(modifier = Modifier.size(64.dp)) {
        DalvoVexAsyncImage(
            model = uri,
            modifier = Modifier.size(64.dp),
            shape = RoundedCornerShape(8.dp),
        )
        if (isLocal) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).size(18.dp), strokeWidth = 2.dp)
        }
        // The close button sits in the top end corner over the image and calls onRemove.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(18.dp)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.5f))
                .noRippleClickable(onClick = onRemove),
        )
    }
}
