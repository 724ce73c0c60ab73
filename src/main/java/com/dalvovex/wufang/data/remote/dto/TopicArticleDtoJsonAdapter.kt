/*
 * Reads and writes TopicArticleDto as a JSON object with nine string keys, using one shared String
 * adapter for every field. fromJson walks the object's keys and matches each against a fixed
 * option list. For each match it stores the value and clears that key's bit in a mask; unknown
 * keys are skipped and explicit nulls throw. After the object closes, the mask decides between
 * calling the constructor directly and calling Kotlin's defaults constructor through reflection,
 * which fills absent fields with their declared defaults. That reflective constructor is looked up
 * once and cached across calls, and toJson writes all nine keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopicArticleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicArticleDto>() {
  /**
   * Order matters: selectName returns the position in this list, and that position picks both the
   * when branch and the mask bit cleared. For example, published_time is index 6 and clears bit 6
   * (0xffffffbf).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "digest", "image",
      "source", "published_at", "published_time", "type_name", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Caches the defaults constructor and is volatile so a lookup stored by one thread is seen by
   * others; two racing threads both find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TopicArticleDto>? = null

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("TopicArticleDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): TopicArticleDto {
    var id: String? = null
    var title: String? = null
    var digest: String? = null
    var image: String? = null
    var source: String? = null
    var publishedAt: String? = null
    var publishedTime: String? = null
    var typeName: String? = null
    var url: String? = null
    // Starts with all bits set, and each key found clears its own bit, so a set bit among the low
    // nine marks an absent field. A repeated key clears the same bit again and its last value
    // wins.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than falling back to the default, because only an
          // absent key counts as missing.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest", "digest", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          publishedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt",
              "published_at", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          publishedTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime",
              "published_time", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "type_name",
              reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all nine low bits cleared the mask equals 0xfffffe00. For example, a body with only id
    // and url clears bits 0 and 8, giving 0xfffffefe, so the else branch runs and the other seven
    // fields become empty strings.
    return if (mask == 0xfffffe00.toInt()) {
      // All parameters present, we can just call the constructor
      TopicArticleDto(
          id = id!!,
          title = title!!,
          digest = digest!!,
          image = image!!,
          source = source!!,
          publishedAt = publishedAt!!,
          publishedTime = publishedTime!!,
          typeName = typeName!!,
          url = url!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which combines the parameters to
      // construct instances even with absent defaulted parameters.
      val localConstructor: Constructor<TopicArticleDto> = this.constructorRef ?:
          TopicArticleDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, whose set bits tell the
      // constructor which parameters to replace with defaults, then null for the marker parameter.
      // The nulls passed for absent fields are therefore ignored.
      localConstructor.newInstance(
          id,
          title,
          digest,
          image,
          source,
          publishedAt,
          publishedTime,
          typeName,
          url,
          mask,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing JSON null, and writes every key each time, so empty
   * strings appear as "" rather than being omitted.
   */
  public override fun toJson(writer: JsonWriter, value_: TopicArticleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("digest")
    stringAdapter.toJson(writer, value_.digest)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("published_at")
    stringAdapter.toJson(writer, value_.publishedAt)
    writer.name("published_time")
    stringAdapter.toJson(writer, value_.publishedTime)
    writer.name("type_name")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
