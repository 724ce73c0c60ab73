/*
 * Room row for fun_items, keyed by a numeric id. createdAt decides the paged list order.
 */
package com.dalvovex.wufang.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fun_items")
data class FunItemEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val description: String,
    val imageUrl: String,
    val createdAt: Long,
)
