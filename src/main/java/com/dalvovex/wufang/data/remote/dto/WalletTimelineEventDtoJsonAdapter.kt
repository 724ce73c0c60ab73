/*
 * Converts WalletTimelineEventDto to and from a JSON object with Moshi, mapping the snake_case
 * keys type_text, severity_text and source_url onto their Kotlin properties. fromJson matches each
 * key against options, reads its value with one of two shared adapters and clears that field's bit
 * in a mask. The mask then decides between calling the constructor directly and calling, through
 * cached reflection, the constructor that fills in defaults. toJson writes the thirteen fields
 * back in one fixed order, and the cached constructor is the only mutable state.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletTimelineEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletTimelineEventDto>() {

  /**
   * Position in this list is the index selectName returns, so it must stay in step with the when
   * branches in fromJson and with the mask bit each branch clears, where index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "date", "period", "title", "summary",
      "description", "type", "type_text", "severity", "severity_text", "source", "source_url")

  /**
   * Reads and writes id as any JSON value (Moshi's Any adapter gives a String, Double, Boolean,
   * List, Map or null), so id is the one field that may be null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "id")

  /**
   * Shared by all twelve string fields; it yields null for a JSON null, which fromJson turns into
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  /**
   * Looked up on the first fromJson call that needs defaults and reused afterwards; two threads
   * racing on that first call may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<WalletTimelineEventDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WalletTimelineEventDto").append(')')
  }

  @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
  override fun fromJson(reader: JsonReader): WalletTimelineEventDto {
    var id: Any? = null
    var key: String? = null
    var date: String? = null
    var period: String? = null
    var title: String? = null
    var summary: String? = null
    var description: String? = null
    var type: String? = null
    var typeText: String? = null
    var severity: String? = null
    var severityText: String? = null
    var source: String? = null
    var sourceUrl: String? = null
    // Starts with every bit set; reading field n clears bit n, so after the loop a set bit among
    // the low thirteen marks a key absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for a string field throws, naming both the Kotlin property and the JSON
          // key; a missing key is not an error here and is left to the defaults.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          period = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          typeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeText",
              "type_text", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          severity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity",
              "severity", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          severityText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severityText",
              "severity_text", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceUrl",
              "source_url", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 12 are all cleared, meaning all thirteen keys were present; a
    // payload without severity_text leaves bit 10 set, giving 0xffffe400, and takes the reflective
    // path.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletTimelineEventDto(key = key!!, date = date!!, period = period!!, title = title!!,
          summary = summary!!, description = description!!, type = type!!, typeText =
          typeText!!, severity = severity!!, severityText = severityText!!, source = source!!,
          sourceUrl = sourceUrl!!, id = id)
    } else {
      // Reflectively invoke the synthetic defaults constructor (happens when we have some, but not all defaults)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletTimelineEventDto> =
          this.constructorRef ?: WalletTimelineEventDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the constructor's declared order with id first, then mask0 so each set
      // bit selects that parameter's default, then null for the marker parameter.
      return localConstructor.newInstance(id, key, date, period, title, summary, description, type,
          typeText, severity, severityText, source, sourceUrl, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletTimelineEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written on each call, in the same order as options, including id when it is
    // null.
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("period")
    stringAdapter.toJson(writer, value_.period)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type_text")
    stringAdapter.toJson(writer, value_.typeText)
    writer.name("severity")
    stringAdapter.toJson(writer, value_.severity)
    writer.name("severity_text")
    stringAdapter.toJson(writer, value_.severityText)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.sourceUrl)
    writer.endObject()
  }
}
