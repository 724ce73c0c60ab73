/*
 * Converts LostParadiseSubjectItemDto to and from JSON with Moshi, mapping the snake_case keys in
 * options to the Kotlin properties by index. fromJson reads each known key through a nullable or
 * non-null String adapter or a List adapter, and clears one bit of a 20-bit mask for each property
 * it finds. When every key was present, it calls the normal constructor directly. Otherwise it
 * calls the Kotlin defaults constructor by reflection and passes the mask, so missing properties
 * take their declared defaults. toJson writes the properties back in the same key order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseSubjectItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseSubjectItemDto>() {
    /**
     * The position of each name here is the index that selectName returns, and it matches the when
     * branches and the mask bits: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "invest_id", "name", "name_en", "logo", "type", "type_name", "introduce", "introduce_en",
        "tags", "tags_loss_value", "category_tags", "power_index", "tags_remark",
        "year", "cause", "date", "image", "updated_at", "url",
    )
    /**
     * This single adapter serves every nullable String property, not just id. The last argument
     * only labels the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This adapter is shared by every non-null String property. When a key is present with an
     * explicit JSON null, it returns null, and the caller turns that into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "investId")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")
    private val nullableListOfBubbleProjectDynamicTagDtoAdapter: JsonAdapter<List<BubbleProjectDynamicTagDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BubbleProjectDynamicTagDto::class.java), emptySet(), "tagsLossValue")

    /**
     * The defaults constructor is looked up lazily on the first object that lacks some key, then
     * reused. Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LostParadiseSubjectItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LostParadiseSubjectItemDto)"

    override fun fromJson(reader: JsonReader): LostParadiseSubjectItemDto {
        var id: String? = null
        var investId: String? = null
        var name: String? = null
        var nameEn: String? = null
        var logo: String? = null
        var type: String? = null
        var typeName: String? = null
        var introduce: String? = null
        var introduceEn: String? = null
        var tags: List<String>? = null
        var tagsLossValue: List<BubbleProjectDynamicTagDto>? = null
        var categoryTags: List<String>? = null
        var powerIndex: String? = null
        var tagsRemark: String? = null
        var year: String? = null
        var cause: String? = null
        var date: String? = null
        var image: String? = null
        var updatedAt: String? = null
        var url: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options. Such a key and its value are
            // skipped, so extra server fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
                // A non-null property that arrives as JSON null fails at once, and the error names
                // both the Kotlin property and the JSON key.
                1 -> { investId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("investId", "invest_id", reader); mask0 = mask0 and 0xFFFFFFFD.toInt() }
                2 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask0 = mask0 and 0xFFFFFFFB.toInt() }
                3 -> { nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn", "name_en", reader); mask0 = mask0 and 0xFFFFFFF7.toInt() }
                4 -> { logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader); mask0 = mask0 and 0xFFFFFFEF.toInt() }
                5 -> { type = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFDF.toInt() }
                6 -> { typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "type_name", reader); mask0 = mask0 and 0xFFFFFFBF.toInt() }
                7 -> { introduce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduce", "introduce", reader); mask0 = mask0 and 0xFFFFFF7F.toInt() }
                8 -> { introduceEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduceEn", "introduce_en", reader); mask0 = mask0 and 0xFFFFFEFF.toInt() }
                9 -> { tags = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFDFF.toInt() }
                10 -> { tagsLossValue = nullableListOfBubbleProjectDynamicTagDtoAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFBFF.toInt() }
                11 -> { categoryTags = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFF7FF.toInt() }
                12 -> { powerIndex = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFEFFF.toInt() }
                13 -> { tagsRemark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagsRemark", "tags_remark", reader); mask0 = mask0 and 0xFFFFDFFF.toInt() }
                14 -> { year = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader); mask0 = mask0 and 0xFFFFBFFF.toInt() }
                15 -> { cause = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cause", "cause", reader); mask0 = mask0 and 0xFFFF7FFF.toInt() }
                16 -> { date = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFEFFFF.toInt() }
                17 -> { image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader); mask0 = mask0 and 0xFFFDFFFF.toInt() }
                18 -> { updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader); mask0 = mask0 and 0xFFFBFFFF.toInt() }
                19 -> { url = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFF7FFFF.toInt() }
                else -> continue
            }
        }
        reader.endObject()
        // The value 0xFFF00000 means all 20 low bits are cleared, so every key was seen. The
        // non-null reads above have already rejected nulls, which lets the !! assertions hold.
        if (mask0 == 0xFFF00000.toInt()) {
            return LostParadiseSubjectItemDto(
                id = id, investId = investId!!, name = name!!, nameEn = nameEn!!, logo = logo!!,
                type = type, typeName = typeName!!, introduce = introduce!!, introduceEn = introduceEn!!,
                tags = tags, tagsLossValue = tagsLossValue, categoryTags = categoryTags,
                powerIndex = powerIndex, tagsRemark = tagsRemark!!, year = year!!, cause = cause!!,
                date = date, image = image!!, updatedAt = updatedAt!!, url = url,
            )
        }
        // A present key with the same name repeated later overwrites the earlier value, because
        // its bit is already cleared.
        var ctor = constructorRef
        if (ctor == null) {
            // This is the synthetic constructor: the 20 property types, then an Int mask telling
            // which arguments to replace with defaults, then the marker type. The Lists appear as
            // raw List.
            ctor = LostParadiseSubjectItemDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, List::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // Missing properties are passed as null, but their mask bits are set, so the constructor
        // uses its defaults in place of those nulls. The trailing null fills the marker slot.
        return ctor.newInstance(
            id, investId, name, nameEn, logo,
            type, typeName, introduce, introduceEn,
            tags, tagsLossValue, categoryTags,
            powerIndex, tagsRemark, year,
            cause, date, image,
            updatedAt, url,
            mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: LostParadiseSubjectItemDto?) {
        // Only non-null values are accepted. A caller needing null support must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every property is written in options order. Null values go through the nullable
        // adapters, so whether a null key appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("invest_id"); stringAdapter.toJson(writer, value.investId)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("name_en"); stringAdapter.toJson(writer, value.nameEn)
        writer.name("logo"); stringAdapter.toJson(writer, value.logo)
        writer.name("type"); nullableStringAdapter.toJson(writer, value.type)
        writer.name("type_name"); stringAdapter.toJson(writer, value.typeName)
        writer.name("introduce"); stringAdapter.toJson(writer, value.introduce)
        writer.name("introduce_en"); stringAdapter.toJson(writer, value.introduceEn)
        writer.name("tags"); nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.name("tags_loss_value"); nullableListOfBubbleProjectDynamicTagDtoAdapter.toJson(writer, value.tagsLossValue)
        writer.name("category_tags"); nullableListOfStringAdapter.toJson(writer, value.categoryTags)
        writer.name("power_index"); nullableStringAdapter.toJson(writer, value.powerIndex)
        writer.name("tags_remark"); stringAdapter.toJson(writer, value.tagsRemark)
        writer.name("year"); stringAdapter.toJson(writer, value.year)
        writer.name("cause"); stringAdapter.toJson(writer, value.cause)
        writer.name("date"); nullableStringAdapter.toJson(writer, value.date)
        writer.name("image"); stringAdapter.toJson(writer, value.image)
        writer.name("updated_at"); stringAdapter.toJson(writer, value.updatedAt)
        writer.name("url"); nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
