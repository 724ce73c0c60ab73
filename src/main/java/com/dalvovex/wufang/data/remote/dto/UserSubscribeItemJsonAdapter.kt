/*
 * Converts between JSON objects and UserSubscribeItem instances by streaming through a Moshi
 * reader and writer. Each of the 28 JSON names maps to one constructor parameter, and each is read
 * and written through one of five child adapters built once from the Moshi instance. Reading
 * records in a bitmask which names were seen. When all 28 were seen, the constructor is called
 * directly; otherwise a reflectively found defaults-aware constructor is cached and given the
 * mask, so absent properties keep their declared defaults. Writing emits the same names in the
 * same order as the read table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSubscribeItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserSubscribeItem>() {
  /**
   * Name table for selectName. A name's position is both the index the when-branches in fromJson
   * switch on and the bit cleared in mask0, so inserting or reordering names means renumbering
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "logo",
      "one_liner", "username", "is_blue_verified", "count", "enabled", "category", "channels",
      "cover", "description", "frequency", "meta", "source_type", "subscribed_at", "tag", "targets",
      "trigger_count", "ai_summary_enabled", "status", "threshold_value", "threshold_unit",
      "action_types", "action_types_text", "trigger_type", "current_value")

  /**
   * One instance serves every nullable String property, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enabled")

  /**
   * Serves channels, meta, action_types and action_types_text, all of which are lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  private val nullableListOfSubscribeTargetDtoAdapter: JsonAdapter<List<SubscribeTargetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubscribeTargetDto::class.java),
      emptySet(), "targets")

  /**
   * Holds the reflective constructor once it is found. Volatile so a value stored by one thread is
   * seen by others; two threads racing may each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<UserSubscribeItem>? = null

  /**
   * The capacity of 39 is the exact length: 21 characters for the prefix, 17 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserSubscribeItem").append(')') }

  /**
   * Reads one JSON object. A property absent from the JSON ends up with the class default, but a
   * property present with JSON null is passed as null because its bit is still cleared. A name
   * repeated in the object overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): UserSubscribeItem {
    var id: String? = null
    var type: String? = null
    var name: String? = null
    var logo: String? = null
    var oneLiner: String? = null
    var username: String? = null
    var isBlueVerified: String? = null
    var count: Int? = null
    var enabled: Boolean? = null
    var category: String? = null
    var channels: List<String>? = null
    var cover: String? = null
    var description: String? = null
    var frequency: String? = null
    var meta: List<String>? = null
    var sourceType: String? = null
    var subscribedAt: String? = null
    var tag: String? = null
    var targets: List<SubscribeTargetDto>? = null
    var triggerCount: Int? = null
    var aiSummaryEnabled: Boolean? = null
    var status: Boolean? = null
    var thresholdValue: String? = null
    var thresholdUnit: String? = null
    var actionTypes: List<String>? = null
    var actionTypesText: List<String>? = null
    var triggerType: String? = null
    var currentValue: String? = null
    // Starts with all 32 bits set. Reading property i clears bit i, so a bit still set after the
    // loop marks a parameter that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any name not in the
      // table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the unknown name together with its whole value, nested objects included, so
          // extra fields do not fail parsing.
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0. Each later branch clears the next bit in turn, up to bit 27
          // for current_value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          oneLiner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isBlueVerified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          channels = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          cover = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          meta = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          sourceType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          subscribedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          targets = nullableListOfSubscribeTargetDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          triggerCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          aiSummaryEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          status = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          thresholdValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          thresholdUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          actionTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          actionTypesText = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          triggerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          currentValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
      }
    }
    reader.endObject()
    // The 28 low bits are all cleared only when every name appeared; the top four bits stay set
    // because no parameter uses them. For example, an object with every name yields 0xf0000000 and
    // takes this direct call, while one lacking only tag keeps bit 17 set and falls through.
    if (mask0 == 0xf0000000.toInt()) {
      return UserSubscribeItem(
        id,
        type,
        name,
        logo,
        oneLiner,
        username,
        isBlueVerified,
        count,
        enabled,
        category,
        channels,
        cover,
        description,
        frequency,
        meta,
        sourceType,
        subscribedAt,
        tag,
        targets,
        triggerCount,
        aiSummaryEnabled,
        status,
        thresholdValue,
        thresholdUnit,
        actionTypes,
        actionTypesText,
        triggerType,
        currentValue
      )
    }
    // Looks up the constructor Kotlin provides for classes with default arguments, which takes the
    // 28 values plus an int mask and a marker. It is found on first use and reused afterwards.
    val localConstructor: Constructor<UserSubscribeItem> = this.constructorRef ?:
        UserSubscribeItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
        String::class.java, List::class.java, String::class.java, String::class.java,
        String::class.java, List::class.java, String::class.java, String::class.java, String::class.java,
        List::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, String::class.java, String::class.java, List::class.java,
        List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // mask0 tells that constructor which parameters to fill with defaults: each bit i still set
    // means parameter i takes its default, and the trailing null fills the marker slot. For
    // example, input with only id and count clears bits 0 and 7, so the other 26 parameters take
    // defaults.
    return localConstructor.newInstance(
      id,
      type,
      name,
      logo,
      oneLiner,
      username,
      isBlueVerified,
      count,
      enabled,
      category,
      channels,
      cover,
      description,
      frequency,
      meta,
      sourceType,
      subscribedAt,
      tag,
      targets,
      triggerCount,
      aiSummaryEnabled,
      status,
      thresholdValue,
      thresholdUnit,
      actionTypes,
      actionTypesText,
      triggerType,
      currentValue,
      mask0,
      /*DefaultConstructorMarker*/null
    )
  }

  /**
   * Rejects a null item instead of writing JSON null; callers that need null output must use the
   * nullSafe wrapper the message names. Properties go out in the options order under the same
   * snake_case names, so fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, value: UserSubscribeItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("one_liner")
    nullableStringAdapter.toJson(writer, value.one_liner)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("is_blue_verified")
    nullableStringAdapter.toJson(writer, value.is_blue_verified)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value.enabled)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("channels")
    nullableListOfStringAdapter.toJson(writer, value.channels)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value.cover)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value.frequency)
    writer.name("meta")
    nullableListOfStringAdapter.toJson(writer, value.meta)
    writer.name("source_type")
    nullableStringAdapter.toJson(writer, value.source_type)
    writer.name("subscribed_at")
    nullableStringAdapter.toJson(writer, value.subscribed_at)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("targets")
    nullableListOfSubscribeTargetDtoAdapter.toJson(writer, value.targets)
    writer.name("trigger_count")
    nullableIntAdapter.toJson(writer, value.trigger_count)
    writer.name("ai_summary_enabled")
    nullableBooleanAdapter.toJson(writer, value.ai_summary_enabled)
    writer.name("status")
    nullableBooleanAdapter.toJson(writer, value.status)
    writer.name("threshold_value")
    nullableStringAdapter.toJson(writer, value.threshold_value)
    writer.name("threshold_unit")
    nullableStringAdapter.toJson(writer, value.threshold_unit)
    writer.name("action_types")
    nullableListOfStringAdapter.toJson(writer, value.action_types)
    writer.name("action_types_text")
    nullableListOfStringAdapter.toJson(writer, value.action_types_text)
    writer.name("trigger_type")
    nullableStringAdapter.toJson(writer, value.trigger_type)
    writer.name("current_value")
    nullableStringAdapter.toJson(writer, value.current_value)
    writer.endObject()
  }
}
