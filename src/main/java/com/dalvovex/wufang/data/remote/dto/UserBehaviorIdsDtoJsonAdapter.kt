/*
 * Converts UserBehaviorIdsDto to and from a JSON object, handing its three nested objects to their
 * own Moshi adapters and its optional list to a string-list adapter. fromJson records which of the
 * four keys arrived in mask0. It uses the plain constructor when all four came, and otherwise a
 * reflected defaults constructor cached in constructorRef, so missing keys get the declared null
 * defaults. toJson writes the four keys in options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserBehaviorIdsDtoJsonAdapter(
                moshi: Moshi,
): JsonAdapter<UserBehaviorIdsDto>() {
  /**
   * Indexes 0–3 match the when branches in fromJson and bits 0–3 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("collect", "follow", "subscribe",
      "optional")

  /**
   * Each nested adapter is resolved once, when this adapter is built, and reused on every call.
   */
  private val nullableUserBehaviorCollectIdsDtoAdapter: JsonAdapter<UserBehaviorCollectIdsDto?> =
      moshi.adapter(UserBehaviorCollectIdsDto::class.java, emptySet(), "collect")

  private val nullableUserBehaviorFollowIdsDtoAdapter: JsonAdapter<UserBehaviorFollowIdsDto?> =
      moshi.adapter(UserBehaviorFollowIdsDto::class.java, emptySet(), "follow")

  private val nullableUserBehaviorSubscribeIdsDtoAdapter:
      JsonAdapter<UserBehaviorSubscribeIdsDto?> = moshi.adapter(UserBehaviorSubscribeIdsDto::class.java,
      emptySet(), "subscribe")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "optional")

  @Volatile
  private var constructorRef: Constructor<UserBehaviorIdsDto>? = null

  /**
   * 40 is the exact length of "GeneratedJsonAdapter(UserBehaviorIdsDto)": 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserBehaviorIdsDto").append(')') }

  override fun fromJson(reader: JsonReader): UserBehaviorIdsDto {
    var collect: UserBehaviorCollectIdsDto? = null
    var follow: UserBehaviorFollowIdsDto? = null
    var subscribe: UserBehaviorSubscribeIdsDto? = null
    var optional: List<String>? = null
    // All bits start set; reading a key clears bit 1 shl index, whether its value was an object, a
    // list or null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          collect = nullableUserBehaviorCollectIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          follow = nullableUserBehaviorFollowIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          subscribe = nullableUserBehaviorSubscribeIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          optional = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          // Unknown keys are dropped, so extra server fields never fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0xf means bits 0–3 are cleared; JSON with only "follow" and "optional" leaves bits 0 and 2
    // set, so collect and subscribe take their defaults through the constructor below.
    if (mask0 == (0x0000000f).inv()) {
      return UserBehaviorIdsDto(
          collect = collect,
          follow = follow,
          subscribe = subscribe,
          optional = optional,
      )
    } else {
      // The lookup matches the four parameter types plus the Int mask and the marker type; the
      // trailing null fills the marker slot.
      val localConstructor: Constructor<UserBehaviorIdsDto> = this.constructorRef ?:
          UserBehaviorIdsDto::class.java.getDeclaredConstructor(UserBehaviorCollectIdsDto::class.java,
          UserBehaviorFollowIdsDto::class.java, UserBehaviorSubscribeIdsDto::class.java,
          List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          collect,
          follow,
          subscribe,
          optional,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys, passing null fields to the nested adapters unchanged; a null value_
   * itself throws instead.
   */
  override fun toJson(writer: JsonWriter, value_: UserBehaviorIdsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collect")
    nullableUserBehaviorCollectIdsDtoAdapter.toJson(writer, value_.collect)
    writer.name("follow")
    nullableUserBehaviorFollowIdsDtoAdapter.toJson(writer, value_.follow)
    writer.name("subscribe")
    nullableUserBehaviorSubscribeIdsDtoAdapter.toJson(writer, value_.subscribe)
    writer.name("optional")
    nullableListOfStringAdapter.toJson(writer, value_.optional)
    writer.endObject()
  }
}
