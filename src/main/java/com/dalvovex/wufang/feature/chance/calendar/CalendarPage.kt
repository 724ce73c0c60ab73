/*
 * Renders the event calendar page and links its reminders to the device calendar. CalendarContent
 * reads the view model's flows for the selected date, filters, marked dates, events and login
 * state, and builds one lazy column: header controls, a week strip or month grid, the filter bar,
 * an optional filter sheet, then the event groups. Scrolling either calendar passes the first
 * visible date back to the view model so it loads that month's marks, and taps on days, chips and
 * options call the view model. Turning a reminder on goes through reminderEvent: the server update
 * runs first, and only on success does insertSystemCalendarEvent write the entry, whose id is kept
 * under reminderKey for deleteSystemCalendarEvent.
 */
package com.dalvovex.wufang.feature.chance.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.home.HomeTabState
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.kizitonwose.calendar.core.DayPosition
import java.time.LocalDate
import java.time.YearMonth
import java.util.TimeZone
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Event calendar of the Opportunity tab: a week strip (or the month grid), the source tabs and
 * filters, and the events of the selected day with their reminder toggle.
 */
@Composable
fun CalendarContent(viewModel: CalendarViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val selectedDate by viewModel.selectedDate.collectAsStateWithLifecycle()
    val filterSelection by viewModel.filterSelection.collectAsStateWithLifecycle()
    val filters by viewModel.filters.collectAsStateWithLifecycle()
    val markedDates by viewModel.markedDates.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    val isLogin by viewModel.isLogin.collectAsStateWithLifecycle()

    // System calendar row ids keyed by reminderKey. An entry can be -1 when the write failed,
    // which deleteSystemCalendarEvent treats as already removed. The whole holder is handed to the
    // item content, not just its value.
    val systemCalendarEventIds = remember { mutableStateOf<Map<String, Long>>(emptyMap()) }
    // One-shot slot: a card sets it, and the effect below reads it and clears it.
    val reminderEvent = remember { mutableStateOf<OpportunityCalendarEventDto?>(null) }
    var monthView by remember { mutableStateOf(false) }
    var filterSheet by remember { mutableStateOf<CalendarFilterSheetKind?>(null) }

    // Each wrapper is remembered per view model, so the same instance is passed on every
    // recomposition until the view model changes.
    val reload = remember(viewModel) { ReloadFunction(viewModel) }
    val retry = remember(viewModel) { ReloadFunction2(viewModel) }
    val resetFilters = remember(viewModel) { ResetFiltersFunction(viewModel) }
    val selectSource = remember(viewModel) { SelectSourceFunction(viewModel) }
    // Shared reminder request: on failure it shows the error as a short toast, and it calls
    // onSuccess only when the view model reports success.
    val requestReminderUpdate: (OpportunityCalendarEventDto, Int, () -> Unit) -> Unit = remember(viewModel, context) {
        { event, status, onSuccess ->
            viewModel.updateActivityPush(event, status, onSuccess) { error ->
                Toast.makeText(context, error.asString(context), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // A blank URL is ignored, so tapping a card whose event has no URL does nothing.
    val onEventUrlClick: (String) -> Unit = remember(navController) {
        { url -> if (url.isNotBlank()) navController.navigate(AppRoutes.detail(url)) }
    }
    val onAiQuestionClick: (String) -> Unit = remember { { question -> HomeTabState.openAiChatWithReturn(question) } }

    // A tap on a reminder that is off lands here: the server reminder is added first, then the
    // event is written to the system calendar.
    LaunchedEffect(reminderEvent.value) {
        // A null value means no pending request. The effect also restarts with null right after
        // the slot is cleared, and that run exits here.
        val event = reminderEvent.value ?: return@LaunchedEffect
        // Clearing the slot before the request means a second tap on the same event changes the
        // key again and triggers a new request.
        reminderEvent.value = null
        requestReminderUpdate(event, CalendarReminderStatusAdd) {
            // The id is stored even when it is -1, so the map records that a reminder was
            // requested even if no calendar accepted the entry.
            val id = insertSystemCalendarEvent(context, event)
            systemCalendarEventIds.value = systemCalendarEventIds.value + (reminderKey(event) to id)
            Toast.makeText(context, R.string.calendar_reminder_added, Toast.LENGTH_SHORT).show()
        }
    }

    val today = remember { LocalDate.now() }
    // A selectedDate that is not ISO yyyy-MM-dd falls back to today rather than failing the
    // screen.
    val selectedLocalDate = remember(selectedDate) { runCatching { LocalDate.parse(selectedDate) }.getOrDefault(today) }
    // The strip spans 104 weeks either side of today, about two years each way. Its first visible
    // week follows the selected date only when the state is first created.
    val weekState = rememberWeekCalendarState(
        startDate = today.minusWeeks(104),
        endDate = today.plusWeeks(104),
        firstVisibleWeekDate = selectedLocalDate,
    )
    // The grid spans 24 months either side of today's month, matching the week strip's range of
    // about two years.
    val monthState = rememberCalendarState(
        startMonth = YearMonth.from(today).minusMonths(24),
        endMonth = YearMonth.from(today).plusMonths(24),
        firstVisibleMonth = YearMonth.from(selectedLocalDate),
    )
    // The marks follow the month the strip or the grid shows.
    LaunchedEffect(weekState) {
        // This emits the first day of the visible week as an ISO string, and distinctUntilChanged
        // reloads marks only when that day changes, not on every scroll frame. The week 2024-04-29
        // to 2024-05-05 loads the month key of 2024-04-29, so it is the week's first day that
        // picks the month.
        snapshotFlow { weekState.firstVisibleWeek.days.first().date.toString() }
            .distinctUntilChanged()
            .collect(VisibleWeekDateCollector { date -> viewModel.loadMarkedDatesForMonth(monthKey(date)) })
    }
    LaunchedEffect(monthState) {
        // The first day of the visible month stands for the month. For example, 2024-05 becomes
        // "2024-05-01", which goes through the same monthKey path as the week strip.
        snapshotFlow { monthState.firstVisibleMonth.yearMonth.atDay(1).toString() }
            .distinctUntilChanged()
            .collect(VisibleWeekDateCollector { date -> viewModel.loadMarkedDatesForMonth(monthKey(date)) })
    }

    val colors = DalvovexColor.colors
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.bg),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        item(key = "calendar_header") {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CalendarArrow("‹") {
                    scope.launch {
                        // The arrows act on whichever view is shown. The other view's state is not
                        // moved.
                        if (monthView) scrollToPreviousMonth(monthState, monthState.firstVisibleMonth.yearMonth)
                        else scrollToPreviousWeek(weekState)
                    }
                }
                Text(
                    text = if (monthView) monthTitle(monthState.firstVisibleMonth.yearMonth.atDay(1).toString()) else longDateTitle(selectedDate),
                    style = DalvovexTypography.cn14M,
                    color = colors.text1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),
                )
                CalendarArrow("›") {
                    scope.launch {
                        if (monthView) scrollToNextMonth(monthState, monthState.firstVisibleMonth.yearMonth)
                        else scrollToNextWeek(weekState)
                    }
                }
                // Today updates the selection and scrolls both states, so either view already
                // shows today when the user switches views.
                CalendarChip(stringResource(R.string.calendar_today), selected = false) {
                    viewModel.selectToday()
                    scope.launch {
                        weekState.animateScrollToWeek(today)
                        monthState.animateScrollToMonth(YearMonth.from(today))
                    }
                }
                // The label names the view a tap switches to, and the chip appears selected while
                // the month grid is shown.
                CalendarChip(
                    stringResource(if (monthView) R.string.calendar_week_view else R.string.calendar_month_view),
                    selected = monthView,
                ) { monthView = !monthView }
            }
        }
        item(key = "calendar_days") {
            // One day renderer serves both calendars. Selection and marks are matched on the ISO
            // date string, so selectedDate and markedDates must use the same yyyy-MM-dd form.
            val dayContent: @Composable (LocalDate) -> Unit = { date ->
                val key = date.toString()
                CalendarDayCell(
                    date = date,
                    selected = key == selectedDate,
                    marked = key in markedDates,
                    onClick = { viewModel.selectDate(key) },
                )
            }
            // Scrolled without snapping: the paged fling of calendar 2.5.0 needs SnapPositionInLayout, which the
            // Compose foundation on the class path no longer has. The arrows still page a week or a month.
            if (monthView) {
                // Days outside the month are drawn as empty square boxes. They keep the grid
                // columns aligned but cannot be tapped or marked.
                HorizontalCalendar(state = monthState, calendarScrollPaged = false, dayContent = { day ->
                    if (day.position == DayPosition.MonthDate) dayContent(day.date) else Box(Modifier.aspectRatio(1f))
                })
            } else {
                WeekCalendar(state = weekState, calendarScrollPaged = false, dayContent = { day -> dayContent(day.date) })
            }
        }
        item(key = "calendar_filters") {
            // A failed filter load offers a reload of the whole page.
            if (filters is UiState.Error) {
                // The error row replaces the whole filter bar, and return@item skips the bar for
                // this state.
                CalendarMessage(stringResource(R.string.load_failed), stringResource(R.string.action_retry), reload)
                return@item
            }
            CalendarFilterBar(
                filters = filters,
                selection = filterSelection,
                isLogin = isLogin,
                onSelectSource = selectSource,
                onOpenSheet = { filterSheet = it },
                onMyFollow = viewModel::selectMyFollow,
                onReset = resetFilters,
            )
        }
        // The sheet kind is copied to a local so it can be smart-cast. The sheet item appears only
        // while a kind is open and the filters have loaded.
        val sheet = filterSheet
        val filterData = (filters as? UiState.Success)?.data
        if (sheet != null && filterData != null) {
            item(key = "calendar_filter_sheet") {
                // The Type kind reads eventType, and any other kind reads regionCurrency. Either
                // may be null, which leaves only the All chip.
                val filter = if (sheet == CalendarFilterSheetKind.Type) filterData.eventType else filterData.regionCurrency
                val sections = buildList {
                    // Quick options become the first section, labelled with the filter's title.
                    // The !! holds because a non-empty quick list means filter is not null.
                    if (!filter?.quick.isNullOrEmpty()) add(CalendarFilterSheetSection(filter?.title.orEmpty(), filter!!.quick))
                    filter?.groups.orEmpty().forEach { add(CalendarFilterSheetSection(it.name, it.list)) }
                }
                // Any choice, including All (null), closes the sheet before the selection goes to
                // the view model.
                CalendarFilterOptions(sections) { option ->
                    filterSheet = null
                    if (sheet == CalendarFilterSheetKind.Type) viewModel.selectType(option) else viewModel.selectCountry(option)
                }
            }
        }
        when (val state = events) {
            // While events load, one keyed loading item takes the place of the whole event list.
            UiState.Loading -> item(key = "calendar_loading", content = `ComposableSingletons$CalendarPageKt`.`lambda$857230722`)
            is UiState.Error -> item(key = "calendar_error") {
                CalendarMessage(
                    message = state.errorMessage?.asString() ?: stringResource(R.string.load_failed),
                    actionText = stringResource(R.string.action_retry),
                    onAction = retry,
                )
            }
            is UiState.Success -> {
                // Groups with no events are dropped, and the empty message appears only when none
                // are left. Three groups with lists of sizes 0, 2 and 0 leave one header and two
                // cards.
                val groups = state.data.list.filter { it.list.isNotEmpty() }
                if (groups.isEmpty()) {
                    item(key = "calendar_empty", content = `ComposableSingletons$CalendarPageKt`.`lambda$_551866395`)
                }
                groups.forEachIndexed { groupIndex, group ->
                    item(key = "group_${group.source}_$groupIndex") {
                        Text(
                            text = "${group.category} (${group.count})",
                            style = DalvovexTypography.cn14M,
                            color = colors.text1,
                            modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 8.dp),
                        )
                    }
                    // Items are keyed by source and id, the same form as reminderKey. Two events
                    // with equal source and id in one list would give duplicate keys.
                    @Suppress("UNCHECKED_CAST")
                    items(
                        count = group.list.size,
                        key = KeyByIndexFunction({ "${group.source}_${(it as OpportunityCalendarEventDto).id}" }, group.list) as (Int) -> Any,
                        contentType = ContentTypeByIndexFunction(NullKeyFunction, group.list),
                        itemContent = ItemContentFunction(
                            items = group.list,
                            onEventUrlClick = onEventUrlClick,
                            onAiQuestionClick = onAiQuestionClick,
                            inlinedIndex = groupIndex,
                            requestReminderUpdate = requestReminderUpdate,
                            context = context,
                            systemCalendarEventIds = systemCalendarEventIds,
                            reminderEvent = reminderEvent,
                        ) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                    // The remaining-count row needs both the hasMore flag equal to 1 and a
                    // positive remainingCount, so hasMore 1 with remainingCount 0 shows nothing.
                    if (group.hasMore == 1 && group.remainingCount > 0) {
                        item(key = "group_more_${group.source}_$groupIndex") {
                            CalendarMessage(
                                message = stringResource(R.string.calendar_remaining_format, group.remainingCount),
                                actionText = null,
                                onAction = null,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CalendarArrow(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        style = DalvovexTypography.mix16R,
        color = DalvovexColor.colors.text2,
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

@Composable
private fun CalendarChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // The start padding comes before the clip, so the gap between chips stays outside the rounded
    // background.
    val colors = DalvovexColor.colors
    Text(
        text = text,
        style = DalvovexTypography.mix12R,
        color = if (selected) colors.brand500 else colors.text2,
        maxLines = 1,
        modifier = Modifier
            .padding(start = 6.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colors.brand500.copy(alpha = 0.08f) else colors.surface2)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
    )
}

@Composable
private fun CalendarDayCell(date: LocalDate, selected: Boolean, marked: Boolean, onClick: () -> Unit) {
    val colors = DalvovexColor.colors
    // Every cell is square, and it reads its width from the calendar's day slot.
    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .padding(3.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) colors.brand500 else colors.surface1)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(weekdayLabel(date.toString()), style = DalvovexTypography.mix11R, color = if (selected) colors.onBrand else colors.text3)
        Text(date.dayOfMonth.toString(), style = DalvovexTypography.number14, color = if (selected) colors.onBrand else colors.text1)
        // The dot always takes up 4dp and is transparent when unmarked, so marked and unmarked
        // cells keep the same layout.
        Box(
            Modifier
                .size(4.dp)
                .clip(CircleShape)
                .background(if (marked) (if (selected) colors.onBrand else colors.brand500) else colors.surface1.copy(alpha = 0f)),
        )
    }
}

@Composable
private fun CalendarFilterBar(
    filters: UiState<OpportunityCalendarFiltersDto>,
    selection: CalendarFilterSelection,
    isLogin: Boolean,
    onSelectSource: (String) -> Unit,
    onOpenSheet: (CalendarFilterSheetKind) -> Unit,
    onMyFollow: (Boolean) -> Unit,
    onReset: () -> Unit,
) {
    // Nothing is drawn until the filters load successfully. The error case is handled by the
    // caller.
    val data = (filters as? UiState.Success)?.data ?: return
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = screenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Tabs are keyed by code, so duplicate codes would clash. A blank count shows the name
            // alone, and "BTC" with count "12" shows "BTC 12".
            items(data.tabs, key = { it.code }) { tab ->
                CalendarChip(
                    text = if (tab.count.isBlank()) tab.name else "${tab.name} ${tab.count}",
                    selected = tab.code == selection.source,
                ) { onSelectSource(tab.code) }
            }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = screenHorizontalPadding)) {
            // A filter chip shows as selected while a choice is set for it, and a tap opens its
            // sheet instead of changing the filter.
            data.eventType?.let { type ->
                item(key = "type") { CalendarChip(type.title, selected = selection.typeId != null) { onOpenSheet(CalendarFilterSheetKind.Type) } }
            }
            data.regionCurrency?.let { country ->
                item(key = "country") { CalendarChip(country.title, selected = selection.country != null) { onOpenSheet(CalendarFilterSheetKind.Country) } }
            }
            // Following only narrows the list for a signed-in user; the view model ignores it otherwise.
            if (isLogin) {
                item(key = "my_follow") {
                    CalendarChip(stringResource(R.string.calendar_my_follow), selected = selection.myFollow) { onMyFollow(!selection.myFollow) }
                }
            }
            item(key = "reset") { CalendarChip(stringResource(R.string.calendar_reset), selected = false, onClick = onReset) }
        }
    }
}

@Composable
private fun CalendarFilterOptions(
    sections: List<CalendarFilterSheetSection>,
    onSelect: (OpportunityCalendarFilterOptionDto?) -> Unit,
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // All comes first and sends null, which clears that filter. No option chip is ever shown
        // as selected.
        CalendarChip(stringResource(R.string.common_all), selected = false) { onSelect(null) }
        sections.forEach { section ->
            if (section.label.isNotBlank()) Text(section.label, style = DalvovexTypography.mix12M, color = colors.text3)
            LazyRow {
                items(section.options) { option -> CalendarChip(option.name, selected = false) { onSelect(option) } }
            }
        }
    }
}

/** A centred message row, with an optional action under it (e.g. retry). */
@Composable
internal fun CalendarMessage(message: String, actionText: String? = null, onAction: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(message, style = DalvovexTypography.mix12R, color = DalvovexColor.colors.text3, textAlign = TextAlign.Center)
        // The action chip shows only when both the text and the callback are given. A text without
        // a callback shows the message alone.
        if (actionText != null && onAction != null) CalendarChip(actionText, selected = true, onClick = onAction)
    }
}

/**
 * Entry for [ItemContentFunction], which runs inside an already started item group and passes its
 * composer along.
 */
internal fun CalendarEventCard(
    event: OpportunityCalendarEventDto,
    onEventUrlClick: (String) -> Unit,
    onAiQuestionClick: (String) -> Unit,
    index: Int,
    reminderEnabled: Boolean,
    requestReminderUpdate: (OpportunityCalendarEventDto) -> Unit,
    composer: Composer,
    composerChanged: Int,
) {
    // The composable lambda is invoked directly with the caller's composer and change flags, so
    // the card composes inside the caller's item group.
    val content: @Composable () -> Unit = {
        CalendarEventCardContent(event, onEventUrlClick, onAiQuestionClick, index, reminderEnabled, requestReminderUpdate)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, composerChanged)
}

@Composable
private fun CalendarEventCardContent(
    event: OpportunityCalendarEventDto,
    onEventUrlClick: (String) -> Unit,
    onAiQuestionClick: (String) -> Unit,
    index: Int,
    reminderEnabled: Boolean,
    requestReminderUpdate: (OpportunityCalendarEventDto) -> Unit,
) {
    val colors = DalvovexColor.colors
    // Tapping the card opens the event's URL through the caller's handler. The reminder label and
    // the AI question have their own click handlers for their own areas.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding, vertical = 5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface1)
            .clickable { onEventUrlClick(event.url) }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (event.logo.isNotBlank()) {
                DalvoVexAsyncImage(model = event.logo, modifier = Modifier.size(24.dp).clip(CircleShape))
            }
            Text(
                text = event.title,
                style = DalvovexTypography.cn14M,
                color = colors.text1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // The reminder toggle: on shows the brand colour.
            Text(
                text = stringResource(if (reminderEnabled) R.string.calendar_reminder_on else R.string.calendar_reminder_off),
                style = DalvovexTypography.mix12R,
                color = if (reminderEnabled) colors.brand500 else colors.text2,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(colors.surface2)
                    .clickable { requestReminderUpdate(event) }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
        // The meta line joins only the non-blank fields. Time "09:30", type blank, unlock "Linear"
        // and symbol "ABC" give "09:30 · Linear · ABC".
        Text(
            text = listOf(event.eventTime, event.typeName, event.unlockTypeText, event.symbol).filter { it.isNotBlank() }.joinToString(" · "),
            style = DalvovexTypography.mix11R,
            color = colors.text3,
        )
        if (event.summary.isNotBlank()) {
            Text(event.summary, style = DalvovexTypography.mix12R, color = colors.text2, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
        if (event.tags.isNotEmpty()) {
            // Tags sit in one plain row that does not scroll, so a long tag list is cut off at the
            // card's width.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                event.tags.forEach { tag ->
                    Text(
                        tag.name,
                        style = DalvovexTypography.mix11R,
                        color = colors.text2,
                        modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(colors.surface2).padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
        }
        // The whole question text is one clickable line, and the same text is passed to the AI
        // chat handler.
        if (event.aiQuestions.isNotBlank()) {
            Text(
                text = event.aiQuestions,
                style = DalvovexTypography.mix12R,
                color = colors.brand500,
                modifier = Modifier.clickable { onAiQuestionClick(event.aiQuestions) },
            )
        }
    }
}

/** Key under which an event's system-calendar entry is remembered. */
internal fun reminderKey(event: OpportunityCalendarEventDto): String = "${event.source}_${event.id}"

/**
 * Writes the event into the first system calendar and returns the new row id, or -1 when no
 * calendar is writable (no permission or no calendar account).
 */
internal fun insertSystemCalendarEvent(context: Context, event: OpportunityCalendarEventDto): Long = runCatching {
    val resolver = context.contentResolver
    // Only calendars where the app can at least contribute are considered, and the first row
    // returned is used. No row, or a null cursor, returns -1 early.
    val calendarId = resolver.query(
        CalendarContract.Calendars.CONTENT_URI,
        arrayOf(CalendarContract.Calendars._ID),
        "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
        arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
        null,
    )
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null } ?: return -1L
    // An event date that dateToUtcMillis cannot convert produces no entry.
    val start = dateToUtcMillis(event.eventDate) ?: return -1L
    val values = ContentValues().apply {
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.TITLE, event.title)
        put(CalendarContract.Events.DESCRIPTION, event.summary)
        put(CalendarContract.Events.DTSTART, start)
        // Each entry lasts one hour: 60 × 60 × 1000 = 3,600,000 ms after the start.
        put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L)
        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
    }
    // The row id is taken from the URI the provider returns. A null URI, or any exception such as
    // a missing permission, gives -1 through getOrDefault.
    resolver.insert(CalendarContract.Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) } ?: -1L
}.getOrDefault(-1L)

/** Removes a system-calendar entry; an entry that was never written (-1) counts as removed. */
internal fun deleteSystemCalendarEvent(context: Context, systemEventId: Long): Boolean {
    // Any negative id counts as removed without touching the provider.
    if (systemEventId < 0) return true
    return runCatching {
        // Success means at least one row was deleted. An id whose row is already gone returns
        // false, and so does any exception.
        context.contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, systemEventId), null, null) > 0
    }.getOrDefault(false)
}
