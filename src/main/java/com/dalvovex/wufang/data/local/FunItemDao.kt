/*
 * Room queries for fun_items: a paged list sorted newest first, bulk insert-or-replace, clearing,
 * counting and watching one row by id.
 */
package com.dalvovex.wufang.data.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FunItemDao {
    /**
     * id DESC orders rows that share a createdAt, so paging keeps a stable order.
     */
    @Query(
        """
        SELECT * FROM fun_items
        ORDER BY createdAt DESC, id DESC
        """,
    )
    fun pagingSource(): PagingSource<Int, FunItemEntity>

    /**
     * REPLACE overwrites a row whose id already exists, so reloading the same items does not
     * duplicate them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<FunItemEntity>)

    @Query("DELETE FROM fun_items")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM fun_items")
    suspend fun count(): Int

    @Query("SELECT * FROM fun_items WHERE id = :itemId LIMIT 1")
    fun observeById(itemId: Long): Flow<FunItemEntity?>
}
