/*
 * Reads and writes TwitterBindPrepareDto, whose four optional strings arrive under the JSON names
 * authorize_url, url, link and auth_url. All four share one nullable string adapter, so an
 * explicit JSON null is stored rather than rejected. fromJson records seen members in a mask and
 * uses a reflective defaults constructor, cached in constructorRef, whenever a member is absent.
 * Every default is null, so an absent member and a null member give the same result.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TwitterBindPrepareDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TwitterBindPrepareDto>() {
    /**
     * The indices are authorize_url 0, url 1, link 2 and auth_url 3, which match the when branches
     * and the mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authorize_url", "url", "link", "auth_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "authorizeUrl")

    @Volatile
    private var constructorRef: Constructor<TwitterBindPrepareDto>? = null

    /**
     * 43 is 21 prefix characters plus 21 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TwitterBindPrepareDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TwitterBindPrepareDto {
        reader.beginObject()
        // Each member read clears its bit, whether its value is a string or null.
        var mask: Int = -1
        var authorizeUrl: String? = null
        var url: String? = null
        var link: String? = null
        var authUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value still clears bit 0, so the mask records presence, not non-null
                    // content.
                    authorizeUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    authUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared; {"url":"x"} gives -1 and ~2 = -3 and takes the
        // else branch.
        if (mask == -16) {
            return TwitterBindPrepareDto(
                authorizeUrl = authorizeUrl,
                url = url,
                link = link,
                authUrl = authUrl
            )
        } else {
            // The parameter types list the four strings in declared order, then the int mask and
            // the marker type.
            val localConstructor = constructorRef ?:
            (TwitterBindPrepareDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Arguments follow that same order, with the marker passed as null.
            return localConstructor.newInstance(
                authorizeUrl,
                url,
                link,
                authUrl,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TwitterBindPrepareDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are always written; whether a null value actually appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("authorize_url")
        nullableStringAdapter.toJson(writer, value_.authorizeUrl)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("auth_url")
        nullableStringAdapter.toJson(writer, value_.authUrl)
        writer.endObject()
    }
}
