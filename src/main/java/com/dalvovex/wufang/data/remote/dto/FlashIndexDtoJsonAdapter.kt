/*
 * Reads and writes FlashIndexDto as a JSON object with the keys date, category_filters and hot,
 * passing each value to a Moshi adapter obtained when this adapter is built. fromJson records
 * which keys it has seen in a bit mask. If all three keys were present, it calls the constructor
 * directly. Otherwise it calls Kotlin's default-arguments constructor through reflection and
 * caches that constructor in constructorRef. toJson writes all three keys, in that fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashIndexDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashIndexDto>() {
  /**
   * selectName returns the position of a name in this list, so indexes 0, 1 and 2 must stay
   * matched to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "category_filters", "hot")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "date")

  private val listOfCategoryFilterDtoAdapter: JsonAdapter<List<CategoryFilterDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryFilterDto::class.java),
      emptySet(), "categoryFilters")

  private val listOfFlashDtoAdapter: JsonAdapter<List<FlashDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlashDto::class.java), emptySet(),
      "hot")

  /**
   * The volatile field lets a lookup done on one thread be seen on other threads. If two threads
   * race, each only repeats the same constructor lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FlashIndexDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FlashIndexDto").append(')') }

  override fun fromJson(reader: JsonReader): FlashIndexDto {
    var date: String? = null
    var categoryFilters: List<CategoryFilterDto>? = null
    var hot: List<FlashDto>? = null
    // Every bit starts set. Reading date, category_filters or hot clears bit 0, 1 or 2, so a
    // duplicate key overwrites the value but leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             date = stringAdapter.fromJson(reader)
             // A key that is present with a JSON null value throws instead of falling back to a
             // default.
             if (date == null) {
                 throw Util.unexpectedNull("date", "date", reader)
             }
             mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
             categoryFilters = listOfCategoryFilterDtoAdapter.fromJson(reader)
             if (categoryFilters == null) {
                 throw Util.unexpectedNull("categoryFilters", "category_filters",
                         reader)
             }
             mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
             hot = listOfFlashDtoAdapter.fromJson(reader)
             if (hot == null) {
                 throw Util.unexpectedNull("hot", "hot", reader)
             }
             mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
             // Unknown keys are skipped along with their values, so extra fields do not make
             // parsing fail.
             reader.skipName()
             reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, which means all three keys were read.
    if (mask0 == 0xfffffff8.toInt()) {
       return FlashIndexDto(
          date = date as String,
          categoryFilters = categoryFilters as List<CategoryFilterDto>,
          hot = hot as List<FlashDto>
      )
    } else {
       var localConstructor: Constructor<FlashIndexDto>? = this.constructorRef
       if (localConstructor == null) {
          localConstructor = FlashIndexDto::class.java.getDeclaredConstructor(String::class.java,
             List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
           this.constructorRef = localConstructor
      }
      // Set bits tell the synthetic constructor which parameters should take their declared
      // defaults. For example, with only date and hot present the mask is 0xfffffffa, and bit 1
      // makes categoryFilters use its default. The trailing null fills the marker parameter.
      return localConstructor!!.newInstance(date, categoryFilters, hot, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FlashIndexDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("category_filters")
    listOfCategoryFilterDtoAdapter.toJson(writer, value_.categoryFilters)
    writer.name("hot")
    listOfFlashDtoAdapter.toJson(writer, value_.hot)
    writer.endObject()
  }
}
