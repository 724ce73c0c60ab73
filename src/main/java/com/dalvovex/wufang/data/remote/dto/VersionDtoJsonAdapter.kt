/*
 * Converts VersionDto to and from a JSON object keyed version, url, desc, size and created. Four
 * fields use a nullable string adapter, and desc uses a nullable List<UpdateNoteDto> adapter built
 * through Types.newParameterizedType. Reading fills locals by matched key and then constructs
 * directly; writing emits all five keys in that order and rejects a null value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VersionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VersionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "url", "desc", "size",
      "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "version")

  private val nullableListOfUpdateNoteDtoAdapter: JsonAdapter<List<UpdateNoteDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UpdateNoteDto::class.java),
      emptySet(), "desc")

  override fun toString(): String = "GeneratedJsonAdapter(VersionDto)"

  override fun fromJson(reader: JsonReader): VersionDto {
    var version: String? = null
    var url: String? = null
    var desc: List<UpdateNoteDto>? = null
    var size: String? = null
    var created: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted key, whose name and
      // value are then skipped so extra fields don't break parsing.
      when (reader.selectName(options)) {
        0 -> version = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> desc = nullableListOfUpdateNoteDtoAdapter.fromJson(reader)
        3 -> size = nullableStringAdapter.fromJson(reader)
        4 -> created = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No presence mask is kept because every VersionDto field defaults to null, so a missing key
    // and an explicit null give the same result, and the plain constructor always suffices.
    return VersionDto(
        version = version,
        url = url,
        desc = desc,
        size = size,
        created = created,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: VersionDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is always emitted; a null field appears as JSON null or is dropped depending on
    // the writer's serializeNulls setting.
    writer.name("version")
    nullableStringAdapter.toJson(writer, `value`.version)
    writer.name("url")
    nullableStringAdapter.toJson(writer, `value`.url)
    writer.name("desc")
    nullableListOfUpdateNoteDtoAdapter.toJson(writer, `value`.desc)
    writer.name("size")
    nullableStringAdapter.toJson(writer, `value`.size)
    writer.name("created")
    nullableStringAdapter.toJson(writer, `value`.created)
    writer.endObject()
  }
}
