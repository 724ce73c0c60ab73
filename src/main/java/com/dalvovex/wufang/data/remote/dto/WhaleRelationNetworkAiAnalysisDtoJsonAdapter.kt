/*
 * Converts WhaleRelationNetworkAiAnalysisDto to and from JSON with Moshi, mapping related_wallets,
 * major_protocols, node_count and edge_count onto camelCase properties. fromJson records the keys
 * it has seen in a bit mask and builds the object directly when all seven are present. Otherwise
 * it goes through a cached reflective default-argument constructor, so missing text and counts
 * become null and missing lists become empty. toJson writes the seven keys back in options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleRelationNetworkAiAnalysisDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRelationNetworkAiAnalysisDto>() {

        @Volatile
        private var constructorRef: Constructor<WhaleRelationNetworkAiAnalysisDto>? = null

        /**
         * Each name's index is the selectName result and picks both the branch and the mask bit.
         * For example, bridges is index 4 and bit 0x10.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "content",
            "related_wallets",
            "major_protocols",
            "bridges",
            "node_count",
            "edge_count",
        )

        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

        /**
         * One adapter reads all three lists. With element type Any, each element comes back as
         * whatever Moshi's Object adapter yields for that JSON value, such as a map, list, string,
         * double, boolean or null.
         */
        private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    Any::class.java,
                ),
                emptySet(),
                "relatedWallets",
            )

        /**
         * node_count and edge_count share this boxed Integer adapter, so a JSON null is kept as
         * null.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "nodeCount")

        override fun toString(): String = "GeneratedJsonAdapter(WhaleRelationNetworkAiAnalysisDto)"

        /**
         * A missing key leaves its property to the constructor default. An explicit null is stored
         * for title, content and the counts, but it throws a JsonDataException for the three
         * lists. A repeated key keeps its last value.
         */
        override fun fromJson(reader: JsonReader): WhaleRelationNetworkAiAnalysisDto? {
            // Each bit is cleared once the matching property has been read
            var mask0 = -1
            var title: String? = null
            var content: String? = null
            var relatedWallets: List<Any?>? = null
            var majorProtocols: List<Any?>? = null
            var bridges: List<Any?>? = null
            var nodeCount: Int? = null
            var edgeCount: Int? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        title = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x1.inv()
                    }
                    1 -> {
                        content = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x2.inv()
                    }
                    2 -> {
                        // For example, {"related_wallets": null} throws here with both the
                        // property name and the JSON name, while omitting the key yields an empty
                        // list through the default.
                        relatedWallets = listOfNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "relatedWallets",
                                "related_wallets",
                                reader,
                            )
                        mask0 = mask0 and 0x4.inv()
                    }
                    3 -> {
                        majorProtocols = listOfNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "majorProtocols",
                                "major_protocols",
                                reader,
                            )
                        mask0 = mask0 and 0x8.inv()
                    }
                    4 -> {
                        bridges = listOfNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bridges", "bridges", reader)
                        mask0 = mask0 and 0x10.inv()
                    }
                    5 -> {
                        nodeCount = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x20.inv()
                    }
                    6 -> {
                        edgeCount = nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 0x40.inv()
                    }
                    -1 -> {
                        // Unrecognized keys are skipped along with their values, so extra fields
                        // are ignored.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // -128 is -1 with the low seven bits (0x7F) cleared, so all seven keys were read and
            // the three list values are non-null for the casts.
            if (mask0 == -128) {
                return WhaleRelationNetworkAiAnalysisDto(
                    title = title,
                    content = content,
                    relatedWallets = relatedWallets as List<Any?>,
                    majorProtocols = majorProtocols as List<Any?>,
                    bridges = bridges as List<Any?>,
                    nodeCount = nodeCount,
                    edgeCount = edgeCount,
                )
            }
            // Some properties were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<WhaleRelationNetworkAiAnalysisDto> = this.constructorRef
                ?: WhaleRelationNetworkAiAnalysisDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For example, JSON holding only title clears bit 0x1, giving mask0 = -2. The
            // constructor sees bits 0x2 through 0x40 set and substitutes null for content and the
            // counts, and emptyList() for the three lists. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                title,
                content,
                relatedWallets,
                majorProtocols,
                bridges,
                nodeCount,
                edgeCount,
                mask0,
                null,
            )
        }

        /**
         * A null DTO throws; otherwise all seven keys are written. For a null title, content or
         * count, the writer's serializeNulls setting decides whether the key and a null are
         * emitted.
         */
        override fun toJson(writer: JsonWriter, value_: WhaleRelationNetworkAiAnalysisDto?) {
            if (value_ == null) {
                throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.",
                )
            }
            writer.beginObject()
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("content")
            nullableStringAdapter.toJson(writer, value_.content)
            writer.name("related_wallets")
            listOfNullableAnyAdapter.toJson(writer, value_.relatedWallets)
            writer.name("major_protocols")
            listOfNullableAnyAdapter.toJson(writer, value_.majorProtocols)
            writer.name("bridges")
            listOfNullableAnyAdapter.toJson(writer, value_.bridges)
            writer.name("node_count")
            nullableIntAdapter.toJson(writer, value_.nodeCount)
            writer.name("edge_count")
            nullableIntAdapter.toJson(writer, value_.edgeCount)
            writer.endObject()
        }
    }
