/*
 * Describes a case tag: its code, name, rule code and rule version, plus an optional nested
 * evidence object.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhaleClassicPositionCaseTagDto(
  val evidence: WhaleClassicPositionCaseTagEvidenceDto? = null,
  @Json(name = "tag_code") val tagCode: String? = null,
  @Json(name = "tag_name") val tagName: String? = null,
  @Json(name = "rule_code") val ruleCode: String? = null,
  @Json(name = "rule_version") val ruleVersion: String? = null,
)
