/*
 * Reads and writes ProjectRatingListDto as a JSON object with keys list and count, and hands each
 * list element to the ProjectRatingListItemDto adapter that Moshi supplies. fromJson records the
 * keys it sees in mask0. It takes the direct constructor only when both keys arrived; otherwise
 * the cached defaults constructor supplies emptyList() or 0 for whichever is missing.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectRatingListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfProjectRatingListItemDtoAdapter: JsonAdapter<List<ProjectRatingListItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProjectRatingListItemDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ProjectRatingListDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProjectRatingListDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ProjectRatingListDto {
    var list: List<ProjectRatingListItemDto>? = null
    var count: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null list throws rather than falling back to the empty default.
          list = listOfProjectRatingListItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null count throws rather than falling back to 0.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared. Example: {"count":5} leaves mask0 at
    // 0xfffffffd, so the defaults constructor runs with bit 0 set and returns an empty list with
    // count 5; {} keeps mask0 at -1 and yields an empty list and 0.
    if (mask0 == 0xfffffffc.toInt()) {
      return ProjectRatingListDto(
        list = list!!,
        count = count!!,
      )
    } else {
      val localConstructorRef = this.constructorRef
      val _constructorRef =
              if (localConstructorRef == null) {
                // The order is the list, the int count, the int bitmask and Kotlin's marker class.
                // The boxed count is unboxed by reflection when passed to newInstance.
                val constructorParams = arrayOf<Class<*>>(
                  List::class.java,
                  Int::class.javaPrimitiveType!!,
                  Int::class.javaPrimitiveType!!,
                  Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                ProjectRatingListDto::class.java.getDeclaredConstructor(*constructorParams)
                    .also { this.constructorRef = it }
              } else {
                localConstructorRef
              }

      return _constructorRef.newInstance(
        list,
        count,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProjectRatingListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are always written, so the output read back by fromJson clears both bits and takes
    // the direct path.
    writer.beginObject()
    writer.name("list")
    listOfProjectRatingListItemDtoAdapter.toJson(writer, value_.list)

    writer.name("count")
    intAdapter.toJson(writer, value_.count)

    writer.endObject()
  }
}
