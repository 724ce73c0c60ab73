/*
 * Converts UserCollectNewsItem to and from JSON objects with Moshi. fromJson walks the object's
 * keys through one option table and reads each value with a shared String, List<String> or Int
 * adapter. It also records in a bitmask which keys appeared. When every key appeared it calls the
 * constructor directly; otherwise it calls the class's synthetic defaults constructor, which it
 * finds by reflection once and then caches. toJson writes all eighteen keys back in the option
 * table's order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCollectNewsItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCollectNewsItem>() {
    /**
     * The index of each name here is what selectName returns and also the bit cleared in mask0, so
     * this order must stay in step with the when branches and the constructor arguments.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "collect_type",
        "category", "news_id", "title", "cover", "logo", "summary", "source", "badge", "tag",
        "url", "tags", "views", "views_text", "published_at", "collected_at", "publish_time")

    /**
     * One String adapter serves all sixteen string fields; the trailing argument is a field name
     * Moshi uses when it reports errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Built from a parameterized List<String> type so the element type is kept for the adapter
     * lookup.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "tags")

    /**
     * Uses the boxed Integer class so a JSON null is read as null rather than rejected as it would
     * be for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "views")

    @Volatile
    private var constructorRef: Constructor<UserCollectNewsItem>? = null

    /**
     * Capacity 41 equals the length of the resulting text,
     * GeneratedJsonAdapter(UserCollectNewsItem).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserCollectNewsItem").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object; any other token makes beginObject
     * throw.
     */
    override fun fromJson(reader: JsonReader): UserCollectNewsItem {
        var id: String? = null
        var collectType: String? = null
        var category: String? = null
        var newsId: String? = null
        var title: String? = null
        var cover: String? = null
        var logo: String? = null
        var summary: String? = null
        var source: String? = null
        var badge: String? = null
        var tag: String? = null
        var url: String? = null
        var tags: List<String>? = null
        var views: Int? = null
        var viewsText: String? = null
        var publishedAt: String? = null
        var collectedAt: String? = null
        var publishTime: String? = null
        // Starts with all bits set, and each key read clears its bit, so a low bit still set later
        // means that parameter takes its default. A key given as JSON null still counts as
        // present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its later value replaces the earlier one; its bit
            // is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested or not, are consumed so the loop
                    // stays aligned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // 1.inv() has every bit set except bit 0, so this clears only the id bit; each
                    // later branch clears the next power of two.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    collectType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    newsId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    badge = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
                14 -> {
                    viewsText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16384.inv())
                }
                15 -> {
                    publishedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32768.inv())
                }
                16 -> {
                    collectedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (65536.inv())
                }
                17 -> {
                    publishTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (131072.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffc0000 is -1 with the low 18 bits cleared, which is the state after all 18 keys were
        // seen. Example: an object with only id and title leaves bits 1 to 3 and 5 to 17 set, so
        // this test fails and the reflective path runs.
        if (mask0 == 0xfffc0000.toInt()) {
            // All parameters with defaults are provided, evaluate the constructor directly.
            return UserCollectNewsItem(
                id = id,
                collect_type = collectType,
                category = category,
                news_id = newsId,
                title = title,
                cover = cover,
                logo = logo,
                summary = summary,
                source = source,
                badge = badge,
                tag = tag,
                url = url,
                tags = tags,
                views = views,
                views_text = viewsText,
                published_at = publishedAt,
                collected_at = collectedAt,
                publish_time = publishTime
            )
        }

        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<UserCollectNewsItem> =
            this.constructorRef ?:
            UserCollectNewsItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            Integer::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments whose bit is still set are replaced by their declared defaults, all null here,
        // and the trailing null fills the marker parameter. The looked-up signature is the 18
        // field types, with Integer for the nullable views, then an int mask and Moshi's marker
        // type.
        return localConstructor.newInstance(id, collectType, category, newsId, title, cover, logo,
            summary, source, badge, tag, url, tags, views, viewsText, publishedAt, collectedAt,
            publishTime, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserCollectNewsItem?) {
        // Null input throws instead of writing JSON null; an adapter wrapped with nullSafe()
        // handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Writes every key in the option table's order even when its value is null; whether such
        // null entries reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("collect_type")
        nullableStringAdapter.toJson(writer, value_.collect_type)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("news_id")
        nullableStringAdapter.toJson(writer, value_.news_id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("badge")
        nullableStringAdapter.toJson(writer, value_.badge)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("views")
        nullableIntAdapter.toJson(writer, value_.views)
        writer.name("views_text")
        nullableStringAdapter.toJson(writer, value_.views_text)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("collected_at")
        nullableStringAdapter.toJson(writer, value_.collected_at)
        writer.name("publish_time")
        nullableStringAdapter.toJson(writer, value_.publish_time)
        writer.endObject()
    }
}
