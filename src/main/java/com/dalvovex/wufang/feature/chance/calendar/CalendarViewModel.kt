/*
 * Drives an opportunity calendar screen. It keeps the selected date, the filter choices, the
 * loaded filter options, the set of marked dates and the event list as state flows, and refetches
 * from the remote data source when they change. A date change reloads the filter options and
 * events, and reloads the marked dates only when the month changes. A filter change reloads only
 * the events. The filter-option and event loads cancel their previous job before starting a new
 * one, while marked-date loads run independently and merge by month.
 */
package com.dalvovex.wufang.feature.chance.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.asUiText
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.data.remote.ChanceRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CalendarViewModel @Inject constructor(
    private val chanceRemoteDataSource: ChanceRemoteDataSource,
    private val sessionManager: SessionManager
) : ViewModel() {
    /**
     * Passes through the session's login flow; selectMyFollow reads its current value to block the
     * follow filter when logged out.
     */
    val isLogin: StateFlow<Boolean> = sessionManager.isLogin

    private val _selectedDate = MutableStateFlow(todayDateString())
    val selectedDate: StateFlow<String> = _selectedDate.asStateFlow()
    private val _filterSelection = MutableStateFlow(CalendarFilterSelection())
    val filterSelection: StateFlow<CalendarFilterSelection> = _filterSelection.asStateFlow()
    private val _filters = MutableStateFlow<UiState<OpportunityCalendarFiltersDto>>(UiState.Loading)
    val filters: StateFlow<UiState<OpportunityCalendarFiltersDto>> = _filters.asStateFlow()
    private val _markedDates = MutableStateFlow<Set<String>>(emptySet())
    val markedDates: StateFlow<Set<String>> = _markedDates.asStateFlow()
    private val _events = MutableStateFlow<UiState<OpportunityCalendarDto>>(UiState.Loading)
    val events: StateFlow<UiState<OpportunityCalendarDto>> = _events.asStateFlow()
    /**
     * These hold the in-flight coroutines so the next loadFilters or loadEvents can cancel them;
     * marked-date loads keep no job and are never cancelled.
     */
    private var filtersJob: Job? = null
    private var eventsJob: Job? = null

    init {
        reload()
    }

    fun reload() {
        loadFilters()
        loadMarkedDates()
        loadEvents()
    }

    fun loadMarkedDatesForMonth(month: String) {
        loadMarkedDates(month)
    }

    /**
     * Selecting the current date again returns early, so repeated taps send no requests. Marked
     * dates reload only when monthKey of the new date differs from that of the old one.
     */
    fun selectDate(date: String) {
        if (date == _selectedDate.value) return
        val oldMonth = monthKey(_selectedDate.value)
        _selectedDate.value = date
        loadFilters()
        if (monthKey(date) != oldMonth) {
            loadMarkedDates()
        }
        loadEvents()
    }

    /**
     * Week steps go through selectDate, so they follow the same early return and month check.
     */
    fun selectPreviousWeek() {
        selectDate(addDays(_selectedDate.value, -7))
    }

    fun selectNextWeek() {
        selectDate(addDays(_selectedDate.value, 7))
    }

    fun selectToday() {
        selectDate(todayDateString())
    }

    fun selectSource(source: String) {
        // A blank source becomes "all" before the whitelist check.
        val nextSource = source.takeIf { it.isNotBlank() } ?: "all"
        _filterSelection.update {
            it.copy(
                // Unknown sources fall back to "all"
                source = when (nextSource) {
                    "unlock", "project", "macro" -> nextSource
                    else -> "all"
                }
            )
        }
        loadEvents()
    }

    fun selectType(option: OpportunityCalendarFilterOptionDto?) {
        // An option's value becomes query text, and a blank result is stored as null, which means
        // no filter. A null option also clears the filter.
        val value = option?.value.asQueryValue()
        _filterSelection.update {
            it.copy(typeId = value?.takeIf { selectedValue -> selectedValue.isNotBlank() })
        }
        loadEvents()
    }

    fun selectCountry(option: OpportunityCalendarFilterOptionDto?) {
        val value = option?.value.asQueryValue()
        _filterSelection.update {
            it.copy(country = value?.takeIf { selectedValue -> selectedValue.isNotBlank() })
        }
        loadEvents()
    }

    fun selectMyFollow(myFollow: Boolean) {
        // Does nothing when logged out or when the value is unchanged, so no request is sent.
        if (!sessionManager.isLogin.value || myFollow == _filterSelection.value.myFollow) return
        _filterSelection.update { it.copy(myFollow = myFollow) }
        loadEvents()
    }

    fun resetFilters() {
        // Only events are reloaded, because loadFilters depends on the date, not on the selection.
        _filterSelection.value = CalendarFilterSelection()
        loadEvents()
    }

    fun updateActivityPush(
        event: OpportunityCalendarEventDto,
        status: Int,
        onSuccess: () -> Unit,
        onError: (UiText) -> Unit
    ) {
        // Events without a reminder push type report an error without any request.
        val type = event.reminderPushType()
        if (type == null) {
            onError(UiText.Dynamic("暂不支持该类型的日历提醒"))
            return
        }
        viewModelScope.launch {
            when (val result = chanceRemoteDataSource.updateActivityPush(event.id, status, type)) {
                is ApiResult.Success -> {
                    // A transport success still fails unless the body status is 200; the server
                    // message is preferred, with a fallback that includes the status.
                    if (result.data.status == 200) {
                        onSuccess()
                    } else {
                        onError(UiText.Dynamic(result.data.msg.ifBlank { "日历提醒设置失败: ${result.data.status}" }))
                    }
                }
                is ApiResult.Error -> onError(result.error.asUiText())
            }
        }
    }

    private fun loadFilters() {
        // Loading is shown and the date is read before launch, so the request uses the date at the
        // time of the call.
        _filters.value = UiState.Loading
        val date = _selectedDate.value
        filtersJob?.cancel()
        filtersJob = viewModelScope.launch {
            _filters.value = when (val result = chanceRemoteDataSource.getOpportunityCalendarFilters(date)) {
                is ApiResult.Success -> {
                    // Success needs both status 200 and non-null data; anything else becomes an
                    // Error carrying the status.
                    result.data.data?.takeIf { result.data.status == 200 }
                        ?.let { UiState.Success(it) }
                        ?: UiState.Error(UiText.Dynamic("筛选加载失败: ${result.data.status}"))
                }
                is ApiResult.Error -> UiState.Error(result.error.asUiText())
            }
        }
    }

    /**
     * Defaults to the selected date's month. Any failure is ignored and leaves the earlier marks
     * unchanged.
     */
    private fun loadMarkedDates(month: String = monthKey(_selectedDate.value)) {
        viewModelScope.launch {
            val result = chanceRemoteDataSource.getOpportunityCalendarDates(month)
            if (result is ApiResult.Success) {
                // The month reported by the server is used unless it is blank.
                result.data.data?.takeIf { result.data.status == 200 }?.let { dto ->
                    replaceMarkedDatesForMonth(dto.month.ifBlank { month }, dto.list)
                }
            }
        }
    }

    private fun replaceMarkedDatesForMonth(month: String, dates: List<String>) {
        // Replaces only one month's entries. Example: current {x in month A, y in month B}, and
        // reloading B returns [z in B, w in C]. The result is {x, z}, because w lies outside B and
        // is dropped.
        _markedDates.update { current ->
            current
                .filterNot { monthKey(it) == month }
                .toSet() + dates.filter { monthKey(it) == month }.toSet()
        }
    }

    private fun loadEvents() {
        _events.value = UiState.Loading
        val params = buildCalendarParams()
        eventsJob?.cancel()
        eventsJob = viewModelScope.launch {
            _events.value = when (val result = chanceRemoteDataSource.getOpportunityCalendar(params)) {
                is ApiResult.Success -> {
                    result.data.data?.takeIf { result.data.status == 200 }
                        ?.let { UiState.Success(it) }
                        ?: UiState.Error(UiText.Dynamic("日历加载失败: ${result.data.status}"))
                }
                is ApiResult.Error -> UiState.Error(result.error.asUiText())
            }
        }
    }

    /**
     * Date and my_follow are always sent, and the other keys are sent only when set. Example:
     * source "project", myFollow true, no type or country gives date, my_follow=1, source=project.
     */
    private fun buildCalendarParams(): Map<String, String> {
        val selection = _filterSelection.value
        return buildMap {
            put("date", _selectedDate.value)
            put("my_follow", if (selection.myFollow) "1" else "0")
            if (selection.source != "all") put("source", selection.source)
            selection.typeId?.takeIf { it.isNotBlank() }?.let { put("type_id", it) }
            selection.country?.takeIf { it.isNotBlank() }?.let { put("country", it) }
        }
    }
}

/**
 * Numbers are converted to Long, so 3.0 becomes "3" and any fraction is dropped (2.7 becomes "2").
 * Other values use toString.
 */
private fun Any?.asQueryValue(): String? {
    return when (val value = this) {
        null -> null
        is Number -> value.toLong().toString()
        else -> value.toString()
    }
}
