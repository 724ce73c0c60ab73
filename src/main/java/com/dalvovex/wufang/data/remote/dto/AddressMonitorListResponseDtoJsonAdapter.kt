/*
 * Converts the list response, which holds a count, a list of monitor items and a summary, to and
 * from JSON with Moshi. Elements of "list" are handled by the adapter Moshi resolves for
 * AddressMonitorItemDto, so each item follows that type's own reading rules. The summary is
 * handled in the same way by its own adapter. The same presence mask and cached reflective
 * constructor used for items decide how absent keys are filled.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressMonitorListResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddressMonitorListResponseDto>() {
    /**
     * Indices 0, 1 and 2 here are also the bits cleared in mask0 for count, list and summary.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list", "summary")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val nullableListOfAddressMonitorItemDtoAdapter:
            JsonAdapter<List<AddressMonitorItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AddressMonitorItemDto::class.java),
        emptySet(), "list")

    private val nullableAddressMonitorSummaryDtoAdapter: JsonAdapter<AddressMonitorSummaryDto?> =
        moshi.adapter(AddressMonitorSummaryDto::class.java, emptySet(), "summary")

    @Volatile
    private var constructorRef: Constructor<AddressMonitorListResponseDto>? = null

    /**
     * 51 = 21 characters for "GeneratedJsonAdapter(" + 29 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AddressMonitorListResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): AddressMonitorListResponseDto {
        var count: Int? = null
        var `list`: List<AddressMonitorItemDto>? = null
        var summary: AddressMonitorSummaryDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    `list` = nullableListOfAddressMonitorItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    summary = nullableAddressMonitorSummaryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys present, bits 0 to 2 are cleared from -1, leaving 0xfffffff8. A body
        // such as {"list": []} leaves 0xfffffffd instead, so the defaults constructor is used with
        // bits 0 and 2 set.
        if (mask0 == 0xfffffff8.toInt()) {
            return AddressMonitorListResponseDto(
                count = count,
                `list` = `list`,
                summary = summary,
            )
        } else {
            // The DTO declares null as the default for all three properties, so an absent key and
            // an explicit JSON null both end up as null. The reflective path only makes a
            // difference if those defaults change.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                        AddressMonitorListResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java,
                    AddressMonitorSummaryDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            }
            return localConstructor.newInstance(
                count,
                `list`,
                summary,
                mask0,
                null
            )
        }
    }

    /**
     * As with items, wrap this adapter with nullSafe() to write a null response; passing null here
     * throws.
     */
    override fun toJson(writer: JsonWriter, value_: AddressMonitorListResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("list")
        nullableListOfAddressMonitorItemDtoAdapter.toJson(writer, value_.`list`)
        writer.name("summary")
        nullableAddressMonitorSummaryDtoAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
