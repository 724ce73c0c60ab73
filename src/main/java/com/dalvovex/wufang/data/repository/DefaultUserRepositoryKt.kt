/*
 * Flattens a UserBehaviorIdsDto into one UserBehaviorIdEntity row per id. Each row is tagged with
 * a group (collect, follow, subscribe or optional), a type and the shared updatedAt value.
 * asEntities walks each nested section that is present and passes every id list to addBehaviorIds,
 * which appends rows to the list being built.
 */
@file:JvmName("DefaultUserRepositoryKt")

package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.data.local.UserBehaviorIdEntity
import com.dalvovex.wufang.data.remote.dto.UserBehaviorIdsDto

/**
 * Null sections are skipped, and null lists inside a section add nothing, so a DTO with every
 * field null yields an empty list. Duplicates are removed only within one group and type list, so
 * the same id under follow/author and subscribe/author produces two rows.
 */
internal fun UserBehaviorIdsDto.asEntities(updatedAt: Long): List<UserBehaviorIdEntity> {
    return buildList {
        collect?.let {
            addBehaviorIds("collect", "article", it.article, updatedAt)
            addBehaviorIds("collect", "flash", it.flash, updatedAt)
            addBehaviorIds("collect", "topic", it.topic, updatedAt)
            addBehaviorIds("collect", "report_theme", it.report_theme, updatedAt)
            addBehaviorIds("collect", "prediction_markets", it.prediction_markets, updatedAt)
        }
        follow?.let {
            addBehaviorIds("follow", "project", it.project, updatedAt)
            addBehaviorIds("follow", "org", it.org, updatedAt)
            addBehaviorIds("follow", "people", it.people, updatedAt)
            addBehaviorIds("follow", "exchange", it.exchange, updatedAt)
            addBehaviorIds("follow", "wallet", it.wallet, updatedAt)
            addBehaviorIds("follow", "author", it.author, updatedAt)
            addBehaviorIds("follow", "kol", it.kol, updatedAt)
            addBehaviorIds("follow", "whale", it.whale, updatedAt)
            addBehaviorIds("follow", "chin", it.chin, updatedAt)
            addBehaviorIds("follow", "plate", it.plate, updatedAt)
        }
        subscribe?.let {
            addBehaviorIds("subscribe", "author", it.author, updatedAt)
            addBehaviorIds("subscribe", "kol", it.kol, updatedAt)
            addBehaviorIds("subscribe", "topic", it.topic, updatedAt)
            // The DTO field report_topic is stored under the type report_theme, the same type
            // string the collect group uses for its report_theme field.
            addBehaviorIds("subscribe", "report_theme", it.report_topic, updatedAt)
            addBehaviorIds("subscribe", "project", it.project, updatedAt)
            addBehaviorIds("subscribe", "org", it.org, updatedAt)
            addBehaviorIds("subscribe", "people", it.people, updatedAt)
            addBehaviorIds("subscribe", "coin", it.coin, updatedAt)
            addBehaviorIds("subscribe", "wallet", it.wallet, updatedAt)
        }
        // The optional list sits at the top level rather than in a section, so it is read directly
        // and stored with group optional and type coin.
        addBehaviorIds("optional", "coin", optional, updatedAt)
    }
}

// Adds one entity per distinct, non-blank (trimmed) id.
private fun MutableList<UserBehaviorIdEntity>.addBehaviorIds(
    group: String,
    type: String,
    ids: List<String>?,
    updatedAt: Long,
) {
    // Trimming runs before the blank check and the dedup. For example, [" a", "a", "  "] adds a
    // single row with targetId a.
    ids.orEmpty()
        .asSequence()
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinct()
        .forEach { targetId ->
            add(
                UserBehaviorIdEntity(
                    group = group,
                    type = type,
                    targetId = targetId,
                    updatedAt = updatedAt,
                ),
            )
        }
}
