/*
 * Holds a user profile read from JSON through Moshi, with nested objects for stats, membership,
 * wallet, security and other sections; every field is nullable and defaults to null, so a missing
 * key leaves its field null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter. The has_psw and integral values stay raw strings, so
 * callers must parse them.
 */
@JsonClass(generateAdapter = true)
data class UserInfoDto(
    val uid: String? = null,
    val nickname: String? = null,
    val name: String? = null,
    val handle: String? = null,
    val avatar: String? = null,
    val email: String? = null,
    val introduction: String? = null,
    val birthday: String? = null,
    val sex: String? = null,
    val website: String? = null,
    val mobile: String? = null,
    @Json(name = "has_psw") val hasPsw: String? = null,
    val integral: String? = null,
    @Json(name = "profile_review") val profileReview: ProfileReviewDto? = null,
    val stats: UserStatsDto? = null,
    val membership: MembershipDto? = null,
    val wallet: WalletDto? = null,
    val report: ReportDto? = null,
    val holding: HoldingDto? = null,
    val points: PointsDto? = null,
    val security: SecurityDto? = null,
    @Json(name = "social_accounts") val socialAccounts: SocialAccountsDto? = null,
    val questionnaire: QuestionnaireDto? = null,
)
