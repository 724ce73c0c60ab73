/*
 * Declares the Room database over three entity tables at schema version 3, with one DAO accessor
 * per table for callers.
 */
package com.dalvovex.wufang.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        FunItemEntity::class,
        ExchangeRateEntity::class,
        UserBehaviorIdEntity::class,
    ],
    version = 3,
    exportSchema = true,
)
abstract class DalvoVexDatabase : RoomDatabase() {
    abstract fun funItemDao(): FunItemDao
    abstract fun exchangeRateDao(): ExchangeRateDao
    abstract fun userBehaviorIdDao(): UserBehaviorIdDao
}
