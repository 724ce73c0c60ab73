/*
 * Reads and writes questionnaire objects as JSON with five optional string keys, all handled by
 * one shared nullable string adapter. fromJson collects the keys it sees and marks each one by
 * clearing a bit in mask0. It then builds the object directly when all five were present, or
 * through a reflectively cached defaults constructor otherwise. toJson always names all five keys
 * in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class QuestionnaireDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionnaireDto>() {
  /**
   * Each name's index here is the number matched in fromJson's when branches, so the two must stay
   * in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("submitted", "submitted_at",
      "completion_percent", "display_text", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "submitted")

  @Volatile
  private var constructorRef: Constructor<QuestionnaireDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("QuestionnaireDto").append(')') }

  /**
   * Accepts any subset of the five keys and skips unknown ones; no key is required, so an empty
   * object is valid.
   */
  override fun fromJson(reader: JsonReader): QuestionnaireDto {
    var submitted: String? = null
    var submittedAt: String? = null
    var completionPercent: String? = null
    var displayText: String? = null
    var url: String? = null
    // Bits 0 to 4 map to the five constructor parameters in order. A set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          submitted = nullableStringAdapter.fromJson(reader)
          // A key that is present with a null value still clears its bit, so the null is passed
          // explicitly.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          submittedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          completionPercent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          displayText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xffffffe0 means that bits 0 to 4 are all cleared. For example, JSON with only url
    // gives 0xffffffef, which takes the reflective branch. Because every default is null, the
    // resulting field values are the same on either path.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return QuestionnaireDto(
        submitted = submitted,
        submittedAt = submittedAt,
        completionPercent = completionPercent,
        displayText = displayText,
        url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are the five Strings, then the Int mask, then the marker type.
        localConstructor = QuestionnaireDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter of the synthetic constructor.
      return localConstructor.newInstance(
        submitted,
        submittedAt,
        completionPercent,
        displayText,
        url,
        mask0,
        null
      )
    }
  }

  /**
   * Throws on a null value; wrap the adapter with nullSafe() to allow null. Null fields are named,
   * and the writer's serializeNulls setting decides whether they are emitted.
   */
  override fun toJson(writer: JsonWriter, value_: QuestionnaireDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("submitted")
    nullableStringAdapter.toJson(writer, value_.submitted)
    writer.name("submitted_at")
    nullableStringAdapter.toJson(writer, value_.submittedAt)
    writer.name("completion_percent")
    nullableStringAdapter.toJson(writer, value_.completionPercent)
    writer.name("display_text")
    nullableStringAdapter.toJson(writer, value_.displayText)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
