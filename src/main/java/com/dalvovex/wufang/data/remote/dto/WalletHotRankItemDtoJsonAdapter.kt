/*
 * Converts WalletHotRankItemDto to and from JSON, mapping the snake_case keys type_tag, ai_rating
 * and score_text to their properties. fromJson reads keys in any order, skips unknown ones, and
 * records in a bitmask which of the eight properties were present. When all eight arrive it calls
 * the primary constructor; otherwise it reflectively calls the Kotlin default-arguments
 * constructor so absent properties get their declared defaults. Delegate adapters are resolved
 * once from Moshi and shared by both directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletHotRankItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletHotRankItemDto>() {
    /**
     * Order matches the when branches in fromJson: selectName yields 0 for rank through 7 for
     * score_text, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "id", "name", "logo",
            "type_tag", "rating", "ai_rating", "score_text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rank")

    /**
     * Boxed Integer adapter for id and aiRating, so a JSON null stays null instead of raising an
     * error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by name, logo, rating and scoreText; fromJson treats a null from it as an error
     * rather than using the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "typeTag")

    /**
     * Reflective defaults constructor, looked up on first need and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<WalletHotRankItemDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WalletHotRankItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletHotRankItemDto {
        var rank: Int = 0
        var id: Int? = null
        var name: String? = null
        var logo: String? = null
        var typeTag: List<String>? = null
        var rating: String? = null
        var aiRating: Int? = null
        var scoreText: String? = null
        // All bits start set; each key read clears its bit (rank 0x1 through scoreText 0x80), so
        // low bits still set mark properties needing defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank",
                        "rank", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // An explicit null still clears the bit, giving the same null as the default.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                        "logo", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    typeTag = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("typeTag", "type_tag", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                        "rating", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    aiRating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    scoreText = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scoreText", "score_text", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                else -> {

                }
            }
        }
        reader.endObject()
        // True only when all eight low bits were cleared. Example: JSON with just rank and name
        // leaves mask0 at 0xFFFFFFFA, so the reflective path runs with the other six defaulted.
        if (mask0 == 0xffffff00.toInt()) {
             return WalletHotRankItemDto(
                 rank = rank,
                 id = id,
                 name = name!!,
                 logo = logo!!,
                 typeTag = typeTag!!,
                 rating = rating!!,
                 aiRating = aiRating,
                 scoreText = scoreText!!
            )
        } else {
            // Parameters are the eight properties, then the int mask and the marker, matching the
            // synthetic constructor Kotlin emits for default arguments.
            val localConstructor: Constructor<WalletHotRankItemDto> = this.constructorRef
                ?: WalletHotRankItemDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaObjectType, String::class.java, String::class.java,
                List::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Absent fields pass as null or 0 placeholders; each bit set in mask0 makes the
            // constructor use that property's default instead. The trailing null fills the marker
            // slot.
            return localConstructor.newInstance(rank,
                id,
                name,
                logo,
                typeTag,
                rating,
                aiRating,
                scoreText,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletHotRankItemDto?) {
        // Only non-null values are written here; nullSafe() handles null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written each call, under the same JSON names fromJson reads.
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("type_tag")
        listOfStringAdapter.toJson(writer, value_.typeTag)
        writer.name("rating")
        stringAdapter.toJson(writer, value_.rating)
        writer.name("ai_rating")
        nullableIntAdapter.toJson(writer, value_.aiRating)
        writer.name("score_text")
        stringAdapter.toJson(writer, value_.scoreText)
        writer.endObject()
    }
}
