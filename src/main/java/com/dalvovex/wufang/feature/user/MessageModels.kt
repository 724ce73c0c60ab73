/*
 * Maps nullable network DTOs for message tabs, list items, event details and operations into
 * non-null models for the user feature. Missing strings become empty and missing counts become
 * zero, so callers need no null checks. The list-item mapper calls the event and operation mappers
 * for its nested data. The tabs response mapper calls the tab mapper for each tab.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.MessageEventsDataDto
import com.dalvovex.wufang.data.remote.dto.MessageListItemDto
import com.dalvovex.wufang.data.remote.dto.MessageOperationDto
import com.dalvovex.wufang.data.remote.dto.MessageTabDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto

fun MessageTabDto.asExternalModel() = MessageTab(
    key = key.orEmpty(),
    label = label.orEmpty(),
    count = count ?: 0,
    unreadCount = unreadCount ?: 0,
)

/**
 * A null tab list yields an empty list rather than null.
 */
fun MessageTabsResponseDto.asExternalModel() = MessageData(
    totalCount = totalCount ?: 0,
    unreadCount = unreadCount ?: 0,
    tabs = tabs.orEmpty().map(MessageTabDto::asExternalModel),
)

fun MessageEventsDataDto.asExternalModel() = MessageEventsData(
    scene = scene.orEmpty(), device = device.orEmpty(), osName = osName.orEmpty(),
    location = location.orEmpty(), ipAddress = ipAddress.orEmpty(),
    loginTime = loginTime.orEmpty(), osVersion = osVersion.orEmpty(),
    sessionId = sessionId.orEmpty(), appVersion = appVersion.orEmpty(),
    deviceName = deviceName.orEmpty(), deviceType = deviceType.orEmpty(),
    browserName = browserName.orEmpty(), deviceModel = deviceModel.orEmpty(),
    browserVersion = browserVersion.orEmpty(),
)

fun MessageOperationDto.asExternalModel() = MessageOperation(
    key = key.orEmpty(), label = label.orEmpty(), action = action.orEmpty(),
    labelEn = labelEn.orEmpty(),
)

/**
 * type, childType and readStatus are turned to text with toString. A missing readStatus becomes
 * "0", which MessageItem.isRead treats as unread. Null eventsData stays null, and operationRecord
 * passes through unchanged.
 */
fun MessageListItemDto.asExternalModel() = MessageItem(
    id = messageId.orEmpty(), type = type?.toString().orEmpty(), typeKey = typeKey.orEmpty(),
    childType = childType?.toString().orEmpty(), childTypeName = childTypeName.orEmpty(),
    title = title.orEmpty(), content = content.orEmpty(), aiSummary = aiSummary.orEmpty(),
    actionText = actionText.orEmpty(), secondaryActionText = secondaryActionText.orEmpty(),
    time = time.orEmpty(), relativeTime = relativeTime.orEmpty(), date = date.orEmpty(),
    createdAt = createdAt.orEmpty(), icon = icon.orEmpty(), targetId = targetId.orEmpty(),
    linkUrl = linkUrl.orEmpty(), readStatus = readStatus?.toString() ?: "0",
    eventsData = eventsData?.asExternalModel(), operations = operations.orEmpty().map(MessageOperationDto::asExternalModel),
    operationRecord = operationRecord,
)
