/*
 * Reads and writes PlateDashboardDto JSON by matching keys by index and clearing one mask bit per
 * field seen. The mask then chooses between the primary constructor and a reflective defaults
 * constructor that is cached after its first use. Unlike the two list fields, kpis and top_boards
 * go through nullable adapters, so fromJson accepts an explicit JSON null for them and stores it
 * as null. toJson writes all four snake_case keys every time.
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
 * Moshi adapter for [PlateDashboardDto] (`kpis` / `rotation_radar` / `hot_list` / `top_boards`).
 */
@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "DEPRECATION", "RedundantSuppression")
public class PlateDashboardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateDashboardDto>() {
  /**
   * These are JSON names, not property names, and their order gives the indices 0 to 3 that the
   * when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kpis", "rotation_radar",
      "hot_list", "top_boards")

  /**
   * The nullable type lets fromJson store a JSON null for kpis instead of throwing.
   */
  private val nullablePlateKpisDtoAdapter: JsonAdapter<PlateKpisDto?> =
      moshi.adapter<PlateKpisDto?>(PlateKpisDto::class.java, emptySet(), "kpis")

  /**
   * Non-null list adapter; its last argument is the Kotlin property name, which differs from the
   * JSON key.
   */
  private val listOfPlateRotationRadarDtoAdapter: JsonAdapter<List<PlateRotationRadarDto>> =
      moshi.adapter<List<PlateRotationRadarDto>>(Types.newParameterizedType(List::class.java,
      PlateRotationRadarDto::class.java), emptySet(), "rotationRadar")

  private val listOfPlateBoardDtoAdapter: JsonAdapter<List<PlateBoardDto>> =
      moshi.adapter<List<PlateBoardDto>>(Types.newParameterizedType(List::class.java,
      PlateBoardDto::class.java), emptySet(), "hotList")

  /**
   * Nullable like the kpis adapter, so top_boards may be absent, null or an object.
   */
  private val nullablePlateTopBoardsDtoAdapter: JsonAdapter<PlateTopBoardsDto?> =
      moshi.adapter<PlateTopBoardsDto?>(PlateTopBoardsDto::class.java, emptySet(), "topBoards")

  /**
   * Filled on the first object that is missing any key and reused afterwards; volatile makes the
   * cached constructor visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<PlateDashboardDto>? = null

  /**
   * 39 is the exact length: 21 prefix characters, 17 for the class name and 1 for the bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlateDashboardDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateDashboardDto {
    var kpis_0x0: PlateKpisDto? = null
    var rotationRadar_0x1: List<PlateRotationRadarDto>? = null
    var hotList_0x2: List<PlateBoardDto>? = null
    var topBoards_0x3: PlateTopBoardsDto? = null
    // Bit n set means field n was not read, so all four start as missing.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // kpis
          kpis_0x0 = nullablePlateKpisDtoAdapter.fromJson(reader)
          // The bit is cleared even when kpis was JSON null, so an explicit null and an absent key
          // both end as null but take different constructor paths.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // rotation_radar
          rotationRadar_0x1 = listOfPlateRotationRadarDtoAdapter.fromJson(reader) ?: throw
              // The error names both the property and the JSON key, so a null rotation_radar is
              // reported under either spelling.
              Util.unexpectedNull("rotationRadar", "rotation_radar", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // hot_list
          hotList_0x2 = listOfPlateBoardDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hotList", "hot_list", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // top_boards
          topBoards_0x3 = nullablePlateTopBoardsDtoAdapter.fromJson(reader)
          // Example: a body with only rotation_radar and top_boards gives -1 & ~2 & ~8 = -11,
          // leaving kpis and hot_list to their defaults.
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped whole, nested content included, because selectName did not
          // consume the name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields present: call the primary constructor directly.
    if (mask0 == -16) {
      // Reaching -16 means every key was read, so both list casts hold non-null values, while the
      // nullable fields pass through as they are.
      @Suppress("UNCHECKED_CAST")
      return PlateDashboardDto(
        kpis = kpis_0x0,
        rotationRadar = rotationRadar_0x1 as List<PlateRotationRadarDto>,
        hotList = hotList_0x2 as List<PlateBoardDto>,
        topBoards = topBoards_0x3,
      )
    } else {
      // Some fields missing: use the synthetic defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlateDashboardDto> = this.constructorRef ?:
          PlateDashboardDto::class.java.getDeclaredConstructor(PlateKpisDto::class.java,
          List::class.java, List::class.java, PlateTopBoardsDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The defaults constructor receives the four values, the mask and null for the marker; each
      // field whose bit is still set takes its declared default of null or an empty list, whatever
      // was passed for it.
      return localConstructor.newInstance(
        kpis_0x0,
        rotationRadar_0x1,
        hotList_0x2,
        topBoards_0x3,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlateDashboardDto?) {
    // Null input throws instead of writing JSON null; wrapping the adapter with nullSafe allows
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output keys match the @Json names and the options list, so fromJson can read back what this
    // writes.
    writer.name("kpis")
    nullablePlateKpisDtoAdapter.toJson(writer, value_.kpis)
    writer.name("rotation_radar")
    listOfPlateRotationRadarDtoAdapter.toJson(writer, value_.rotationRadar)
    writer.name("hot_list")
    listOfPlateBoardDtoAdapter.toJson(writer, value_.hotList)
    writer.name("top_boards")
    nullablePlateTopBoardsDtoAdapter.toJson(writer, value_.topBoards)
    writer.endObject()
  }
}
