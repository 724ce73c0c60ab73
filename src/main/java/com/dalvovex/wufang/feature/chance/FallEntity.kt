package com.dalvovex.wufang.feature.chance

/**
 * 实体：权重分数 + 主题图 + intro 一句话 + 标签 + 分类标签 + 原文链接
 */
data class FallEntity(
    val id: String,
    val name: String,
    /** 类型，可选 */
    val type: String? = null,
    val role: String,
    val score: Int,            // 权重
    val bgIndex: Int,          // 背景索引
    val intro: String,
    val tags: List<Pair<String, String>>,
    val tagsRemark: String = "",  // 标签备注
    val categoryTags: List<String> = emptyList(),  // 分类标签
    val url: String? = null,
    val image: String = ""  // 图片 URL
)
