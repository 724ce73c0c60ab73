/*
 * Maps a fun-item DTO to its local entity, using fallbackCreatedAt, which defaults to the current
 * millis at each call, when createdAt is null.
 */
@file:JvmName("FunItemDtoKt")

package com.dalvovex.wufang.data.remote.dto

import com.dalvovex.wufang.data.local.FunItemEntity

fun FunItemDto.asEntity(fallbackCreatedAt: Long = System.currentTimeMillis()): FunItemEntity =
    FunItemEntity(
        id = id,
        title = title,
        description = description,
        imageUrl = imageUrl,
        createdAt = createdAt ?: fallbackCreatedAt,
    )
