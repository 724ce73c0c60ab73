/*
 * Runs the SQL behind UserBehaviorIdDao against the user_behavior_ids table, which holds one row
 * per group, type and target triple plus an update time. Writes go through a shared INSERT OR
 * REPLACE adapter or prepared DELETE statements, inside write transactions. The exists method
 * reads once, while observeExists returns a Flow that reruns the same query whenever the table
 * changes. Every prepared statement is closed in a finally block, so a failed bind or step does
 * not leave it open.
 */
package com.dalvovex.wufang.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
public class UserBehaviorIdDao_Impl(
  __db: RoomDatabase,
) : UserBehaviorIdDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by upsert and upsertAll; its statement is bound once per entity.
   */
  private val __insertAdapterOfUserBehaviorIdEntity: EntityInsertAdapter<UserBehaviorIdEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserBehaviorIdEntity = object :
        EntityInsertAdapter<UserBehaviorIdEntity>() {
      // OR REPLACE makes a repeated triple overwrite the existing row, so an upsert refreshes
      // updated_at rather than failing on the primary key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_behavior_ids` (`group_key`,`type_key`,`target_id`,`updated_at`) VALUES (?,?,?,?)"

      // Bind indexes start at 1 and follow the column list in the query above; the entity fields
      // must be bound in that same order.
      protected override fun bind(statement: SQLiteStatement, entity: UserBehaviorIdEntity) {
        statement.bindText(1, entity.group)
        statement.bindText(2, entity.type)
        statement.bindText(3, entity.targetId)
        statement.bindLong(4, entity.updatedAt)
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so the whole list is stored or none of it; if the list
   * repeats a triple, the later entry's updated_at wins, and an empty list writes nothing.
   */
  public override suspend fun upsertAll(items: List<UserBehaviorIdEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserBehaviorIdEntity.insert(_connection, items)
  }

  public override suspend fun upsert(item: UserBehaviorIdEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserBehaviorIdEntity.insert(_connection, item)
  }

  /**
   * Runs the interface's add body inside one transaction, so everything that body does through
   * this DAO commits or rolls back together.
   */
  public override suspend fun add(
    group: String,
    type: String,
    targetId: String,
    updatedAt: Long,
  ): Unit = performInTransactionSuspending(__db) {
    super@UserBehaviorIdDao_Impl.add(group, type, targetId, updatedAt)
  }

  /**
   * Wrapped the same way as add: the writes done by the interface's replaceAll body become visible
   * together or not at all.
   */
  public override suspend fun replaceAll(items: List<UserBehaviorIdEntity>): Unit = performInTransactionSuspending(__db) {
    super@UserBehaviorIdDao_Impl.replaceAll(items)
  }

  public override fun observeExists(
    group: String,
    type: String,
    targetId: String,
  ): Flow<Boolean> {
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT 1 FROM user_behavior_ids
        |            WHERE group_key = ? AND type_key = ? AND target_id = ?
        |            LIMIT 1
        |        )
        |        
        """.trimMargin()
    // The Flow watches user_behavior_ids; any write there, such as upsert, delete or clearAll,
    // makes it run the query again and emit the new answer.
    return createFlow(__db, false, arrayOf("user_behavior_ids")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, group)
        _argIndex = 2
        _stmt.bindText(_argIndex, type)
        _argIndex = 3
        _stmt.bindText(_argIndex, targetId)
        val _result: Boolean
        // EXISTS yields one row holding 0 or 1, and 1 becomes true; the false branch is a fallback
        // used only if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun exists(
    group: String,
    type: String,
    targetId: String,
  ): Boolean {
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT 1 FROM user_behavior_ids
        |            WHERE group_key = ? AND type_key = ? AND target_id = ?
        |            LIMIT 1
        |        )
        |        
        """.trimMargin()
    // Read-only and outside a transaction, since a single SELECT needs neither.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, group)
        _argIndex = 2
        _stmt.bindText(_argIndex, type)
        _argIndex = 3
        _stmt.bindText(_argIndex, targetId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all rows but keeps the table; any observeExists Flow then emits false.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_behavior_ids"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes at most one row, because the three columns together form the primary key; a triple
   * that is absent changes nothing.
   */
  public override suspend fun delete(
    group: String,
    type: String,
    targetId: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        DELETE FROM user_behavior_ids
        |        WHERE group_key = ? AND type_key = ? AND target_id = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, group)
      _argIndex = 2
      _stmt.bindText(_argIndex, type)
      _argIndex = 3
      _stmt.bindText(_argIndex, targetId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every bound value is a String or a Long, which the statement binds directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
