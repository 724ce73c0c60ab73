/*
 * Converts push subscription request objects to and from JSON objects whose keys are snake_case.
 * fromJson reads keys in any order into one local per property and records which defaulted
 * properties were present as cleared bits in mask0. When every defaulted property was present, it
 * calls the constructor directly. Otherwise it passes mask0 to a synthetic defaults constructor,
 * looked up by reflection and cached in constructorRef, so that absent properties take their
 * Kotlin defaults. toJson writes all fifteen keys in a fixed order through the same shared
 * adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class PushSubscriptionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PushSubscriptionRequestDto>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the when branches 0 to 14 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "rule_name", "enabled",
      "frequency", "channels", "targets", "trigger_type", "threshold_value", "threshold_unit",
      "action_types", "keyword_filters", "event_types", "natural_language_prompt",
      "channel_configs", "ai_summary_enabled")

  /**
   * The stringAdapter is shared by type and rule_name; when it reads a JSON null for either key,
   * fromJson rejects it with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * A primitive boolean adapter for the required-typed enabled flag; a JSON null is rejected in
   * fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "frequency")

  /**
   * The nullableListOfStringAdapter is shared by channels, action_types, keyword_filters and
   * event_types.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channels")

  private val nullableListOfSubscriptionTargetDtoAdapter:
      JsonAdapter<List<SubscriptionTargetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscriptionTargetDto::class.java), emptySet(), "targets")

  private val nullableMapOfStringMapOfStringStringAdapter:
      JsonAdapter<Map<String, Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)),
      emptySet(), "channelConfigs")

  /**
   * A boxed Boolean adapter, so ai_summary_enabled can hold null, unlike enabled.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "aiSummaryEnabled")

  @Volatile
  private var constructorRef: Constructor<PushSubscriptionRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PushSubscriptionRequestDto").append(')') }

  /**
   * Throws if type or rule_name is absent or null; unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): PushSubscriptionRequestDto {
    var type: String? = null
    var ruleName: String? = null
    // The false here is passed on only when the enabled key was read; otherwise bit 2 stays set
    // and the constructor's own default applies.
    var enabled: Boolean? = false
    var frequency: String? = null
    var channels: List<String>? = null
    var targets: List<SubscriptionTargetDto>? = null
    var triggerType: String? = null
    var thresholdValue: String? = null
    var thresholdUnit: String? = null
    var actionTypes: List<String>? = null
    var keywordFilters: List<String>? = null
    var eventTypes: List<String>? = null
    var naturalLanguagePrompt: String? = null
    var channelConfigs: Map<String, Map<String, String>>? = null
    var aiSummaryEnabled: Boolean? = null
    // Starts with all bits set. Bit i stands for constructor parameter i, and clearing a bit means
    // that the JSON supplied that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          ruleName = stringAdapter.fromJson(reader)
          if (ruleName == null) {
            throw Util.unexpectedNull("ruleName", "rule_name", reader)
          }
        }
        2 -> {
          enabled = booleanAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
          // Clears bit 2, because enabled is the third constructor parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit JSON null still clears the bit, so a present null overrides the default,
          // while an absent key keeps it.
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          channels = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          targets = nullableListOfSubscriptionTargetDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          triggerType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          thresholdValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          thresholdUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          actionTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          keywordFilters = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          eventTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          naturalLanguagePrompt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          channelConfigs = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          aiSummaryEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xffff8003 has bits 2 to 14 cleared, meaning that every defaulted parameter was
    // read. For example, if only frequency is missing, bit 3 stays set, mask0 becomes 0xffff800b,
    // and the reflective branch runs.
    if (mask0 == 0xffff8003.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PushSubscriptionRequestDto(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ruleName = ruleName ?: throw Util.missingProperty("ruleName", "rule_name", reader),
        enabled = enabled as Boolean,
        frequency = frequency,
        channels = channels,
        targets = targets,
        triggerType = triggerType,
        thresholdValue = thresholdValue,
        thresholdUnit = thresholdUnit,
        actionTypes = actionTypes,
        keywordFilters = keywordFilters,
        eventTypes = eventTypes,
        naturalLanguagePrompt = naturalLanguagePrompt,
        channelConfigs = channelConfigs,
        aiSummaryEnabled = aiSummaryEnabled
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // The lookup runs on the first call that needs defaults; concurrent first calls may each
      // look it up before one of them stores the result.
      if (localConstructor == null) {
        // The synthetic signature is the fifteen declared parameter types, then the Int mask, then
        // the marker type. Primitive and boxed Boolean must match the declarations exactly.
        localConstructor = PushSubscriptionRequestDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, List::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, List::class.java, List::class.java, String::class.java,
          Map::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The missingProperty checks run while the arguments are evaluated, before any reflective
      // call. The null after mask0 fills the marker slot.
      return localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        ruleName ?: throw Util.missingProperty("ruleName", "rule_name", reader),
        enabled,
        frequency,
        channels,
        targets,
        triggerType,
        thresholdValue,
        thresholdUnit,
        actionTypes,
        keywordFilters,
        eventTypes,
        naturalLanguagePrompt,
        channelConfigs,
        aiSummaryEnabled,
        mask0,
        null
      )
    }
  }

  /**
   * Non-null values only; to accept null, wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PushSubscriptionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is named even when its value is null; the writer's serializeNulls setting decides
    // whether null entries appear.
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("rule_name")
    stringAdapter.toJson(writer, value_.ruleName)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value_.frequency)
    writer.name("channels")
    nullableListOfStringAdapter.toJson(writer, value_.channels)
    writer.name("targets")
    nullableListOfSubscriptionTargetDtoAdapter.toJson(writer, value_.targets)
    writer.name("trigger_type")
    nullableStringAdapter.toJson(writer, value_.triggerType)
    writer.name("threshold_value")
    nullableStringAdapter.toJson(writer, value_.thresholdValue)
    writer.name("threshold_unit")
    nullableStringAdapter.toJson(writer, value_.thresholdUnit)
    writer.name("action_types")
    nullableListOfStringAdapter.toJson(writer, value_.actionTypes)
    writer.name("keyword_filters")
    nullableListOfStringAdapter.toJson(writer, value_.keywordFilters)
    writer.name("event_types")
    nullableListOfStringAdapter.toJson(writer, value_.eventTypes)
    writer.name("natural_language_prompt")
    nullableStringAdapter.toJson(writer, value_.naturalLanguagePrompt)
    writer.name("channel_configs")
    // Writes the two-level map through the nested map adapter, so inner maps come out as nested
    // JSON objects of strings.
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value_.channelConfigs)
    writer.name("ai_summary_enabled")
    nullableBooleanAdapter.toJson(writer, value_.aiSummaryEnabled)
    writer.endObject()
  }
}
