package com.dalvovex.wufang.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:filename", "ktlint:standard:max-line-length")
@Generated("androidx.room.RoomProcessor")
public class ExchangeRateDao_Impl(
  __db: RoomDatabase,
) : ExchangeRateDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfExchangeRateEntity: EntityUpsertAdapter<ExchangeRateEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfExchangeRateEntity = EntityUpsertAdapter<ExchangeRateEntity>(object :
        EntityInsertAdapter<ExchangeRateEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `exchange_rates` (`id`,`usd_value`,`value`,`updated_at`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExchangeRateEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.usdValue)
        statement.bindText(3, entity.value)
        statement.bindLong(4, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<ExchangeRateEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `exchange_rates` SET `id` = ?,`usd_value` = ?,`value` = ?,`updated_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExchangeRateEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.usdValue)
        statement.bindText(3, entity.value)
        statement.bindLong(4, entity.updatedAt)
        statement.bindText(5, entity.id)
      }
    })
  }

  public override suspend fun upsert(exchangeRate: ExchangeRateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfExchangeRateEntity.upsert(_connection, exchangeRate)
  }

  public override fun observeById(id: String): Flow<ExchangeRateEntity?> {
    val _sql: String = "SELECT * FROM exchange_rates WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("exchange_rates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUsdValue: Int = getColumnIndexOrThrow(_stmt, "usd_value")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ExchangeRateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUsdValue: String
          _tmpUsdValue = _stmt.getText(_columnIndexOfUsdValue)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ExchangeRateEntity(_tmpId,_tmpUsdValue,_tmpValue,_tmpUpdatedAt)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): ExchangeRateEntity? {
    val _sql: String = "SELECT * FROM exchange_rates WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUsdValue: Int = getColumnIndexOrThrow(_stmt, "usd_value")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: ExchangeRateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUsdValue: String
          _tmpUsdValue = _stmt.getText(_columnIndexOfUsdValue)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = ExchangeRateEntity(_tmpId,_tmpUsdValue,_tmpValue,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM exchange_rates WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
