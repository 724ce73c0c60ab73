/*
 * Maps a stored FunItemEntity to the domain FunItem, copying id, title, description and imageUrl
 * unchanged.
 */
package com.dalvovex.wufang.data.mapper

import com.dalvovex.wufang.data.local.FunItemEntity
import com.dalvovex.wufang.domain.model.FunItem

internal fun FunItemEntity.asExternalModel(): FunItem = FunItem(
    id = id,
    title = title,
    description = description,
    imageUrl = imageUrl,
)
