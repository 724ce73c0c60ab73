/*
 * Converts between UserTabs and a JSON object whose only recognised key is "tabs", skipping every
 * other key. Reading tracks in a mask whether "tabs" was seen. If it was, the primary constructor
 * gets the list, even a null one. If not, a reflectively found constructor taking the list, an int
 * mask and a marker is looked up once and cached. Writing always emits "tabs", as JSON null when
 * the list is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTabsJsonAdapter(moshi: Moshi) : JsonAdapter<UserTabs>() {

    /**
     * Index 0 is "tabs"; selectName returns -1 for any other name, which lands in the skip branch.
     */
    private val options = JsonReader.Options.of("tabs")

    private val nullableListOfUserTabAdapter: JsonAdapter<List<UserTab>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserTab::class.java),
        emptySet(),
        "tabs",
    )

    @Volatile
    private var constructorRef: Constructor<UserTabs>? = null

    override fun fromJson(reader: JsonReader): UserTabs? {
        var tabs: List<UserTab>? = null
        // -1 while "tabs" is absent, -2 once it has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = nullableListOfUserTabAdapter.fromJson(reader)
                    mask = -2
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null for "tabs" still sets mask to -2, so null goes to the primary
        // constructor rather than the fallback path.
        if (mask == -2) {
            return UserTabs(tabs)
        }
        // Missing field: go through the synthetic defaults constructor so the declared default applies
        val localConstructor: Constructor<UserTabs> = this.constructorRef
            ?: UserTabs::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Here mask is still -1 and tabs is null, and the null argument fills the marker
        // parameter.
        return localConstructor.newInstance(tabs, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: UserTabs?) {
        // Null values are rejected here, so callers needing them must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        nullableListOfUserTabAdapter.toJson(writer, value.tabs)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(UserTabs)").toString()
}
