/*
 * Converts UserBehaviorCollectIdsDto to and from JSON, with five optional string lists sharing one
 * list adapter. fromJson reads each known name into a local, records in a bit mask which names
 * appeared, and skips unknown names. When all five names appeared it calls the plain constructor;
 * otherwise it uses reflection to call the constructor that takes the mask and fills in defaults
 * for the set bits, caching that constructor. toJson writes all five properties.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * See [UserBehaviorCollectIdsDto].
 */
public class UserBehaviorCollectIdsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserBehaviorCollectIdsDto>() {
  /**
   * Name indices 0 to 4 here match the when branches in fromJson and the bit positions in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article", "flash", "topic",
      "report_topic", "prediction_markets")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "article")

  /**
   * Filled on first use; if threads race, each may look the constructor up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<UserBehaviorCollectIdsDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"UserBehaviorCollectIdsDto"})"

  public override fun fromJson(reader: JsonReader): UserBehaviorCollectIdsDto {
    var article: List<String>? = null
    var flash: List<String>? = null
    var topic: List<String>? = null
    var report_theme: List<String>? = null
    var prediction_markets: List<String>? = null
    // All bits start set, and reading a name clears its bit, so a bit still set marks a property
    // that must take its default. An explicit JSON null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          article = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          flash = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          topic = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          report_theme = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          prediction_markets = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared, meaning all five names were present. If only
    // "article" was read, mask0 is 0xfffffffe and the reflective path defaults the other four.
    if (mask0 == 0xffffffe0.toInt()) {
      return UserBehaviorCollectIdsDto(
          article = article,
          flash = flash,
          topic = topic,
          report_theme = report_theme,
          prediction_markets = prediction_markets,
      )
    } else {
      val localConstructorRef = constructorRef
          ?: UserBehaviorCollectIdsDto::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
            }
      // The final null fills the marker parameter, and mask0 tells the constructor which arguments
      // to replace with defaults.
      return localConstructorRef.newInstance(
          article,
          flash,
          topic,
          report_theme,
          prediction_markets,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserBehaviorCollectIdsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    nullableListOfStringAdapter.toJson(writer, value_.article)
    writer.name("flash")
    nullableListOfStringAdapter.toJson(writer, value_.flash)
    writer.name("topic")
    nullableListOfStringAdapter.toJson(writer, value_.topic)
    writer.name("report_topic")
    nullableListOfStringAdapter.toJson(writer, value_.report_theme)
    writer.name("prediction_markets")
    nullableListOfStringAdapter.toJson(writer, value_.prediction_markets)
    writer.endObject()
  }
}
