/*
 * Turns a JSON object with "new_listings" and "delistings" keys into an
 * ExchangeListingDelistingDto and writes one back. Both keys go through one shared nullable bucket
 * adapter. While reading, a bit mask records which keys were seen. That mask decides whether the
 * plain constructor is called or a reflective constructor that fills absent fields with their
 * declared defaults. The reflective constructor is looked up lazily and kept for later calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeListingDelistingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeListingDelistingDto>() {
  /**
   * Index order matters: selectName returns 0 for "new_listings" and 1 for "delistings", which the
   * when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("new_listings", "delistings")

  private val nullableExchangeListingBucketDtoAdapter:
      JsonAdapter<ExchangeListingBucketDto?> =
      moshi.adapter(ExchangeListingBucketDto::class.java, emptySet(), "newListings")

  /**
   * Volatile so a constructor stored by one thread is seen by others. Two threads reading at once
   * may both look it up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeListingDelistingDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ExchangeListingDelistingDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ExchangeListingDelistingDto {
    var newListings: ExchangeListingBucketDto? = null
    var delistings: ExchangeListingBucketDto? = null
    // Starts with every bit set. Each key found clears its bit: bit 0 for new_listings, bit 1 for
    // delistings. A bit still set means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null yields null here and still clears the bit, so null is passed
          // instead of the default.
          newListings = nullableExchangeListingBucketDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          delistings = nullableExchangeListingBucketDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys and their values are consumed and dropped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys appeared and no defaults are
    // needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return ExchangeListingDelistingDto(
          newListings = newListings,
          delistings = delistings,
      )
    } else {
      // Kotlin's default-argument constructor takes the fields, then the mask, then a marker.
      // Example: only delistings present gives mask 0xfffffffe? No: it gives -1 and 0xfffffffd,
      // which is 0xfffffffd. Bit 0 stays set, so newListings takes its declared default.
      val localConstructor: Constructor<ExchangeListingDelistingDto> = this.constructorRef ?:
          ExchangeListingDelistingDto::class.java.getDeclaredConstructor(ExchangeListingBucketDto::class.java, ExchangeListingBucketDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          newListings,
          delistings,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeListingDelistingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("new_listings")
    nullableExchangeListingBucketDtoAdapter.toJson(writer, value_.newListings)
    writer.name("delistings")
    nullableExchangeListingBucketDtoAdapter.toJson(writer, value_.delistings)
    writer.endObject()
  }
}
