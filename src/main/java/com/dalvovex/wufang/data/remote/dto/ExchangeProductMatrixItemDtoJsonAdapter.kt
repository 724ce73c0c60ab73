/*
 * Converts ExchangeProductMatrixItemDto to and from a JSON object with the keys key, name, desc,
 * logo, metrics and badge. fromJson matches each key against options and decodes its value through
 * the shared string adapter or the metrics list adapter. Each field it reads clears one bit of
 * mask. If all six fields are present, it calls the constructor directly. Otherwise it passes the
 * values and mask to Kotlin's synthetic defaults constructor, which is looked up once and cached
 * in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeProductMatrixItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeProductMatrixItemDto>() {
    /**
     * This order fixes the indices 0 to 5 that selectName returns, so any reordering here must be
     * matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc", "logo",
            "metrics", "badge")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val listOfExchangeMetricDtoAdapter: JsonAdapter<List<ExchangeMetricDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeMetricDto::class.java),
            emptySet(), "metrics")

    @Volatile
    private var constructorRef: Constructor<ExchangeProductMatrixItemDto>? = null

    override fun toString(): String =
            buildString(50) { append("GeneratedJsonAdapter(").append("ExchangeProductMatrixItemDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExchangeProductMatrixItemDto {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        var desc: String? = null
        var logo: String? = null
        var metrics: List<ExchangeMetricDto>? = null
        var badge: String? = null
        // Starts with every bit set. Bit n is cleared when option n is read, so a bit that stays
        // set marks a parameter that takes its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, of any shape, are skipped instead of failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here rather than replaced by the default.
                    // A repeated key overwrites the earlier value, and its mask bit stays cleared.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    metrics = listOfExchangeMetricDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("metrics", "metrics", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means the low six bits are all cleared, so every key appeared and every local
        // is non-null; the casts below only narrow the types.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            key as String
            name as String
            desc as String
            logo as String
            metrics as List<ExchangeMetricDto>
            badge as String
            return ExchangeProductMatrixItemDto(
                key = key,
                name = name,
                desc = desc,
                logo = logo,
                metrics = metrics,
                badge = badge,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExchangeProductMatrixItemDto> =
                this.constructorRef ?:
                    ExchangeProductMatrixItemDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON with only key and metrics leaves mask 0xffffffee. Bits 1, 2, 3 and 5
            // then select the defaults for name, desc, logo and badge. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(key, name, desc, logo, metrics,
                    badge, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeProductMatrixItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including empty strings and lists, so the output always carries
        // all six keys in this order.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("metrics")
        listOfExchangeMetricDtoAdapter.toJson(writer, value_.metrics)
        writer.name("badge")
        stringAdapter.toJson(writer, value_.badge)
        writer.endObject()
    }
}
