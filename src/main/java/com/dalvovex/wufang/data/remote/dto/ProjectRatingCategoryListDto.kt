package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 项目评级分类列表
 */
@JsonClass(generateAdapter = true)
data class ProjectRatingCategoryListDto(
    val list: List<ProjectRatingCategoryDto> = emptyList(),
    val count: Int = 0
)
