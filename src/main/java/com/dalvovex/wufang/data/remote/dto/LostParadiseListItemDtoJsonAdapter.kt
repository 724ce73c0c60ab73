/*
 * Converts JSON objects into LostParadiseListItemDto and back with Moshi, mapping snake_case keys
 * such as one_liner and invest_id to Kotlin properties. fromJson reads keys in any order into
 * locals and tracks in a bit mask which keys it saw. It then builds the object in one of two ways:
 * through the primary constructor when all seventeen keys arrived, or otherwise through Kotlin's
 * default-arguments constructor, which is looked up once by reflection and cached, so missing keys
 * take their declared defaults. toJson writes every key in a fixed order. The delegate adapters
 * are obtained from the Moshi instance once, at construction, and both directions share them.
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

class LostParadiseListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LostParadiseListItemDto>() {

    /**
     * The position of each name here is the number selectName returns in fromJson and the bit that
     * branch clears in mask0, so reordering or inserting a key means renumbering the when branches
     * and their bit constants to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "one_liner",
        "cause",
        "type",
        "type_name",
        "year",
        "logo",
        "image",
        "invest_id",
        "date",
        "tags",
        "tags_loss_value",
        "category_tags",
        "index_list",
        "updated_at",
        "url",
    )

    /**
     * Used for keys whose value may be JSON null, while stringAdapter below serves keys for which
     * fromJson treats a null value as an error.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * This one list adapter serves both tags and category_tags.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tags",
    )

    private val nullableListOfBubbleProjectDynamicTagDtoAdapter =
        moshi.adapter<List<BubbleProjectDynamicTagDto>?>(
            Types.newParameterizedType(List::class.java, BubbleProjectDynamicTagDto::class.java),
            emptySet(),
            "tagsLossValue",
        )

    private val nullableListOfLostParadiseIndexItemDtoAdapter =
        moshi.adapter<List<LostParadiseIndexItemDto>?>(
            Types.newParameterizedType(List::class.java, LostParadiseIndexItemDto::class.java),
            emptySet(),
            "indexList",
        )

    @Volatile
    private var constructorRef: Constructor<LostParadiseListItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LostParadiseListItemDto)"

    /**
     * Reads one JSON object; keys may come in any order, and a repeated key overwrites the earlier
     * value while clearing the same bit again.
     */
    override fun fromJson(reader: JsonReader): LostParadiseListItemDto {
        var id: String? = null
        var name: String? = null
        var oneLiner: String? = null
        var cause: String? = null
        var type: String? = null
        var typeName: String? = null
        var year: String? = null
        var logo: String? = null
        var image: String? = null
        var investId: String? = null
        var date: String? = null
        var tags: List<String>? = null
        var tagsLossValue: List<BubbleProjectDynamicTagDto>? = null
        var categoryTags: List<String>? = null
        var indexList: List<LostParadiseIndexItemDto>? = null
        var updatedAt: String? = null
        var url: String? = null
        // Starts with all 32 bits set, and key index n clears bit n, so after the loop any bit
        // still set among the low 17 marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                // A required string that is present but null fails at once, whereas an absent one
                // is left for the constructor default.
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    oneLiner = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oneLiner", "one_liner", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    cause = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cause", "cause", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    typeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeName", "type_name", reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    year = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("year", "year", reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    logo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    investId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("investId", "invest_id", reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    tagsLossValue = nullableListOfBubbleProjectDynamicTagDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    categoryTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    indexList = nullableListOfLostParadiseIndexItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    // -32769 is the same value as 32768.inv() and clears bit 15; -65537 below
                    // likewise clears bit 16.
                    mask0 = mask0 and -32769
                }

                16 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
            }
        }
        reader.endObject()
        // All 17 fields present: call the primary constructor directly
        if (mask0 == 0xfffe0000.toInt()) {
            // 0xfffe0000 is -1 with bits 0 through 16 cleared. The !! calls here cannot fail,
            // because those keys appeared and a null value for any of them already threw.
            return LostParadiseListItemDto(
                id = id,
                name = name!!,
                oneLiner = oneLiner!!,
                cause = cause!!,
                type = type,
                typeName = typeName!!,
                year = year!!,
                logo = logo!!,
                image = image!!,
                investId = investId!!,
                date = date,
                tags = tags,
                tagsLossValue = tagsLossValue,
                categoryTags = categoryTags,
                indexList = indexList,
                updatedAt = updatedAt,
                url = url,
            )
        } else {
            // Example: a payload without "url" leaves bit 16 set, so mask0 is 0xffff0000 and this
            // branch runs. The parameter types follow the 17 properties in order, plus the int
            // mask and the marker that Kotlin's default-arguments constructor takes.
            val localConstructor = constructorRef ?: LostParadiseListItemDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Each bit still set in mask0 makes the constructor use that parameter's default
            // instead of the passed value, which is null for a missing key; the final null fills
            // the marker slot.
            return localConstructor.newInstance(
                id,
                name,
                oneLiner,
                cause,
                type,
                typeName,
                year,
                logo,
                image,
                investId,
                date,
                tags,
                tagsLossValue,
                categoryTags,
                indexList,
                updatedAt,
                url,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes each property under the same key fromJson reads, in options order; nullable
     * properties go through the nullable adapters, which handle null values, while a null DTO
     * itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: LostParadiseListItemDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("one_liner")
        stringAdapter.toJson(writer, value_.oneLiner)
        writer.name("cause")
        stringAdapter.toJson(writer, value_.cause)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("type_name")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("year")
        stringAdapter.toJson(writer, value_.year)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("invest_id")
        stringAdapter.toJson(writer, value_.investId)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("tags_loss_value")
        nullableListOfBubbleProjectDynamicTagDtoAdapter.toJson(writer, value_.tagsLossValue)
        writer.name("category_tags")
        nullableListOfStringAdapter.toJson(writer, value_.categoryTags)
        writer.name("index_list")
        nullableListOfLostParadiseIndexItemDtoAdapter.toJson(writer, value_.indexList)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
