/*
 * Converts between JSON objects and NewsIndexDto, reading headline, hot_theme and category_filters
 * through one list adapter each and skipping other keys. fromJson records which keys appeared in a
 * bit mask. If all three did, it calls the primary constructor; otherwise it calls a reflective
 * defaults constructor cached in constructorRef, so absent lists take their declared defaults.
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
 * JsonAdapter for [NewsIndexDto].
 *
 * Response model order of generated constructor parameters:
 * List<NewsHeadlineDto>, List<HotThemeDto>, List<CategoryFilterDto>
 */
class NewsIndexDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsIndexDto>() {

    /**
     * selectName returns an index into this list, so its order must match the branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "headline",
        "hot_theme",
        "category_filters"
    )

    private val listOfNewsHeadlineDtoAdapter = moshi.adapter<List<NewsHeadlineDto>>(
        Types.newParameterizedType(List::class.java, NewsHeadlineDto::class.java),
        emptySet(),
        "headline"
    )

    private val listOfHotThemeDtoAdapter = moshi.adapter<List<HotThemeDto>>(
        Types.newParameterizedType(List::class.java, HotThemeDto::class.java),
        emptySet(),
        "hotTheme"
    )

    private val listOfCategoryFilterDtoAdapter = moshi.adapter<List<CategoryFilterDto>>(
        Types.newParameterizedType(List::class.java, CategoryFilterDto::class.java),
        emptySet(),
        "categoryFilters"
    )

    override fun fromJson(reader: JsonReader): NewsIndexDto? {
        reader.beginObject()
        var headline: List<NewsHeadlineDto>? = null
        var hotTheme: List<HotThemeDto>? = null
        var categoryFilters: List<CategoryFilterDto>? = null
        // All bits start set, and reading a key clears its bit (0 headline, 1 hot_theme, 2
        // category_filters); each bit still set tells the constructor to use that parameter's
        // default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    headline = listOfNewsHeadlineDtoAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("headline", "headline", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    hotTheme = listOfHotThemeDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hotTheme", "hot_theme", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    categoryFilters = listOfCategoryFilterDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryFilters", "category_filters", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // For an unmatched key, consume the name and its whole value, nested content
                    // included, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 to 2 cleared is -8, meaning every key was read. For example, if only
        // headline is present the mask is -2, so the else branch runs and the other two lists
        // become empty.
        return if (mask == -8) {
            NewsIndexDto(
                headline = headline!!,
                hotTheme = hotTheme!!,
                categoryFilters = categoryFilters!!
            )
        } else {
            (constructorRef ?: NewsIndexDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
                .newInstance(
                    headline,
                    hotTheme,
                    categoryFilters,
                    mask,
                    null
                )
        }
    }

    /**
     * Writes all three keys every time, in this order; a null value throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: NewsIndexDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        listOfNewsHeadlineDtoAdapter.toJson(writer, value_.headline)
        writer.name("hot_theme")
        listOfHotThemeDtoAdapter.toJson(writer, value_.hotTheme)
        writer.name("category_filters")
        listOfCategoryFilterDtoAdapter.toJson(writer, value_.categoryFilters)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<NewsIndexDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewsIndexDto)"
    }
}
