/*
 * Reads and writes ChainNftMarketsDto as a JSON object with snake_case keys, handing each value to
 * a nested Moshi adapter. fromJson walks the object once, storing each recognised field and
 * clearing its bit in an int mask. If every field arrived, it calls the primary constructor;
 * otherwise it calls Kotlin's default-argument constructor, which is looked up once by reflection
 * and then cached. toJson always writes all six keys in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainNftMarketsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainNftMarketsDto>() {

    /**
     * The position in this list is the index that selectName returns, so the order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chain_name",
        "summary",
        "list",
        "count",
        "page",
        "page_size"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "chainName")

    private val listOfChainNftMarketSummaryDtoAdapter: JsonAdapter<List<ChainNftMarketSummaryDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChainNftMarketSummaryDto::class.java), emptySet(), "summary")

    private val listOfChainNftCollectionDtoAdapter: JsonAdapter<List<ChainNftCollectionDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChainNftCollectionDto::class.java), emptySet(), "list")

    /**
     * One Int adapter is shared by count, page and page_size.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Holds the cached synthetic constructor; it is volatile so a lookup made on one thread is
     * visible to others, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChainNftMarketsDto>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ChainNftMarketsDto").append(')') }

    override fun fromJson(reader: JsonReader): ChainNftMarketsDto {
        reader.beginObject()
        // Starts with every bit set; reading field i clears bit i, so a bit that is still set
        // marks a property the JSON omitted.
        var mask0 = -1
        var chainName: String? = null
        var summary: List<ChainNftMarketSummaryDto>? = null
        var list: List<ChainNftCollectionDto>? = null
        // The three Int fields start at 0 rather than null so that an absent one still passes a
        // valid primitive to the reflective constructor, where the set mask bit makes it use its
        // default.
        var count: Int? = 0
        var page: Int? = 0
        var pageSize: Int? = 0
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property throws a JsonDataException naming
                // both the Kotlin and JSON names, instead of falling back to the default.
                0 -> chainName = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName", "chain_name", reader)).also { mask0 = mask0 and (1.inv()) }
                1 -> summary = (listOfChainNftMarketSummaryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)).also { mask0 = mask0 and (1 shl 1).inv() }
                2 -> list = (listOfChainNftCollectionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)).also { mask0 = mask0 and (1 shl 2).inv() }
                3 -> count = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)).also { mask0 = mask0 and (1 shl 3).inv() }
                4 -> page = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)).also { mask0 = mask0 and (1 shl 4).inv() }
                5 -> pageSize = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "page_size", reader)).also { mask0 = mask0 and (1 shl 5).inv() }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, meaning every key was present. For example,
        // JSON with only chain_name and list leaves mask0 at -6, so bits 1, 3, 4 and 5 stay set
        // and summary, count, page and page_size take their defaults.
        return if (mask0 == -64) {
            ChainNftMarketsDto(chainName = chainName!!, summary = summary!!, list = list!!, count = count!!, page = page!!, pageSize
            = pageSize!!)
        } else {
            // Some fields were absent: use the synthetic constructor that fills in defaults from the mask
            val localConstructor: Constructor<ChainNftMarketsDto> = this.constructorRef ?: ChainNftMarketsDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
                        // The signature is the six properties plus the mask int and
                        // DefaultConstructorMarker, hence four primitive ints; the trailing null
                        // fills the marker slot.
                        return localConstructor.newInstance(chainName,
            summary,
            list,
            count,
            page,
            pageSize,
            mask0,
            null)
        }
    }

    /**
     * A null value is rejected up front; callers who need null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChainNftMarketsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chain_name")
        stringAdapter.toJson(writer, value_.chainName)
        writer.name("summary")
        listOfChainNftMarketSummaryDtoAdapter.toJson(writer, value_.summary)
        writer.name("list")
        listOfChainNftCollectionDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }
}
