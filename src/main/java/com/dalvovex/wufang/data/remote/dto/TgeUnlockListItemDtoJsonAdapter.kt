/*
 * Converts TgeUnlockListItemDto to and from JSON using fixed key tables rather than reflecting
 * over fields. fromJson reads keys in any order and fills one local per field. It also keeps a
 * bitmask of which of the last three keys (url, detail_url, link) appeared. If all three did, it
 * calls the ordinary constructor; otherwise it calls the Kotlin default-arguments constructor
 * through a cached reflective handle, so the missing ones take their declared defaults. toJson
 * writes all nineteen keys in a fixed order, and the three value adapters are shared across fields
 * of the same type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TgeUnlockListItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TgeUnlockListItemDto>() {
  /**
   * The index of each name here is its case number in fromJson's when; adding or reordering a key
   * means renumbering the cases and, for the last three, the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_badge",
      "countdown_days", "countdown_label", "icon_text", "id", "image", "name", "rank", "status",
      "symbol", "unlock_date", "unlock_percent", "unlock_token", "unlock_value",
      "unlocked_ratio", "unlocked_ratio_value", "url", "detail_url", "link")

  /**
   * One adapter serves every String? field; the field name passed is only that of the first field
   * using it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chainBadge")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countdownDays")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "unlockedRatioValue")

  @Volatile
  private var constructorRef: Constructor<TgeUnlockListItemDto>? = null

  override fun fromJson(reader: JsonReader): TgeUnlockListItemDto {
    var chainBadge: String? = null
    var countdownDays: Int? = null
    var countdownLabel: String? = null
    var iconText: String? = null
    var id: String? = null
    var image: String? = null
    var name: String? = null
    var rank: Int? = null
    var status: String? = null
    var symbol: String? = null
    var unlockDate: String? = null
    var unlockPercent: String? = null
    var unlockToken: String? = null
    var unlockValue: String? = null
    var unlockedRatio: String? = null
    var unlockedRatioValue: Double? = null
    var url: String? = null
    var detailUrl: String? = null
    var link: String? = null
    // All bits start set, and a set bit means "use this parameter's default". Bits 16, 17 and 18
    // match the parameter positions of url, detailUrl and link. Each is cleared when its key is
    // read, even when the value is JSON null, so an explicit null overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped along with their whole value, so extra fields don't fail
          // decoding; a repeated known key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          chainBadge = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          countdownDays = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          countdownLabel = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          iconText = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          rank = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          status = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          symbol = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          unlockDate = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          unlockPercent = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          unlockToken = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          unlockValue = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          unlockedRatio = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
          unlockedRatioValue = nullableDoubleAdapter.fromJson(reader)
        }
        16 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          detailUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
      }
    }
    reader.endObject()
    // Only all three keys present clears bits 16 to 18 and gives 0xfff8ffff. For example, JSON
    // with url and link but no detail_url leaves 0xfffaffff, so the reflective branch runs and
    // detailUrl gets its default.
    if (mask0 == 0xfff8ffff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TgeUnlockListItemDto(
        chainBadge = chainBadge,
        countdownDays = countdownDays,
        countdownLabel = countdownLabel,
        iconText = iconText,
        id = id,
        image = image,
        name = name,
        rank = rank,
        status = status,
        symbol = symbol,
        unlockDate = unlockDate,
        unlockPercent = unlockPercent,
        unlockToken = unlockToken,
        unlockValue = unlockValue,
        unlockedRatio = unlockedRatio,
        unlockedRatioValue = unlockedRatioValue,
        url = url,
        detailUrl = detailUrl,
        link = link
      )
    } else {
      // These parameter types mirror the constructor in order, followed by the Int mask and the
      // DefaultConstructorMarker that Kotlin adds to constructors with default arguments.
      val localConstructor: Constructor<TgeUnlockListItemDto> = this.constructorRef ?:
          TgeUnlockListItemDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker slot. The other arguments must stay in declaration
      // order, or the call fails or silently swaps same-typed fields.
      return localConstructor.newInstance(
        chainBadge,
        countdownDays,
        countdownLabel,
        iconText,
        id,
        image,
        name,
        rank,
        status,
        symbol,
        unlockDate,
        unlockPercent,
        unlockToken,
        unlockValue,
        unlockedRatio,
        unlockedRatioValue,
        url,
        detailUrl,
        link,
        mask0,
        null
      )
    }
  }

  /**
   * Writes every key in the same order each time and hands null fields to the nullable adapters
   * rather than skipping them here; a null object throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TgeUnlockListItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chain_badge")
    nullableStringAdapter.toJson(writer, value_.chainBadge)
    writer.name("countdown_days")
    nullableIntAdapter.toJson(writer, value_.countdownDays)
    writer.name("countdown_label")
    nullableStringAdapter.toJson(writer, value_.countdownLabel)
    writer.name("icon_text")
    nullableStringAdapter.toJson(writer, value_.iconText)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("unlock_date")
    nullableStringAdapter.toJson(writer, value_.unlockDate)
    writer.name("unlock_percent")
    nullableStringAdapter.toJson(writer, value_.unlockPercent)
    writer.name("unlock_token")
    nullableStringAdapter.toJson(writer, value_.unlockToken)
    writer.name("unlock_value")
    nullableStringAdapter.toJson(writer, value_.unlockValue)
    writer.name("unlocked_ratio")
    nullableStringAdapter.toJson(writer, value_.unlockedRatio)
    writer.name("unlocked_ratio_value")
    nullableDoubleAdapter.toJson(writer, value_.unlockedRatioValue)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("detail_url")
    nullableStringAdapter.toJson(writer, value_.detailUrl)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  /**
   * A fixed label naming the target type; 42 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TgeUnlockListItemDto").append(')') }
}
