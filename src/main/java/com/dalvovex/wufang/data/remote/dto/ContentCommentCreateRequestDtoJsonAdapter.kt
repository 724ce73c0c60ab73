/*
 * Converts ContentCommentCreateRequestDto to and from a JSON object keyed by the wire names in
 * options. fromJson rejects explicit nulls, skips unknown keys, and records in mask which
 * defaulted properties were seen. If all were seen, it uses the primary constructor; otherwise it
 * uses the cached default-argument constructor. id is required on both paths and raises a
 * missing-property error when absent. toJson always writes all five keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentCommentCreateRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentCommentCreateRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent_id", "content_type", "images", "content_segments")

    /**
     * Shared by id, parentId and contentType. Because it is non-null, it returns null only for a
     * JSON null, and each branch turns that into an unexpected-null error instead of a default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "images",
    )

    private val listOfContentCommentSegmentDtoAdapter: JsonAdapter<List<ContentCommentSegmentDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ContentCommentSegmentDto::class.java),
        emptySet(),
        "contentSegments",
    )

    @Volatile
    private var constructorRef: Constructor<ContentCommentCreateRequestDto>? = null

    override fun fromJson(reader: JsonReader): ContentCommentCreateRequestDto? {
        var id: String? = null
        var parentId: String? = null
        var contentType: String? = null
        var images: List<String>? = null
        var contentSegments: List<ContentCommentSegmentDto>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of names in options. A repeated key is read again and
            // overwrites the earlier value; clearing its bit a second time changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // id clears no bit because it has no default, so its absence is caught only
                    // after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId", "parent_id", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType", "content_type", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    contentSegments = listOfContentCommentSegmentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentSegments", "content_segments", reader)
                    mask = mask and (1 shl 4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // id has no default, so its bit stays set; all properties with defaults were read.
        if (mask == ((0.inv() shl 5) or 1)) {
            // With all five keys present, -1 loses bits 1 through 4 and becomes -31, the value
            // tested above. Each !! then holds, because a cleared bit means that variable was
            // assigned a non-null value. If images were missing, bit 3 would stay set, mask would
            // be -23, and control would fall through.
            return ContentCommentCreateRequestDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                parentId = parentId!!,
                contentType = contentType!!,
                images = images!!,
                contentSegments = contentSegments!!,
            )
        }

        // The parameter list mirrors the property order and types, followed by the Int mask and
        // the marker. Reordering or retyping a property means changing this list to match, or
        // getDeclaredConstructor throws.
        val constructor = constructorRef ?: ContentCommentCreateRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        // The synthetic constructor fills in defaults for the properties whose mask bit is still set.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            parentId,
            contentType,
            images,
            contentSegments,
            mask,
            null,
        )
    }

    /**
     * Defaulted values such as empty lists are written like any other value, so the output carries
     * every key.
     */
    override fun toJson(writer: JsonWriter, value_: ContentCommentCreateRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("parent_id")
        stringAdapter.toJson(writer, value_.parentId)

        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)

        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images)

        writer.name("content_segments")
        listOfContentCommentSegmentDtoAdapter.toJson(writer, value_.contentSegments)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentCommentCreateRequestDto)"
}
