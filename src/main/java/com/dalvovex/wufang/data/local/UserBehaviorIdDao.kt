/*
 * Room queries for user_behavior_ids rows, each matched by a group, type and target id. Callers
 * add or delete single entries, check or watch whether one exists, or replace the whole table with
 * a new list in one transaction.
 */
package com.dalvovex.wufang.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface UserBehaviorIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: UserBehaviorIdEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<UserBehaviorIdEntity>)

    @Query(
        """
        DELETE FROM user_behavior_ids
        WHERE group_key = :group AND type_key = :type AND target_id = :targetId
        """,
    )
    suspend fun delete(group: String, type: String, targetId: String)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean result.
     */
    @Query(
        """
        SELECT EXISTS(
            SELECT 1 FROM user_behavior_ids
            WHERE group_key = :group AND type_key = :type AND target_id = :targetId
        )
        """,
    )
    suspend fun exists(group: String, type: String, targetId: String): Boolean

    @Query(
        """
        SELECT EXISTS(
            SELECT 1 FROM user_behavior_ids
            WHERE group_key = :group AND type_key = :type AND target_id = :targetId
        )
        """,
    )
    fun observeExists(group: String, type: String, targetId: String): Flow<Boolean>

    @Query("DELETE FROM user_behavior_ids")
    suspend fun clearAll()

    /**
     * The clear and the insert run in one transaction, so an insert failure also rolls back the
     * clear. An empty list leaves the table empty.
     */
    @Transaction
    suspend fun replaceAll(items: List<UserBehaviorIdEntity>) {
        clearAll()
        items.takeIf { it.isNotEmpty() }?.let { upsertAll(it) }
    }

    suspend fun add(group: String, type: String, targetId: String, updatedAt: Long = System.currentTimeMillis()) {
        // Trims the target id and drops blank ones. For example, " 42 " is stored as "42", and "
        // " writes nothing. updatedAt defaults to the current time in milliseconds.
        val normalizedTargetId = targetId.trim()
        if (normalizedTargetId.isEmpty()) {
            return
        }
        upsert(
            UserBehaviorIdEntity(
                group = group,
                type = type,
                targetId = normalizedTargetId,
                updatedAt = updatedAt,
            ),
        )
    }
}
