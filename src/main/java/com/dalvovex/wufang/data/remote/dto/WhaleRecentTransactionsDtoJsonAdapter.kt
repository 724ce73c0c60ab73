/*
 * Converts WhaleRecentTransactionsDto to and from JSON objects with Moshi, mapping snake_case keys
 * such as min_value_usd and page_size onto the DTO's camelCase properties. fromJson matches each
 * key against a fixed options table and hands the value to a child adapter for its type. It
 * records which properties were present in a bit mask. When all eleven are present it calls the
 * ordinary constructor; otherwise it looks up the Kotlin default-argument constructor once, caches
 * it, and passes it the mask so absent properties get their declared defaults. toJson writes all
 * eleven keys back in the same fixed order.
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
 * The Moshi instance is used only to look up child adapters while the fields below are
 * initialized; it is not kept as a property.
 */
class WhaleRecentTransactionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRecentTransactionsDto>() {

        @Volatile
        private var constructorRef: Constructor<WhaleRecentTransactionsDto>? = null

        /**
         * The position of each name is the index selectName returns, and fromJson's branches and
         * mask bits follow that index. For example, index 5 (min_value_usd) maps to minValueUsd
         * and bit 0x20, so reordering this list alone would put values into the wrong properties.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
            "address",
            "blockchain",
            "type",
            "type_filters",
            "keyword",
            "min_value_usd",
            "list",
            "count",
            "page",
            "page_size",
            "page_count",
        )

        /**
         * The four String? properties (address, blockchain, type, keyword) share this one adapter,
         * even though it is named after the first of them.
         */
        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "address")

        /**
         * Its declared type is a non-null List, and fromJson turns a null result from it into an
         * error instead of storing it.
         */
        private val listOfWhaleTransactionTypeFilterDtoAdapter: JsonAdapter<List<WhaleTransactionTypeFilterDto>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    WhaleTransactionTypeFilterDto::class.java,
                ),
                emptySet(),
                "typeFilters",
            )

        /**
         * javaObjectType requests the boxed java.lang.Double, so a JSON null can be held as null.
         */
        private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "minValueUsd")

        private val listOfWhaleRecentTransactionDtoAdapter: JsonAdapter<List<WhaleRecentTransactionDto>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    WhaleRecentTransactionDto::class.java,
                ),
                emptySet(),
                "list",
            )

        /**
         * count, page, page_size and page_count share this boxed Integer adapter.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

        override fun toString(): String = "GeneratedJsonAdapter(WhaleRecentTransactionsDto)"

        /**
         * A missing key leaves its bit set and its value null. A key present with JSON null clears
         * the bit and stores null, except type_filters and list, where null throws the
         * JsonDataException built by Util.unexpectedNull. A repeated key keeps its last value.
         */
        override fun fromJson(reader: JsonReader): WhaleRecentTransactionsDto? {
            // Each bit is cleared once the matching property has been read
            var mask0 = -1
            // These locals stay null until their key is seen, and null is also what the
            // default-argument constructor receives for an absent property.
            var address: String? = null
            var blockchain: String? = null
            var type: String? = null
            var typeFilters: List<WhaleTransactionTypeFilterDto>? = null
            var keyword: String? = null
            var minValueUsd: Double? = null
            var list: List<WhaleRecentTransactionDto>? = null
            var count: Int? = null
            var page: Int? = null
            var pageSize: Int? = null
            var pageCount: Int? = null

            reader.beginObject()
            while (reader.hasNext()) {
                // selectName returns the matching index in options, or -1 for an unknown key.
                when (reader.selectName(options)) {
                    0 -> {
                        address = nullableStringAdapter.fromJson(reader)
                        // For example, if only address has been read, mask0 is -1 with bit 0
                        // cleared, which is -2.
                        mask0 = mask0 and 0x1.inv()
                    }
                    1 -> {
                        blockchain = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x2.inv()
                    }
                    2 -> {
                        type = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x4.inv()
                    }
                    3 -> {
                        typeFilters =
                            listOfWhaleTransactionTypeFilterDtoAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "typeFilters",
                                    "type_filters",
                                    reader,
                                )
                        mask0 = mask0 and 0x8.inv()
                    }
                    4 -> {
                        keyword = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x10.inv()
                    }
                    5 -> {
                        minValueUsd = nullableDoubleAdapter.fromJson(reader)
                        mask0 = mask0 and 0x20.inv()
                    }
                    6 -> {
                        list = listOfWhaleRecentTransactionDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                        mask0 = mask0 and 0x40.inv()
                    }
                    7 -> {
                        count = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x80.inv()
                    }
                    8 -> {
                        page = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x100.inv()
                    }
                    9 -> {
                        pageSize = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x200.inv()
                    }
                    10 -> {
                        pageCount = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x400.inv()
                    }
                    -1 -> {
                        // The unknown key's name and value are both consumed, so the reader is
                        // positioned at the next key and extra fields do not fail the parse.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // -2048 is -1 with the low eleven bits (0x7FF) cleared, meaning every key was read.
            // Because the list branches throw on null, typeFilters and list are then non-null,
            // which the casts below rely on.
            if (mask0 == -2048) {
                return WhaleRecentTransactionsDto(
                    address = address,
                    blockchain = blockchain,
                    type = type,
                    typeFilters = typeFilters as List<WhaleTransactionTypeFilterDto>,
                    keyword = keyword,
                    minValueUsd = minValueUsd,
                    list = list as List<WhaleRecentTransactionDto>,
                    count = count,
                    page = page,
                    pageSize = pageSize,
                    pageCount = pageCount,
                )
            }
            // Some properties were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<WhaleRecentTransactionsDto> = this.constructorRef
                ?: WhaleRecentTransactionsDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments are the eleven values, then the mask, whose set bits tell the
            // constructor which arguments to replace with defaults, then null for the marker
            // parameter. For example, JSON holding only list and count gives mask0 = -1 & ~0x40 &
            // ~0x80 = -193, so the other nine properties take their defaults.
            return localConstructor.newInstance(
                address,
                blockchain,
                type,
                typeFilters,
                keyword,
                minValueUsd,
                list,
                count,
                page,
                pageSize,
                pageCount,
                mask0,
                null,
            )
        }

        /**
         * A null DTO is rejected with NullPointerException; callers that need to write null must
         * wrap this adapter with nullSafe().
         */
        override fun toJson(writer: JsonWriter, value_: WhaleRecentTransactionsDto?) {
            if (value_ == null) {
                throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )
            }
            writer.beginObject()
            writer.name("address")
            // For a null property, whether the key and a null are emitted depends on the writer's
            // serializeNulls setting.
            nullableStringAdapter.toJson(writer, value_.address)
            writer.name("blockchain")
            nullableStringAdapter.toJson(writer, value_.blockchain)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.name("type_filters")
            // Each list element is written by the element type's own adapter, which the list
            // adapter holds.
            listOfWhaleTransactionTypeFilterDtoAdapter.toJson(writer, value_.typeFilters)
            writer.name("keyword")
            nullableStringAdapter.toJson(writer, value_.keyword)
            writer.name("min_value_usd")
            nullableDoubleAdapter.toJson(writer, value_.minValueUsd)
            writer.name("list")
            listOfWhaleRecentTransactionDtoAdapter.toJson(writer, value_.list)
            writer.name("count")
            nullableIntAdapter.toJson(writer, value_.count)
            writer.name("page")
            nullableIntAdapter.toJson(writer, value_.page)
            writer.name("page_size")
            nullableIntAdapter.toJson(writer, value_.pageSize)
            writer.name("page_count")
            nullableIntAdapter.toJson(writer, value_.pageCount)
            writer.endObject()
        }
    }
