/*
 * Converts between JSON objects and ExchangeRecommendDto using Moshi's streaming reader and
 * writer. fromJson matches each key against options and decodes its value with one of three
 * delegate adapters into a local. Each key it reads clears a bit in an int mask. When all ten keys
 * were seen, it calls the constructor directly; otherwise it calls a reflected constructor that
 * also takes the mask. toJson writes the ten fields back in the same fixed key order, and
 * constructorRef keeps the reflected constructor between calls.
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
 * [ExchangeRecommendDto] 的 Moshi 适配器
 */
class ExchangeRecommendDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRecommendDto>() {

    /**
     * Filled on the first read that lacks some key and reused afterwards. Volatile makes a stored
     * reference visible to other threads, and threads racing on the first lookup may each perform
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeRecommendDto>? = null

    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers and mask bits in fromJson; for example, "url" is 7 and clears bit 7.
     */
    private val options = JsonReader.Options.of(
        "type",
        "image",
        "title",
        "tag",
        "desc",
        "content",
        "change",
        "url",
        "cards",
        "chart"
    )

    /**
     * One String adapter serves all eight string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val recommendCardListAdapter: JsonAdapter<List<RecommendCardDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RecommendCardDto::class.java),
        emptySet(),
        "cards"
    )
    /**
     * The inner element type is java.lang.Double, so the nested lists hold boxed doubles as
     * List<List<Double>> requires.
     */
    private val chartAdapter: JsonAdapter<List<List<Double>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, java.lang.Double::class.java)
        ),
        emptySet(),
        "chart"
    )

    /**
     * A JSON null for any of the ten keys throws from Util.unexpectedNull, while a missing key
     * leaves its local null and its mask bit set. If a key repeats, the later value wins, and
     * clearing the bit again changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExchangeRecommendDto? {
        var type: String? = null
        var image: String? = null
        var title: String? = null
        var tag: String? = null
        var desc: String? = null
        var content: String? = null
        var change: String? = null
        var url: String? = null
        var cards: List<RecommendCardDto>? = null
        var chart: List<List<Double>>? = null
        // 置位表示该参数使用默认值，读到字段后清除对应位
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    change = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change", "change", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    cards = recommendCardListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cards", "cards", reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    chart = chartAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chart", "chart", reader)
                    mask = mask and (1 shl 9).inv()
                }
                -1 -> {
                    // Keys not listed in options are skipped name and value, so unknown keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 已读取全部字段（10 项）
        if (mask == -1024) {
            // Reaching here means mask is -1 with bits 0 through 9 cleared (-1 and not 0x3FF is
            // -1024). Each bit is cleared only after its field was read non-null, so none of the
            // !! checks can fail.
            return ExchangeRecommendDto(
                type = type!!,
                image = image!!,
                title = title!!,
                tag = tag!!,
                desc = desc!!,
                content = content!!,
                change = change!!,
                url = url!!,
                cards = cards!!,
                chart = chart!!
            )
        }

        // This uses the Kotlin synthetic constructor, which takes the ten values, an int whose set
        // bits mark parameters to fill from their defaults, and a marker. For example, a body with
        // only "type" and "title" gives mask -1 and not 1 and not 4 = -6, so the other eight
        // parameters take defaults and their null locals are not used.
        @Suppress("DEPRECATION")
        val constructor = this.constructorRef ?: ExchangeRecommendDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java,
            List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; the cast is unchecked, which the
        // suppression on fromJson covers.
        return constructor.newInstance(
            type, image, title,
            tag, desc, content,
            change, url,
            cards, chart,
            mask, null
        ) as ExchangeRecommendDto
    }

    /**
     * Passing null throws instead of writing JSON null; callers that need null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ExchangeRecommendDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("change")
        stringAdapter.toJson(writer, value.change)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("cards")
        recommendCardListAdapter.toJson(writer, value.cards)
        writer.name("chart")
        chartAdapter.toJson(writer, value.chart)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeRecommendDto)"
}
