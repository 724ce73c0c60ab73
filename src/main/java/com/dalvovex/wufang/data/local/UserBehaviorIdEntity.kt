/*
 * Defines one row of user_behavior_ids, keyed by the group, type and target columns together, with
 * an update time stored as a Long.
 */
package com.dalvovex.wufang.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "user_behavior_ids",
    primaryKeys = ["group_key", "type_key", "target_id"],
)
data class UserBehaviorIdEntity(
    @ColumnInfo(name = "group_key") val group: String,
    @ColumnInfo(name = "type_key") val type: String,
    @ColumnInfo(name = "target_id") val targetId: String,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
)
