/*
 * Reads and writes MarketWalletAppDto as a JSON object whose keys are the names listed in options.
 * fromJson matches each key to its position in options, decodes the value with one of four
 * delegate adapters built once from the Moshi instance, and clears that key's bit in a mask. After
 * the object ends, the mask decides between the ordinary constructor and a defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all eleven keys in one fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarketWalletAppDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketWalletAppDto>() {

    /**
     * The position of each name here is both the value selectName returns and the bit cleared in
     * mask, so reordering this list means renumbering the when branches and bit values together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "logo", "subtitle", "description", "rating", "asset",
        "ai_rating", "supported_coins_count", "user_count", "platforms",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Built for the boxed Integer type so a JSON null decodes to null instead of failing; only
     * aiRating and supportedCoinsCount use it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "aiRating")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "platforms",
    )

    /**
     * Set on the first fromJson call that needs the defaults constructor and reused afterwards;
     * Volatile makes the stored reference visible to other threads, and two threads racing here at
     * worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<MarketWalletAppDto>? = null

    override fun fromJson(reader: JsonReader): MarketWalletAppDto {
        reader.beginObject()

        // id starts at 0 rather than null, but its bit is cleared only after a non-null value is
        // read, so the 0 can reach only the defaults constructor, where the set bit makes it
        // ignored.
        var id: Int? = 0
        var name: String? = null
        var logo: String? = null
        var subtitle: String? = null
        var description: String? = null
        var rating: String? = null
        var asset: String? = null
        var aiRating: Int? = null
        var supportedCoinsCount: Int? = null
        var userCount: String? = null
        var platforms: List<String>? = null

        // Each bit stands for one field; it is cleared once that field has
        // been read. Bits still set mark fields left to their defaults.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values; a repeated key overwrites
            // the earlier value, and clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable field throws an exception naming both the
                    // Kotlin property and the JSON key, as with userCount and user_count below.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    logo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    rating = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rating", "rating", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    asset = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("asset", "asset", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    // No null check here: a JSON null is stored and still clears the bit, so the
                    // property ends up null rather than taking its default.
                    aiRating = nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    supportedCoinsCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    userCount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userCount", "user_count", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    platforms = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platforms", "platforms", reader)
                    mask = mask and 1024.inv()
                }
            }
        }

        reader.endObject()

        // Eleven low bits cleared gives 0xFFFFF800; if only logo is missing, for example, mask
        // stays 0xFFFFF804 and the reflective path below runs with the 4 bit set.
        if (mask == 0xFFFFF800.toInt()) {
            // All fields were present in the JSON, so we can call the
            // primary constructor directly.
            return MarketWalletAppDto(
                id = id!!,
                name = name!!,
                logo = logo!!,
                subtitle = subtitle!!,
                description = description!!,
                rating = rating!!,
                asset = asset!!,
                aiRating = aiRating,
                supportedCoinsCount = supportedCoinsCount,
                userCount = userCount!!,
                platforms = platforms!!,
            )
        }

        // Some fields missing — use the synthetic defaults constructor so
        // the missing ones get their default values.
        val ctor = this.constructorRef ?: MarketWalletAppDto::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,    // id
            String::class.java,               // name
            String::class.java,               // logo
            String::class.java,               // subtitle
            String::class.java,               // description
            String::class.java,               // rating
            String::class.java,               // asset
            Int::class.javaObjectType,        // aiRating
            Int::class.javaObjectType,        // supportedCoinsCount
            String::class.java,               // userCount
            List::class.java,                 // platforms
            Int::class.javaPrimitiveType,     // mask1
            Util.DEFAULT_CONSTRUCTOR_MARKER,  // marker
        ).also { this.constructorRef = it }

        // The parameter types looked up above must match MarketWalletAppDto's constructor exactly,
        // primitive int for id and boxed Integer for the two nullable counts, or the lookup throws
        // NoSuchMethodException. The mask tells the constructor to use the declared default for
        // each parameter whose bit is still set, so placeholders such as a null logo are ignored;
        // the trailing null fills the marker parameter.
        return ctor.newInstance(
            id, name, logo, subtitle, description, rating, asset,
            aiRating, supportedCoinsCount, userCount, platforms,
            mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarketWalletAppDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and under the same JSON names as options, such as
        // ai_rating, so the output uses the names fromJson accepts.
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("logo"); stringAdapter.toJson(writer, value_.logo)
        writer.name("subtitle"); stringAdapter.toJson(writer, value_.subtitle)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("rating"); stringAdapter.toJson(writer, value_.rating)
        writer.name("asset"); stringAdapter.toJson(writer, value_.asset)
        writer.name("ai_rating"); nullableIntAdapter.toJson(writer, value_.aiRating)
        writer.name("supported_coins_count"); nullableIntAdapter.toJson(writer, value_.supportedCoinsCount)
        writer.name("user_count"); stringAdapter.toJson(writer, value_.userCount)
        writer.name("platforms"); listOfStringAdapter.toJson(writer, value_.platforms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketWalletAppDto)"
}
