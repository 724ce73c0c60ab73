/*
 * Converts between JSON objects and NewsListDto, reading list and count through nested adapters
 * and skipping unknown keys. fromJson tracks the keys it finds in a bit mask. If both appear, it
 * uses the primary constructor; otherwise it uses a cached reflective constructor that applies the
 * declared defaults for missing keys.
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
 * JsonAdapter for [NewsListDto].
 */
class NewsListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListDto>() {

    private val options = JsonReader.Options.of(
        "list",
        "count"
    )

    private val listOfNewsHeadlineDtoAdapter = moshi.adapter<List<NewsHeadlineDto>>(
        Types.newParameterizedType(List::class.java, NewsHeadlineDto::class.java),
        emptySet(),
        "list"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "count"
    )

    override fun fromJson(reader: JsonReader): NewsListDto? {
        var list: List<NewsHeadlineDto>? = null
        // Starts at 0 rather than null so that a missing count still passes a valid int to the
        // reflective constructor, which then uses the default because bit 1 stays set.
        var count: Int? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfNewsHeadlineDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null count throws instead of becoming 0.
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4. For example, {"list":[]} leaves the mask at -2, so
        // the reflective path runs and count takes its default of 0.
        return if (mask == -4) {
            NewsListDto(
                list = list!!,
                count = count!!
            )
        } else {
            (constructorRef ?: NewsListDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
                .newInstance(
                    list,
                    count,
                    mask,
                    null
                )
        }
    }

    /**
     * Writes both keys every time; a null value throws.
     */
    override fun toJson(writer: JsonWriter, value_: NewsListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfNewsHeadlineDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    /**
     * Caches the constructor taking list, count, mask and marker; it is filled on first use.
     */
    @Volatile
    private var constructorRef: Constructor<NewsListDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewsListDto)"
    }
}
