/*
 * Implements the database declared in DalvoVexDatabase. It builds the open delegate that creates,
 * drops and checks the three tables, sets up change tracking over them, and hands out one DAO
 * instance per table. When a connection opens, Room either runs createAllTables on a fresh file or
 * checks the stored schema with onValidateSchema. After that, onOpen starts the invalidation
 * tracker that Flow queries rely on. The names fun_items, exchange_rates and user_behavior_ids
 * appear in the CREATE, DROP, validation, tracker and clear lists. Renaming or adding a table
 * means changing every one of those places together.
 */
package com.dalvovex.wufang.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
public class DalvoVexDatabase_Impl : DalvoVexDatabase() {
  /**
   * Each DAO is built on its first request and then reused, so every caller on one database
   * instance gets the same object; this database is passed to its constructor.
   */
  private val _funItemDao: Lazy<FunItemDao> = lazy {
    FunItemDao_Impl(this)
  }

  private val _exchangeRateDao: Lazy<ExchangeRateDao> = lazy {
    ExchangeRateDao_Impl(this)
  }

  private val _userBehaviorIdDao: Lazy<UserBehaviorIdDao> = lazy {
    UserBehaviorIdDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 3 must match the @Database version, and the first hash string is also written
    // into room_master_table below, so Room can tell on open whether the stored schema matches
    // this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "d653933373bcf98a95d3b3f3ac6ff91b", "5d4131192f401bcfb715f08a65304c54") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Runs only for a new database file; IF NOT EXISTS keeps a repeat call from failing on
        // tables that are already there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fun_items` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exchange_rates` (`id` TEXT NOT NULL, `usd_value` TEXT NOT NULL, `value` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The three-column primary key allows one row per group, type and target triple; inserting
        // the same triple again hits the key instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_behavior_ids` (`group_key` TEXT NOT NULL, `type_key` TEXT NOT NULL, `target_id` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`group_key`, `type_key`, `target_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed row id keeps a single identity row, and OR REPLACE overwrites it rather than
        // failing if that row already exists.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd653933373bcf98a95d3b3f3ac6ff91b')")
      }

      // Drops only the entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `fun_items`")
        connection.execSQL("DROP TABLE IF EXISTS `exchange_rates`")
        connection.execSQL("DROP TABLE IF EXISTS `user_behavior_ids`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts invalidation tracking on each opened connection; without it, writes would not make
      // Flows such as observeExists emit again.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step, removing FTS sync triggers so a migration can alter tables
      // without them firing.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in this fixed order, comparing the expected columns against what the
      // file holds. It returns at the first mismatch with a message naming the table and showing
      // both shapes, so any later tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFunItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null, primary-key position (0 for none) and
        // default; only id has position 1, matching PRIMARY KEY(`id`).
        _columnsFunItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunItems.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunItems.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunItems.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunItems.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFunItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFunItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFunItems: TableInfo = TableInfo("fun_items", _columnsFunItems, _foreignKeysFunItems, _indicesFunItems)
        val _existingFunItems: TableInfo = read(connection, "fun_items")
        if (!_infoFunItems.equals(_existingFunItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fun_items(com.dalvovex.wufang.data.local.FunItemEntity).
              | Expected:
              |${_infoFunItems}
              | Found:
              |${_existingFunItems}
              """.trimMargin())
        }
        val _columnsExchangeRates: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExchangeRates.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExchangeRates.put("usd_value", TableInfo.Column("usd_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExchangeRates.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExchangeRates.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExchangeRates: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExchangeRates: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExchangeRates: TableInfo = TableInfo("exchange_rates", _columnsExchangeRates, _foreignKeysExchangeRates, _indicesExchangeRates)
        val _existingExchangeRates: TableInfo = read(connection, "exchange_rates")
        if (!_infoExchangeRates.equals(_existingExchangeRates)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exchange_rates(com.dalvovex.wufang.data.local.ExchangeRateEntity).
              | Expected:
              |${_infoExchangeRates}
              | Found:
              |${_existingExchangeRates}
              """.trimMargin())
        }
        val _columnsUserBehaviorIds: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1, 2 and 3 must follow the order in PRIMARY KEY(`group_key`, `type_key`,
        // `target_id`); any other order is reported as a mismatch.
        _columnsUserBehaviorIds.put("group_key", TableInfo.Column("group_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBehaviorIds.put("type_key", TableInfo.Column("type_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBehaviorIds.put("target_id", TableInfo.Column("target_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBehaviorIds.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserBehaviorIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserBehaviorIds: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserBehaviorIds: TableInfo = TableInfo("user_behavior_ids", _columnsUserBehaviorIds, _foreignKeysUserBehaviorIds, _indicesUserBehaviorIds)
        val _existingUserBehaviorIds: TableInfo = read(connection, "user_behavior_ids")
        if (!_infoUserBehaviorIds.equals(_existingUserBehaviorIds)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_behavior_ids(com.dalvovex.wufang.data.local.UserBehaviorIdEntity).
              | Expected:
              |${_infoUserBehaviorIds}
              | Found:
              |${_existingUserBehaviorIds}
              """.trimMargin())
        }
        // Reached only when all three tables match what this code expects.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Registers the three tables for change tracking; the empty maps mean no shadow tables and no
   * views depend on them.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "fun_items", "exchange_rates", "user_behavior_ids")
  }

  /**
   * Deletes every row from the three tables but keeps the tables; the false flag matches the empty
   * foreign-key sets declared in validation above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "fun_items", "exchange_rates", "user_behavior_ids")
  }

  /**
   * Maps each DAO interface to the converter classes it needs, taken from each DAO
   * implementation's companion.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FunItemDao::class, FunItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExchangeRateDao::class, ExchangeRateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserBehaviorIdDao::class, UserBehaviorIdDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below both stay empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor reads the lazy field, so the DAO is created on its first call.
   */
  public override fun funItemDao(): FunItemDao = _funItemDao.value

  public override fun exchangeRateDao(): ExchangeRateDao = _exchangeRateDao.value

  public override fun userBehaviorIdDao(): UserBehaviorIdDao = _userBehaviorIdDao.value
}
