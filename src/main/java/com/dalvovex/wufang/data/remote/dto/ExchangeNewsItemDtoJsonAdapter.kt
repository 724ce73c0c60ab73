/*
 * Converts between JSON objects and ExchangeNewsItemDto using Moshi, mapping snake_case keys such
 * as exchange_id to the DTO's properties. Reading walks the object once. It stores each recognized
 * value in a local and clears one bit of a mask. It then builds the DTO directly, or through a
 * defaults constructor found by reflection and cached when some keys were absent. Writing emits
 * every property in a fixed order through the same delegate adapters created in the constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeNewsItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeNewsItemDto>() {
  /**
   * The position of each name fixes the index selectName returns, so every when branch and its
   * mask bit depend on this order; inserting a name shifts all later indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "image", "exchange_id", "exchange_name", "name", "logo", "channel", "type_name", "tag_text",
      "title", "digest", "source_text", "publish_time", "publish_time_desc", "is_hot", "safety",
      "ai_tags", "tags", "coins", "url", "source_url")

  /**
   * Shared by id and is_hot, which accept any JSON value, null included.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "id")

  /**
   * One String adapter serves every text key; a JSON null for any of them is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "safety")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val listOfNewsAiTagDtoAdapter: JsonAdapter<List<NewsAiTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsAiTagDto::class.java),
      emptySet(), "aiTags")

  private val listOfExchangeNewsTagDtoAdapter: JsonAdapter<List<ExchangeNewsTagDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeNewsTagDto::class.java),
      emptySet(), "tags")

  private val listOfNewsCoinDtoAdapter: JsonAdapter<List<NewsCoinDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsCoinDto::class.java),
      emptySet(), "coins")

  @Volatile
  private var constructorRef: Constructor<ExchangeNewsItemDto>? = null

  /**
   * Always returns GeneratedJsonAdapter(ExchangeNewsItemDto); 41 is just the builder's initial
   * capacity.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExchangeNewsItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeNewsItemDto {
    // Each local stays null unless its key appears. These placeholders reach the DTO only in the
    // reflective path, where a set mask bit makes the constructor use that property's declared
    // default instead.
    var id: Any? = null
    var image: String? = null
    var exchangeId: String? = null
    var exchangeName: String? = null
    var name: String? = null
    var logo: String? = null
    var channel: String? = null
    var typeName: String? = null
    var tagText: String? = null
    var title: String? = null
    var digest: String? = null
    var sourceText: String? = null
    var publishTime: String? = null
    var publishTimeDesc: String? = null
    var isHot: Any? = null
    // Starts at 0 rather than null because the defaults constructor takes safety as a primitive
    // int, and passing null there would fail.
    var safety: Int? = 0
    var aiTags: List<NewsAiTagDto>? = null
    var tags: List<ExchangeNewsTagDto>? = null
    var coins: List<NewsCoinDto>? = null
    var url: String? = null
    var sourceUrl: String? = null
    // All 32 bits start set. Bit i is cleared when the key at options index i is read, so bits 0
    // to 20 track the 21 keys and the top 11 never change.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableAnyAdapter.fromJson(reader)
            // Each branch clears the bit equal to its own index, for example index 5 uses
            // 0xffffffdf, which is bit 5.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // An explicit JSON null throws through Util.unexpectedNull, naming both the property
            // and the JSON key; every key except id and is_hot is handled this way.
            image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            exchangeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeId",
                "exchange_id", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            exchangeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeName",
                "exchange_name", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
                reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                "channel", reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
                "type_name", reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            tagText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagText",
                "tag_text", reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            digest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest",
                "digest", reader)
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            sourceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceText",
                "source_text", reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
            publishTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
                "publish_time", reader)
            mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
            publishTimeDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTimeDesc",
                "publish_time_desc", reader)
            mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
            // Like id, is_hot keeps whatever arrives, null included, and still clears its bit, bit
            // 14.
            isHot = nullableAnyAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
            // Held boxed but rejected when null, so the later safety!! cannot fail.
            safety = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("safety", "safety",
                reader)
            mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
            aiTags = listOfNewsAiTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiTags",
                "ai_tags", reader)
            mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
            tags = listOfExchangeNewsTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                "tags", reader)
            mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
            coins = listOfNewsCoinDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins",
                "coins", reader)
            mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
            sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceUrl",
                "source_url", reader)
            mask0 = mask0 and 0xffefffff.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value as well as the name leaves the reader at the next key; unknown
            // keys never touch the mask.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is the starting mask with bits 0 to 20 cleared, meaning all 21 keys were seen, so
    // each !! below holds. For example, a payload missing only coins leaves bit 18 set, giving
    // 0xffe40000, and takes the reflective path. A repeated key overwrites its local and clears
    // the same bit again.
    if (mask0 == 0xffe00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ExchangeNewsItemDto(
        id = id,
        image = image!!,
        exchangeId = exchangeId!!,
        exchangeName = exchangeName!!,
        name = name!!,
        logo = logo!!,
        channel = channel!!,
        typeName = typeName!!,
        tagText = tagText!!,
        title = title!!,
        digest = digest!!,
        sourceText = sourceText!!,
        publishTime = publishTime!!,
        publishTimeDesc = publishTimeDesc!!,
        isHot = isHot,
        safety = safety!!,
        aiTags = aiTags!!,
        tags = tags!!,
        coins = coins!!,
        url = url!!,
        sourceUrl = sourceUrl!!
      )
    } else {
      // The parameter types mirror the DTO's constructor, followed by an int mask and the marker
      // type, which is the shape of Kotlin's default-arguments constructor. getDeclaredConstructor
      // throws if they do not match.
      val localConstructor: Constructor<ExchangeNewsItemDto> = this.constructorRef ?:
          ExchangeNewsItemDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Any::class.java, Int::class.javaPrimitiveType, List::class.java, List::class.java,
          List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters take their declared defaults; the final null
      // fills the marker slot.
      return localConstructor.newInstance(
          id,
          image,
          exchangeId,
          exchangeName,
          name,
          logo,
          channel,
          typeName,
          tagText,
          title,
          digest,
          sourceText,
          publishTime,
          publishTimeDesc,
          isHot,
          safety,
          aiTags,
          tags,
          coins,
          url,
          sourceUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeNewsItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 21 keys in options order, each through the adapter that reads it, so the key
    // names match what fromJson accepts.
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("exchange_id")
    stringAdapter.toJson(writer, value_.exchangeId)
    writer.name("exchange_name")
    stringAdapter.toJson(writer, value_.exchangeName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("type_name")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("tag_text")
    stringAdapter.toJson(writer, value_.tagText)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("digest")
    stringAdapter.toJson(writer, value_.digest)
    writer.name("source_text")
    stringAdapter.toJson(writer, value_.sourceText)
    writer.name("publish_time")
    stringAdapter.toJson(writer, value_.publishTime)
    writer.name("publish_time_desc")
    stringAdapter.toJson(writer, value_.publishTimeDesc)
    writer.name("is_hot")
    nullableAnyAdapter.toJson(writer, value_.isHot)
    writer.name("safety")
    intAdapter.toJson(writer, value_.safety)
    writer.name("ai_tags")
    listOfNewsAiTagDtoAdapter.toJson(writer, value_.aiTags)
    writer.name("tags")
    listOfExchangeNewsTagDtoAdapter.toJson(writer, value_.tags)
    writer.name("coins")
    listOfNewsCoinDtoAdapter.toJson(writer, value_.coins)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.sourceUrl)
    writer.endObject()
  }
}
