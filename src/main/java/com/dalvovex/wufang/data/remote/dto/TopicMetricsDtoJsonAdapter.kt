/*
 * Converts TopicMetricsDto to and from a JSON object with five keys, reading numbers through
 * shared Double and Int adapters and heatDelta as a string. fromJson clears one mask bit for each
 * key it reads. If all five keys were present, it calls the constructor directly. Otherwise the
 * reflective default-argument constructor fills the absent fields with 0.0, an empty string or 0.
 * toJson always writes all five keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicMetricsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicMetricsDto>() {
  /**
   * The index order here must match the branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("heat_score", "heat_delta",
      "discussion_score", "subscriber_score", "article_count")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "heatScore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "heatDelta")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "discussionScore")

  /**
   * Cached on the first read that lacks a key, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<TopicMetricsDto>? = null

  /**
   * 37 is the length of GeneratedJsonAdapter(TopicMetricsDto).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TopicMetricsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TopicMetricsDto {
    // Numeric slots hold 0 placeholders so that reflection never receives null for a primitive
    // parameter.
    var heatScore: Double? = 0.0
    var heatDelta: String? = null
    var discussionScore: Int? = 0
    var subscriberScore: Int? = 0
    var articleCount: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          heatScore = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heatScore",
              "heat_score", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null throws rather than becoming the default; only an absent key gets the
          // default.
          heatDelta = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heatDelta",
              "heat_delta", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          discussionScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discussionScore",
              "discussion_score", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          subscriberScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriberScore",
              "subscriber_score", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          articleCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCount",
              "article_count", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has its low five bits cleared, so every key was read. Example: {"heat_score":
    // 1.5} leaves mask0 = 0xfffffffe, so the reflective branch runs and the other four fields take
    // their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      return TopicMetricsDto(
        heatScore = heatScore as Double,
        heatDelta = heatDelta as String,
        discussionScore = discussionScore as Int,
        subscriberScore = subscriberScore as Int,
        articleCount = articleCount as Int,
      )
    } else {
      val localConstructor: Constructor<TopicMetricsDto> = this.constructorRef ?:
          TopicMetricsDto::class.java.getDeclaredConstructor(Double::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with defaults; the
      // final null fills the marker parameter.
      return localConstructor.newInstance(
        heatScore,
        heatDelta,
        discussionScore,
        subscriberScore,
        articleCount,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopicMetricsDto?) {
    // Null input throws; a caller that needs null written must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heat_score")
    doubleAdapter.toJson(writer, value_.heatScore)
    writer.name("heat_delta")
    stringAdapter.toJson(writer, value_.heatDelta)
    writer.name("discussion_score")
    intAdapter.toJson(writer, value_.discussionScore)
    writer.name("subscriber_score")
    intAdapter.toJson(writer, value_.subscriberScore)
    writer.name("article_count")
    intAdapter.toJson(writer, value_.articleCount)
    writer.endObject()
  }
}
