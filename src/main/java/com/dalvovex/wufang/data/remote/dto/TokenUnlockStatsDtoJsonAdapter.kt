/*
 * Converts TokenUnlockStatsDto to and from JSON with Moshi, handing each list to a nested adapter
 * for its element type. Reading walks the object once, matches keys against a fixed option table
 * and drops unknown keys with their values. Writing emits both keys in a fixed order. Both list
 * adapters are looked up once, when the adapter is built, and every later call reuses them.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class TokenUnlockStatsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenUnlockStatsDto>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is tge_unlocks and 1 is
   * unlock_activity.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tge_unlocks", "unlock_activity")

  private val nullableListOfTgeUnlockDtoAdapter: JsonAdapter<List<TgeUnlockDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TgeUnlockDto::class.java),
      emptySet(), "tgeUnlocks")

  private val nullableListOfUnlockActivityDtoAdapter: JsonAdapter<List<UnlockActivityDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnlockActivityDto::class.java),
      emptySet(), "unlockActivity")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TokenUnlockStatsDto").append(')') }

  public override fun fromJson(reader: JsonReader): TokenUnlockStatsDto {
    // Both start null, so a key missing from the input leaves null in the result; if a key
    // repeats, the later value wins.
    var tgeUnlocks: List<TgeUnlockDto>? = null
    var unlockActivity: List<UnlockActivityDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tgeUnlocks = nullableListOfTgeUnlockDtoAdapter.fromJson(reader)
        1 -> unlockActivity = nullableListOfUnlockActivityDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenUnlockStatsDto(
        tgeUnlocks = tgeUnlocks,
        unlockActivity = unlockActivity,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TokenUnlockStatsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tge_unlocks")
    nullableListOfTgeUnlockDtoAdapter.toJson(writer, value_.tgeUnlocks)
    writer.name("unlock_activity")
    nullableListOfUnlockActivityDtoAdapter.toJson(writer, value_.unlockActivity)
    writer.endObject()
  }
}
