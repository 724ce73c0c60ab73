/*
 * Reads and writes WalletDynamicItemDto as a JSON object through Moshi, mapping twenty snake_case
 * keys onto the DTO's properties. fromJson walks the object once and matches each key by index
 * against a shared JsonReader.Options table. It stores each value in a local and clears one bit of
 * a mask, and it skips unknown keys. When every key was seen it calls the primary constructor
 * directly; otherwise it passes the mask to a reflectively found constructor that fills defaults
 * for absent keys, and it caches that lookup. toJson writes all twenty keys back in the same fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps no per-call state except the cached constructor, so one instance can serve repeated
 * fromJson and toJson calls; the three delegate adapters are resolved once from the Moshi instance
 * passed in.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class WalletDynamicItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletDynamicItemDto>() {
  /**
   * The index order here is the contract for selectName in fromJson: position 0 is "id" and 19 is
   * "source_url", and each index also decides which mask bit is cleared, so reordering or
   * inserting names must be mirrored in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "wallet_id", "wallet_name",
      "name", "logo", "channel", "type_name", "tag_text", "severity", "severity_text", "title",
      "summary", "digest", "source_text", "source", "publish_time", "publish_time_desc", "is_hot",
      "url", "source_url")

  /**
   * Uses the boxed Int type, so a JSON null for id or wallet_id comes back as null instead of
   * failing; the last argument only names the property in lookup errors.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by all seventeen String properties; its result is typed nullable, so each read below
   * checks for null itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletName")

  /**
   * Primitive int adapter, used only for is_hot.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isHot")

  @Volatile
  private var constructorRef: Constructor<WalletDynamicItemDto>? = null

  /**
   * The capacity 42 matches the exact length of the text built here.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletDynamicItemDto").append(')') }

  public override fun fromJson(reader: JsonReader): WalletDynamicItemDto {
    var id: Int? = null
    var walletId: Int? = null
    var walletName: String? = null
    var name: String? = null
    var logo: String? = null
    var channel: String? = null
    var typeName: String? = null
    var tagText: String? = null
    var severity: String? = null
    var severityText: String? = null
    var title: String? = null
    var summary: String? = null
    var digest: String? = null
    var sourceText: String? = null
    var source: String? = null
    var publishTime: String? = null
    var publishTimeDesc: String? = null
    var isHot: Int? = 0
    var url: String? = null
    var sourceUrl: String? = null
    // Starts with all bits set, and key index n clears bit n; after an object with all twenty keys
    // the low twenty bits are zero and mask0 equals 0xfff00000. Example: an object lacking only
    // "logo" (index 4) leaves bit 4 set, giving 0xfff00010.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table; a
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted here and still clears bit 0, so the constructor
          // receives null rather than its default.
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          walletId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for a non-null String property aborts parsing with an exception naming
          // both the Kotlin property and the JSON key; every String key below follows the same
          // pattern.
          walletName =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletName",
              "wallet_name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          channel =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          typeName =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "type_name",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          tagText =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagText", "tag_text",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          severity =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity", "severity",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          severityText =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severityText",
              "severity_text", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          title =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          summary =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          digest =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("digest", "digest",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          sourceText =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceText",
              "source_text", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          source =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          publishTime =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
              "publish_time", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          publishTimeDesc =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTimeDesc",
              "publish_time_desc", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // is_hot clears bit 17 and rejects null the same way the String keys do.
          isHot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHot", "is_hot", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          sourceUrl =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceUrl", "source_url",
              reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must run first because selectName leaves an unmatched name unconsumed;
          // skipValue then discards the value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned at whatever follows this object, such
    // as the next array element.
    reader.endObject()
    // Equality with 0xfff00000 means all twenty bits were cleared, so every non-null local was
    // assigned and the !! assertions below hold; any missing key takes the else branch.
    if (mask0 == 0xfff00000.toInt()) {
      return WalletDynamicItemDto(
        id = id,
        walletId = walletId,
        walletName = walletName!!,
        name = name!!,
        logo = logo!!,
        channel = channel!!,
        typeName = typeName!!,
        tagText = tagText!!,
        severity = severity!!,
        severityText = severityText!!,
        title = title!!,
        summary = summary!!,
        digest = digest!!,
        sourceText = sourceText!!,
        source = source!!,
        publishTime = publishTime!!,
        publishTimeDesc = publishTimeDesc!!,
        isHot = isHot!!,
        url = url!!,
        sourceUrl = sourceUrl!!
      )
    } else {
      // Reads the volatile field once into a local so the null check and the later use see the
      // same value.
      val localConstructorRef = this.constructorRef
      // The parameter list is the twenty property types followed by an int mask and the marker
      // type, which is the Kotlin constructor overload that substitutes each parameter's declared
      // default when its mask bit is set.
      val constructorRef: Constructor<WalletDynamicItemDto> =
          localConstructorRef ?: WalletDynamicItemDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Absent String keys are passed as null; for each argument whose mask bit is set, the
      // constructor uses the default instead. Example: a missing "logo" gives mask 0xfff00010, so
      // only logo takes its default.
      return constructorRef.newInstance(
          id, // id: Int?
          walletId, // walletId: Int?
          walletName, // walletName: String
          name, // name: String
          logo, // logo: String
          channel, // channel: String
          typeName, // typeName: String
          tagText, // tagText: String
          severity, // severity: String
          severityText, // severityText: String
          title, // title: String
          summary, // summary: String
          digest, // digest: String
          sourceText, // sourceText: String
          source, // source: String
          publishTime, // publishTime: String
          publishTimeDesc, // publishTimeDesc: String
          isHot, // isHot: Int
          url, // url: String
          sourceUrl, // sourceUrl: String
          mask0, // mask
          null, // constructorMarker
      )
    }
  }

  /**
   * Writes the keys in the same order as options and does not omit a key just because its value
   * equals a default.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletDynamicItemDto?): Unit {
    // A null DTO is rejected here; callers who need a JSON null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null id is handed to the nullable adapter; under Moshi's JsonWriter rules the name and
    // value are dropped unless serializeNulls is enabled on the writer.
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("wallet_id")
    nullableIntAdapter.toJson(writer, value_.walletId)
    writer.name("wallet_name")
    stringAdapter.toJson(writer, value_.walletName)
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
    writer.name("severity")
    stringAdapter.toJson(writer, value_.severity)
    writer.name("severity_text")
    stringAdapter.toJson(writer, value_.severityText)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("digest")
    stringAdapter.toJson(writer, value_.digest)
    writer.name("source_text")
    stringAdapter.toJson(writer, value_.sourceText)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("publish_time")
    stringAdapter.toJson(writer, value_.publishTime)
    writer.name("publish_time_desc")
    stringAdapter.toJson(writer, value_.publishTimeDesc)
    writer.name("is_hot")
    // isHot is written as a JSON number, matching how fromJson reads is_hot.
    intAdapter.toJson(writer, value_.isHot)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.sourceUrl)
    writer.endObject()
  }
}
