/*
 * Converts JSON objects to HomeNavTabDto and back using Moshi, with the keys code, name, icon,
 * default_child and children. fromJson matches the keys in any order through the shared options
 * table and records which ones arrived in a bitmask. It then builds the object either directly or
 * through a cached defaults constructor. The code, name, icon and children fields reject an
 * explicit JSON null, while default_child accepts it, and children are handed to a list adapter
 * for HomeNavChildDto. toJson writes the five names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeNavTabDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeNavTabDto>() {
    /**
     * The index order here is the order selectName returns, 0 for code through 4 for children, and
     * it must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "icon",
            "default_child", "children")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "defaultChild")

    /**
     * Each nested child object is parsed by whatever adapter Moshi resolves for HomeNavChildDto,
     * and a null list throws rather than falling back to a default.
     */
    private val listOfHomeNavChildDtoAdapter: JsonAdapter<List<HomeNavChildDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HomeNavChildDto::class.java),
            emptySet(), "children")

    /**
     * The constructor is looked up on the first use of the defaults path and kept here. Volatile
     * makes it visible to other threads, and concurrent first calls only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeNavTabDto>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HomeNavTabDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeNavTabDto {
        var code: String? = null
        var name: String? = null
        var icon: String? = null
        var defaultChild: String? = null
        var children: List<HomeNavChildDto>? = null

        reader.beginObject()
        // The mask starts with every bit set, and each field read clears its own bit, from code at
        // bit 0 to children at bit 4. Bits still set at the end mark the parameters that take
        // their declared defaults.
        var mask = -1
        // A key that appears twice is read twice, and the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                    mask = mask and 0xfffffffeU.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xfffffffdU.toInt()
                }

                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask = mask and 0xfffffffbU.toInt()
                }

                3 -> {
                    // An explicit null is kept and still clears bit 3, so it replaces the
                    // constructor default for defaultChild instead of falling back to it.
                    defaultChild = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7U.toInt()
                }

                4 -> {
                    children =
                            listOfHomeNavChildDtoAdapter.fromJson(reader) ?: throw
                                    Util.unexpectedNull("children", "children", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when all five low bits were cleared, meaning every key appeared, so the
        // casts below cannot fail: null values for the non-null fields already threw. For example,
        // JSON with just code and name leaves the mask at 0xfffffffc, so the else branch runs with
        // icon, default_child and children defaulted.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HomeNavTabDto(
                code = code as String,
                name = name as String,
                icon = icon as String,
                defaultChild = defaultChild,
                children = children as List<HomeNavChildDto>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HomeNavTabDto> =
                    this.constructorRef ?: HomeNavTabDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The arguments follow the declared parameter order, then the mask, then a null for
            // the marker parameter. Set mask bits make the constructor ignore the null passed for
            // each absent field and use its default.
            return localConstructor.newInstance(
                code,
                name,
                icon,
                defaultChild,
                children,
                mask,
                null
            )
        }
    }

    /**
     * All five names are always written, in options order. A null default_child goes through the
     * nullable adapter, and whether that pair appears depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: HomeNavTabDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("default_child")
        nullableStringAdapter.toJson(writer, value.defaultChild)
        writer.name("children")
        listOfHomeNavChildDtoAdapter.toJson(writer, value.children)
        writer.endObject()
    }
}
