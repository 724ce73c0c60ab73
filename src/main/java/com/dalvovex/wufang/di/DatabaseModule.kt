/*
 * Builds the single Room database and exposes its DAOs to Hilt. Room chains the two Migration
 * objects by version: a database at version 1 runs Migration1To2 and then Migration2To3, while one
 * at version 2 runs only the second. The DAO providers are unscoped, so Hilt calls them for each
 * injection, but all of them read from the one singleton database.
 */
package com.dalvovex.wufang.di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvovex.wufang.data.local.ExchangeRateDao
import com.dalvovex.wufang.data.local.FunItemDao
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.local.DalvoVexDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Creates the exchange_rates table; its column names, types, nullability and key must match
     * the entity Room expects, or Room's schema check fails when the database opens.
     */
    private val Migration1To2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `exchange_rates` (
                    `id` TEXT NOT NULL,
                    `usd_value` TEXT NOT NULL,
                    `value` TEXT NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent(),
            )
        }
    }

    /**
     * The composite primary key lets each group, type and target triple appear only once; IF NOT
     * EXISTS keeps a rerun harmless.
     */
    private val Migration2To3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `user_behavior_ids` (
                    `group_key` TEXT NOT NULL,
                    `type_key` TEXT NOT NULL,
                    `target_id` TEXT NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    PRIMARY KEY(`group_key`, `type_key`, `target_id`)
                )
                """.trimIndent(),
            )
        }
    }

    /**
     * No destructive fallback is set, so upgrading from a version with no registered migration
     * path throws instead of wiping data.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
    ): DalvoVexDatabase = Room.databaseBuilder(
        context,
        DalvoVexDatabase::class.java,
        "dalvovex.db",
    ).addMigrations(Migration1To2, Migration2To3).build()

    @Provides
    fun provideFunItemDao(
        database: DalvoVexDatabase,
    ): FunItemDao = database.funItemDao()

    @Provides
    fun provideExchangeRateDao(
        database: DalvoVexDatabase,
    ): ExchangeRateDao = database.exchangeRateDao()

    @Provides
    fun provideUserBehaviorIdDao(
        database: DalvoVexDatabase,
    ): UserBehaviorIdDao = database.userBehaviorIdDao()
}
