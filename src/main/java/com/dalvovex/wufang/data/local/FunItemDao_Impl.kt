/*
 * Room access to the fun_items table: upsertAll writes batches, clearAll empties the table, count
 * and observeById read it, and pagingSource pages through it newest first. Each read maps rows
 * into FunItemEntity by finding each of the five columns by name. The paging source and the
 * observeById flow both watch fun_items through the database's invalidation tracker. A write to
 * the table makes the flow query again and the paging source invalidate itself. Each page load
 * calls count first for the total, then reads one LIMIT/OFFSET window of the ordered query.
 */
package com.dalvovex.wufang.data.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.EntityInsertAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
public class FunItemDao_Impl(
  __db: RoomDatabase,
) : FunItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFunItemEntity: EntityInsertAdapter<FunItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFunItemEntity = object : EntityInsertAdapter<FunItemEntity>() {
      // With OR REPLACE, a row that clashes with an existing one on a primary or unique key
      // replaces it instead of failing the batch.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fun_items` (`id`,`title`,`description`,`imageUrl`,`createdAt`) VALUES (?,?,?,?,?)"

      // Positions 1 to 5 follow the column list in the query, so changing either side means
      // changing both.
      protected override fun bind(statement: SQLiteStatement, entity: FunItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.imageUrl)
        statement.bindLong(5, entity.createdAt)
      }
    }
  }

  /**
   * Runs on a write connection inside one transaction, so an error partway through stores none of
   * the batch.
   */
  public override suspend fun upsertAll(items: List<FunItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFunItemEntity.insert(_connection, items)
  }

  /**
   * room-paging (LimitOffsetPagingSource) is not on the class path, so the paged query is read here
   * the way it reads it: LIMIT/OFFSET pages over the ordered query, itemsBefore/itemsAfter from
   * COUNT(*), and the source invalidates itself when fun_items changes.
   */
  public override fun pagingSource(): PagingSource<Int, FunItemEntity> {
    // id breaks ties in createdAt, which keeps the order, and so each row's offset, the same
    // between loads.
    val _sql: String = """
        |
        |        SELECT * FROM fun_items
        |        ORDER BY createdAt DESC, id DESC
        |        
        """.trimMargin()
    return object : PagingSource<Int, FunItemEntity>() {
      private val observer = object : InvalidationTracker.Observer(arrayOf("fun_items")) {
        override fun onInvalidated(tables: Set<String>) {
          invalidate()
        }
      }

      init {
        __db.invalidationTracker.addObserver(observer)
        // Once the source is invalidated its observer is removed, so the tracker stops notifying
        // it.
        registerInvalidatedCallback { __db.invalidationTracker.removeObserver(observer) }
      }

      override val jumpingSupported: Boolean
        get() = true

      // Starts the new load half an initial page before the anchor: anchor 50 with initialLoadSize
      // 30 gives 35, and the result never goes below 0.
      override fun getRefreshKey(state: PagingState<Int, FunItemEntity>): Int? {
        val anchor = state.anchorPosition ?: return null
        return maxOf(0, anchor - state.config.initialLoadSize / 2)
      }

      override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FunItemEntity> {
        val _total: Int = count()
        // Keys are row offsets: an Append key marks where its page starts, and a Prepend key marks
        // where its page ends.
        val _key: Int = params.key ?: 0
        // With loadSize 20, a prepend keyed 10 reads 10 rows from offset 0, ending exactly where
        // the first loaded page begins.
        val _limit: Int = when (params) {
          is LoadParams.Prepend -> minOf(_key, params.loadSize)
          else -> params.loadSize
        }
        // A refresh key at or past the end, say 120 with total 100 and loadSize 30, falls back to
        // offset 70 so the page still holds rows.
        val _offset: Int = when (params) {
          is LoadParams.Prepend -> maxOf(0, _key - params.loadSize)
          is LoadParams.Append -> _key
          is LoadParams.Refresh -> if (_key >= _total) maxOf(0, _total - params.loadSize) else _key
        }
        val _rows: List<FunItemEntity> = performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM ( $_sql ) LIMIT ? OFFSET ?")
          try {
            _stmt.bindLong(1, _limit.toLong())
            _stmt.bindLong(2, _offset.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
            val _result: MutableList<FunItemEntity> = mutableListOf()
            while (_stmt.step()) {
              _result.add(FunItemEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle),
                  _stmt.getText(_columnIndexOfDescription), _stmt.getText(_columnIndexOfImageUrl),
                  _stmt.getLong(_columnIndexOfCreatedAt)))
            }
            _result
          } finally {
            _stmt.close()
          }
        }
        // If the source was invalidated during the read, for example by a table change, Invalid
        // discards these rows.
        if (invalid) return LoadResult.Invalid()
        val _nextOffset: Int = _offset + _rows.size
        // Total 100, offset 40, 20 rows: prevKey 40, nextKey 60, itemsBefore 40, itemsAfter 40. An
        // empty page sets both keys to null.
        return LoadResult.Page(
          data = _rows,
          prevKey = if (_offset <= 0 || _rows.isEmpty()) null else _offset,
          nextKey = if (_rows.isEmpty() || _nextOffset >= _total) null else _nextOffset,
          itemsBefore = _offset,
          itemsAfter = maxOf(0, _total - _nextOffset),
        )
      }
    }
  }

  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM fun_items"
    // Deletes inside a write transaction; the paging source and the observeById flows then see
    // fun_items change.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM fun_items"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeById(itemId: Long): Flow<FunItemEntity?> {
    val _sql: String = "SELECT * FROM fun_items WHERE id = ? LIMIT 1"
    // Emits the row with this id, or null if there is none, and Room reruns the query each time
    // fun_items changes.
    return createFlow(__db, false, arrayOf("fun_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, itemId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: FunItemEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = FunItemEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpImageUrl,_tmpCreatedAt)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is read and written directly as Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
