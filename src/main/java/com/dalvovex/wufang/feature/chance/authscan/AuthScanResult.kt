package com.dalvovex.wufang.feature.chance.authscan

import com.dalvovex.wufang.feature.chance.contractscan.VerdictType

/**
 * 授权扫描结果。
 */
data class AuthScanResult(
    val score: Int,
    val address: String,
    val authItems: List<AuthItem>,
) {
    /** 高危授权数（未取消） */
    val dangerCount: Int get() = authItems.count { !it.revoked && it.level == VerdictType.Danger }
    /** 高关注授权数（未取消） */
    val warnCount: Int get() = authItems.count { !it.revoked && it.level == VerdictType.Warn }
    /** 安全授权数（未取消） */
    val safeCount: Int get() = authItems.count { !it.revoked && it.level == VerdictType.Safe }
    /** 有效授权总数（未取消） */
    val totalActiveCount: Int get() = authItems.count { !it.revoked }
}
