/*
 * Decodes and encodes PredictionMarketHotMarketsMenuDto as a JSON object with four list fields,
 * passing each list to a Moshi adapter for its element type. During reading, a bitmask records
 * which of the four keys appeared. If all four appeared, the normal constructor is called.
 * Otherwise the defaults constructor is looked up by reflection and cached, and absent fields take
 * their declared defaults. Writing always emits all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PredictionMarketHotMarketsMenuDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionMarketHotMarketsMenuDto>() {
    /**
     * selectName returns the position of a key in this list (0 for categories through 3 for
     * statuses), which picks the branch in fromJson, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "platforms", "recurrences", "statuses")
    private val listOfHotMarketCategoryItemDtoAdapter: JsonAdapter<List<HotMarketCategoryItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, HotMarketCategoryItemDto::class.java), emptySet(), "categories")
    private val listOfHotMarketPlatformItemDtoAdapter: JsonAdapter<List<HotMarketPlatformItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, HotMarketPlatformItemDto::class.java), emptySet(), "platforms")
    private val listOfHotMarketRecurrenceItemDtoAdapter: JsonAdapter<List<HotMarketRecurrenceItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, HotMarketRecurrenceItemDto::class.java), emptySet(), "recurrences")
    private val listOfHotMarketStatusItemDtoAdapter: JsonAdapter<List<HotMarketStatusItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, HotMarketStatusItemDto::class.java), emptySet(), "statuses")

    @Volatile
    private var constructorRef: Constructor<PredictionMarketHotMarketsMenuDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PredictionMarketHotMarketsMenuDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PredictionMarketHotMarketsMenuDto {
        var categories: List<HotMarketCategoryItemDto>? = null
        var platforms: List<HotMarketPlatformItemDto>? = null
        var recurrences: List<HotMarketRecurrenceItemDto>? = null
        var statuses: List<HotMarketStatusItemDto>? = null
        // Starts with all bits set; each key that is read clears its bit (bit 0 categories through
        // bit 3 statuses). For example, if only categories and statuses are present, the mask ends
        // as 0xfffffff6, so bits 1 and 2 tell the defaults constructor to fill in platforms and
        // recurrences.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a field throws rather than falling back to the
                    // default; if a key repeats, the later value replaces the earlier one, and
                    // clearing the same bit again has no effect.
                    categories = listOfHotMarketCategoryItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    platforms = listOfHotMarketPlatformItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platforms", "platforms", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    recurrences = listOfHotMarketRecurrenceItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recurrences", "recurrences", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    statuses = listOfHotMarketStatusItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statuses", "statuses", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unrecognised keys are consumed with their values, so unknown fields are
                    // ignored and reading can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to this value only when all four low bits were cleared, meaning every field was
        // supplied.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PredictionMarketHotMarketsMenuDto(
                categories = categories as List<HotMarketCategoryItemDto>,
                platforms = platforms as List<HotMarketPlatformItemDto>,
                recurrences = recurrences as List<HotMarketRecurrenceItemDto>,
                statuses = statuses as List<HotMarketStatusItemDto>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PredictionMarketHotMarketsMenuDto> = this.constructorRef ?:
                PredictionMarketHotMarketsMenuDto::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the four lists, then the mask that marks which ones
            // to default, then a marker argument passed as null; null list arguments are accepted
            // here because their bits remain set.
            return localConstructor.newInstance(
                categories,
                platforms,
                recurrences,
                statuses,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PredictionMarketHotMarketsMenuDto?) {
        // Writing a null DTO throws; a nullable type must be written through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on every call, including empty lists, so JSON produced by this
        // method always contains all four keys.
        writer.beginObject()
        writer.name("categories")
        listOfHotMarketCategoryItemDtoAdapter.toJson(writer, value_.categories)
        writer.name("platforms")
        listOfHotMarketPlatformItemDtoAdapter.toJson(writer, value_.platforms)
        writer.name("recurrences")
        listOfHotMarketRecurrenceItemDtoAdapter.toJson(writer, value_.recurrences)
        writer.name("statuses")
        listOfHotMarketStatusItemDtoAdapter.toJson(writer, value_.statuses)
        writer.endObject()
    }
}
