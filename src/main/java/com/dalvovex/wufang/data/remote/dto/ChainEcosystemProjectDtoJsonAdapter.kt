/*
 * Converts JSON objects with snake_case keys to and from ChainEcosystemProjectDto through Moshi.
 * Reading matches each key against a fixed name table and fills one local variable per property.
 * It tracks which keys appeared in a bit mask, then picks a direct constructor call or a
 * reflective call that applies the declared defaults. Writing emits all fourteen keys in the same
 * fixed order. String and list conversion is handed to adapters obtained from the Moshi instance
 * at construction time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainEcosystemProjectDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainEcosystemProjectDto>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list requires renumbering the when branches and their mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "project_name", "project_name_zh", "project_name_en", "logo", "token_symbol",
        "category", "category_label", "one_liner", "one_liner_zh", "one_liner_en", "active",
        "ecosystem", "note")

    /**
     * Used only for id and project_name, so a JSON null for either key throws instead of producing
     * a value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by every optional text property; a JSON null becomes Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "projectNameZh")

    /**
     * Used for ecosystem, which is non-null, so a JSON null there throws just as it does for id.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "ecosystem")

    @Volatile
    private var constructorRef: Constructor<ChainEcosystemProjectDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChainEcosystemProjectDto)"

    override fun fromJson(reader: JsonReader): ChainEcosystemProjectDto {
        var id: String? = null
        var projectName: String? = null
        var projectNameZh: String? = null
        var projectNameEn: String? = null
        var logo: String? = null
        var tokenSymbol: String? = null
        var category: String? = null
        var categoryLabel: String? = null
        var oneLiner: String? = null
        var oneLinerZh: String? = null
        var oneLinerEn: String? = null
        var active: String? = null
        var ecosystem: List<String>? = null
        var note: String? = null
        reader.beginObject()
        // 每读到一个字段就清掉对应的位；全部字段都出现时走主构造器，否则走带默认值的合成构造器
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected rather than replaced by the "" default:
                    // {"id":null} throws, while an object without id yields id "".
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectName", "project_name",
                        reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // A JSON null still clears this bit, but because the declared default is also
                    // null the result matches an absent key.
                    projectNameZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    projectNameEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    tokenSymbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    categoryLabel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    oneLiner = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    oneLinerZh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    oneLinerEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    active = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    // When the key is absent, the default emptyList() is used, but a JSON null is
                    // an error.
                    ecosystem = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ecosystem",
                        "ecosystem", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its whole
                    // value are both skipped, which lets unknown keys pass without failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low 14 bits cleared (0xFFFFC000), which is reached only when every
        // key was seen. If only note is missing, bit 0x2000 stays set, mask is -8192, and the else
        // branch runs. A repeated key clears the same bit again, and the later value wins.
        if (mask == -16384) {
            // Reaching this branch means id, projectName and ecosystem were each assigned a
            // non-null value, so the !! assertions hold.
            return ChainEcosystemProjectDto(
                id = id!!,
                projectName = projectName!!,
                projectNameZh = projectNameZh,
                projectNameEn = projectNameEn,
                logo = logo,
                tokenSymbol = tokenSymbol,
                category = category,
                categoryLabel = categoryLabel,
                oneLiner = oneLiner,
                oneLinerZh = oneLinerZh,
                oneLinerEn = oneLinerEn,
                active = active,
                ecosystem = ecosystem!!,
                note = note,
            )
        } else {
            // This constructor takes the 14 properties, then the Int mask, then a marker. Each bit
            // still set in the mask makes it use that parameter's declared default. Example: input
            // {"id":"a"} gives mask -2, so projectName becomes "" and ecosystem becomes
            // emptyList().
            val localConstructor: Constructor<ChainEcosystemProjectDto> = this.constructorRef ?: ChainEcosystemProjectDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter, and the mask is passed unchanged.
            return localConstructor.newInstance(id, projectName, projectNameZh,
                projectNameEn, logo, tokenSymbol, category, categoryLabel, oneLiner,
                oneLinerZh, oneLinerEn, active, ecosystem, note, mask, null)
        }
    }

    /**
     * Writes every key even when its value is null. Whether nulls actually appear in the output is
     * decided by the writer's own null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: ChainEcosystemProjectDto?) {
        // A null top-level value is refused, so callers that need null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("project_name")
        stringAdapter.toJson(writer, value.projectName)
        writer.name("project_name_zh")
        nullableStringAdapter.toJson(writer, value.projectNameZh)
        writer.name("project_name_en")
        nullableStringAdapter.toJson(writer, value.projectNameEn)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("token_symbol")
        nullableStringAdapter.toJson(writer, value.tokenSymbol)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("category_label")
        nullableStringAdapter.toJson(writer, value.categoryLabel)
        writer.name("one_liner")
        nullableStringAdapter.toJson(writer, value.oneLiner)
        writer.name("one_liner_zh")
        nullableStringAdapter.toJson(writer, value.oneLinerZh)
        writer.name("one_liner_en")
        nullableStringAdapter.toJson(writer, value.oneLinerEn)
        writer.name("active")
        nullableStringAdapter.toJson(writer, value.active)
        writer.name("ecosystem")
        listOfStringAdapter.toJson(writer, value.ecosystem)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.endObject()
    }
}
