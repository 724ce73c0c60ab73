/*
 * Converts between JSON objects and ChainEcosystemSummaryDto, matching keys by their position in a
 * fixed option list. fromJson clears one bit of an int mask for each key it reads. If every key
 * appeared, it calls the normal constructor. Otherwise it passes the mask to the defaults-aware
 * constructor, so absent properties get the data class defaults. That reflective constructor is
 * looked up once and kept in a field shared by later calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainEcosystemSummaryDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChainEcosystemSummaryDto>() {
    /**
     * selectName returns an index into this list, and the when branches and mask bits below follow
     * the same order, so reordering it means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "short_name", "count",
        "logo", "project_id", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shortName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<ChainEcosystemSummaryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChainEcosystemSummaryDto)"

    override fun fromJson(reader: JsonReader): ChainEcosystemSummaryDto {
        var name: String? = null
        var shortName: String? = null
        // This starts at 0 rather than null so that the reflective call always gets a value for
        // its primitive int parameter. When the key is absent, bit 2 stays set and the constructor
        // uses its own default instead.
        var count: Int? = 0
        var logo: String? = null
        var projectId: String? = null
        var url: String? = null
        // All bits start set, and reading the key at option index i clears bit i. Any bit still
        // set marks a property left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for this non-null property throws the error built by
                    // Util.unexpectedNull. A repeated key simply overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted here and still clears bit 1, so shortName is null
                    // either way.
                    shortName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
                            reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    projectId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("project_id", "project_id", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys were read. For
        // example, input with only name and url leaves 0xffffffde, so shortName, count, logo and
        // project_id take their defaults.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChainEcosystemSummaryDto(
                name = name!!,
                shortName = shortName,
                count = count!!,
                logo = logo!!,
                project_id = projectId!!,
                url = url!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ChainEcosystemSummaryDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Null locals for absent keys are only placeholders, because their mask bits tell the
            // constructor to ignore them.
            return localConstructor.newInstance(
                name,
                shortName,
                count,
                logo,
                projectId,
                url,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChainEcosystemSummaryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in option order, even when its value equals the default.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("project_id")
        stringAdapter.toJson(writer, value_.project_id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
