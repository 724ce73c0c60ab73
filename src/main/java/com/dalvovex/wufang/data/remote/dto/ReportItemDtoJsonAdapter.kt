/*
 * Converts between JSON objects and ReportItemDto with Moshi, reading and writing fourteen keys
 * through shared delegate adapters. fromJson walks the object once, keeps each recognised value in
 * a local, and clears one mask bit per key it sees. After the object closes, a fully cleared mask
 * calls the primary constructor. Any other mask goes through a default-argument constructor found
 * by reflection and cached. toJson writes every property back under its JSON name in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportItemDto>() {
    /**
     * Each name's index is what selectName returns, and it must match both the when branch and the
     * mask bit in fromJson; "published_at" is the only key that differs from its property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "id",
        "slug", "title", "image", "summary", "theme", "views", "pages", "rating",
        "author", "tags", "published_at", "url")

    /**
     * Shared by rank and pages, both of which reject JSON null in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "rank")

    /**
     * Shared by id, views and rating, which accept any JSON value including null; Moshi's Any
     * adapter yields maps, lists, strings, booleans, or Doubles for numbers.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "id")

    /**
     * Shared by slug, title, image, summary, publishedAt and url, each of which throws on JSON
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "slug")

    private val nullableReportThemeDtoAdapter: JsonAdapter<ReportThemeDto?> =
        moshi.adapter(ReportThemeDto::class.java, emptySet(), "theme")

    private val nullableReportAuthorDtoAdapter: JsonAdapter<ReportAuthorDto?> =
        moshi.adapter(ReportAuthorDto::class.java, emptySet(), "author")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<ReportItemDto>? = null

    /**
     * The 35 only presizes the builder.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ReportItemDto").append(')') }

    override fun fromJson(reader: JsonReader): ReportItemDto {
        // rank and pages start at 0 rather than null because the reflective constructor takes
        // primitive ints, so an absent key must still pass a number that the mask then marks for
        // replacement by the default.
        var rank: Int? = 0
        var id: Any? = null
        var slug: String? = null
        var title: String? = null
        var image: String? = null
        var summary: String? = null
        var theme: ReportThemeDto? = null
        var views: Any? = null
        var pages: Int? = 0
        var rating: Any? = null
        var author: ReportAuthorDto? = null
        var tags: List<String>? = null
        var publishedAt: String? = null
        var url: String? = null

        reader.beginObject()
        // Starts with every bit set, and branch n clears bit n, so a bit still set afterwards
        // means its key was absent; a repeated key overwrites the local and clears the same bit
        // again.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, nested objects and arrays included, so the reader
                    // lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    rank = intAdapter.fromJson(reader)
                    if (rank == null) {
                        // Throws a JsonDataException naming the property, the JSON key and the
                        // reader path when the value is JSON null.
                        throw Util.unexpectedNull("rank", "rank", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    theme = nullableReportThemeDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    views = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    pages = intAdapter.fromJson(reader)
                    if (pages == null) {
                        throw Util.unexpectedNull("pages", "pages", reader)
                    }
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    rating = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    author = nullableReportAuthorDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    publishedAt = stringAdapter.fromJson(reader)
                    if (publishedAt == null) {
                        throw Util.unexpectedNull("publishedAt", "published_at", reader)
                    }
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and (1 shl 13).inv()
                }
                else -> {
                }
            }
        }

        // Closing the object here leaves the reader positioned after it for any enclosing adapter.
        reader.endObject()

        // All 14 fields were read, so no defaults are needed.
        if (mask == -16384) {
            // -16384 is -1 with bits 0 through 13 cleared, so this runs only when all fourteen
            // keys appeared; a payload without "url" leaves bit 13 set, giving -8192, and takes
            // the reflective path. The !! operators hold because every non-null field already
            // threw on null.
            return ReportItemDto(
                rank = rank!!,
                id = id,
                slug = slug!!,
                title = title!!,
                image = image!!,
                summary = summary!!,
                theme = theme,
                views = views,
                pages = pages!!,
                rating = rating,
                author = author,
                tags = tags!!,
                publishedAt = publishedAt!!,
                url = url!!
            )
        } else {
            // Kotlin's synthetic default-argument constructor takes the fourteen properties, then
            // an Int mask and the marker type; the parameter types must match the declared ones
            // exactly, with primitive int for rank and pages.
            val constructorRef = this.constructorRef ?: ReportItemDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Any::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ReportThemeDto::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java,
                ReportAuthorDto::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            // Set bits tell the constructor which parameters to replace with their declared
            // defaults; absent fields arrive here as null or 0 placeholders, and the trailing null
            // fills the marker parameter.
            return constructorRef.newInstance(
                rank,
                id,
                slug,
                title,
                image,
                summary,
                theme,
                views,
                pages,
                rating,
                author,
                tags,
                publishedAt,
                url,
                mask,
                null
            )
        }
    }

    /**
     * Throws instead of writing JSON null, so callers that may pass null need the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ReportItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all fourteen names in the order of options; whether null values of the nullable
        // properties appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)

        writer.name("id")
        nullableAnyAdapter.toJson(writer, value_.id)

        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)

        writer.name("theme")
        nullableReportThemeDtoAdapter.toJson(writer, value_.theme)

        writer.name("views")
        nullableAnyAdapter.toJson(writer, value_.views)

        writer.name("pages")
        intAdapter.toJson(writer, value_.pages)

        writer.name("rating")
        nullableAnyAdapter.toJson(writer, value_.rating)

        writer.name("author")
        nullableReportAuthorDtoAdapter.toJson(writer, value_.author)

        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)

        writer.name("published_at")
        stringAdapter.toJson(writer, value_.publishedAt)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
