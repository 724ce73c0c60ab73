/*
 * Converts ExchangeLaunchPoolDto to and from JSON with Moshi using the same mask scheme as the
 * coin adapter: fromJson clears one bit per recognised key, then uses the ordinary constructor
 * when all four keys appeared or a cached reflected defaults constructor otherwise. The list
 * adapter is resolved for the parameterized type List<ExchangeLaunchPoolItemDto>, so elements are
 * read by whatever adapter Moshi supplies for the item type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeLaunchPoolDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeLaunchPoolDto>() {
    @Volatile
    private var constructorRef: Constructor<ExchangeLaunchPoolDto>? = null

    private val options =
        JsonReader.Options.of(
            "badge",
            "title",
            "list",
            "count",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "badge")

    private val listOfExchangeLaunchPoolItemDtoAdapter =
        moshi.adapter<List<ExchangeLaunchPoolItemDto>>(
            Types.newParameterizedType(
                List::class.java,
                ExchangeLaunchPoolItemDto::class.java,
            ),
            emptySet(),
            "list",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): ExchangeLaunchPoolDto {
        var badge: String? = null
        var title: String? = null
        var list: List<ExchangeLaunchPoolItemDto>? = null
        // A primitive starts at 0 rather than null; when the key is absent that 0 is passed, but
        // bit 0x8 stays set so the default is used anyway.
        var count = 0
        // 每读到一个字段就清掉对应位，剩下的位表示需要使用默认值的参数
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    list =
                        listOfExchangeLaunchPoolItemDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // A JSON null for count throws instead of falling back to the default.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 所有字段都已出现
        if (mask == -0x10) {
            // Four cleared bits give -0x10; for example {"badge":"x","count":3} clears 0x1 and
            // 0x8, leaving mask at -10, so title and list take their defaults through the
            // constructor below.
            return ExchangeLaunchPoolDto(
                badge = badge!!,
                title = title!!,
                list = list!!,
                count = count,
            )
        }

        // The mask travels as an extra primitive int parameter, followed by the marker type that
        // distinguishes this constructor from the public one.
        val localConstructor =
            constructorRef ?: ExchangeLaunchPoolDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return localConstructor.newInstance(badge, title, list, count, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ExchangeLaunchPoolDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in options order.
        writer.beginObject()
        writer.name("badge")
        stringAdapter.toJson(writer, value_.badge)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("list")
        listOfExchangeLaunchPoolItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeLaunchPoolDto)"
}
