/*
 * Reads and writes ExchangeListingBucketDto as a JSON object holding list and stats arrays, each
 * handled by a parameterized List adapter from Moshi. fromJson records in a two-bit mask which
 * keys appeared. It then calls the two-argument constructor, or, when either key is missing, the
 * defaults-filling constructor so the class supplies its empty-list defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeListingBucketDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeListingBucketDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "stats")

    /**
     * newParameterizedType builds List<ExchangeListingTokenDto> at runtime so Moshi picks a
     * collection adapter that decodes each element with the element type's adapter.
     */
    private val listOfExchangeListingTokenDtoAdapter: JsonAdapter<List<ExchangeListingTokenDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeListingTokenDto::class.java
                ), emptySet(), "list")

    private val listOfExchangeMetricDtoAdapter: JsonAdapter<List<ExchangeMetricDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeMetricDto::class.java),
                emptySet(), "stats")

    @Volatile
    private var constructorRef: Constructor<ExchangeListingBucketDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeListingBucketDto)"
    override fun fromJson(reader: JsonReader): ExchangeListingBucketDto {
        var list: List<ExchangeListingTokenDto>? = null
        var stats: List<ExchangeMetricDto>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfExchangeListingTokenDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and -2
                }

                1 -> {
                    // An explicit null for stats is rejected, unlike an absent key, which falls
                    // back to the empty-list default.
                    stats = listOfExchangeMetricDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("stats", "stats", reader)
                    mask = mask and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC has bits 0 and 1 cleared, so both keys were read; an object with only list
        // leaves the mask at 0xFFFFFFFE and takes the reflective path.
        return if (mask == 0xFFFFFFFC.toInt()) {
            ExchangeListingBucketDto(list!!, stats!!)
        } else {
            val localConstructor: Constructor<ExchangeListingBucketDto> = constructorRef ?:
                    ExchangeListingBucketDto::class.java.getDeclaredConstructor(List::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // A missing key's local is still null here, but its set mask bit makes the constructor
            // substitute the default; the final null fills the marker slot.
            localConstructor.newInstance(list, stats, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeListingBucketDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfExchangeListingTokenDtoAdapter.toJson(writer, value.list)
        writer.name("stats")
        listOfExchangeMetricDtoAdapter.toJson(writer, value.stats)
        writer.endObject()
    }
}
