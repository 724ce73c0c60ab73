/*
 * Converts ReportDashboardDto to and from JSON with a single nullable key, featured_report, and
 * hands the nested object to the ReportFeaturedReportDto adapter. fromJson clears bit 0 of a mask
 * when the key appears. If the key is missing, it falls back to a cached, reflected defaults
 * constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportDashboardDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ReportDashboardDto>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("featured_report")

    private val nullableReportFeaturedReportDtoAdapter: com.squareup.moshi.JsonAdapter<ReportFeaturedReportDto?> =
        moshi.adapter(ReportFeaturedReportDto::class.java, emptySet(), "featuredReport")

    @Volatile
    private var constructorRef: Constructor<ReportDashboardDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReportDashboardDto)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ReportDashboardDto {
        reader.beginObject()
        var featuredReport: ReportFeaturedReportDto? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted and still clears the bit, so
                    // {"featured_report":null} takes the direct constructor. An absent key takes
                    // the defaults path instead, and both cases end with a null property.
                    featuredReport = nullableReportFeaturedReportDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown keys, which arrive as -1, are skipped name first and then value, so
                    // reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0x00000001.inv()) {
            return ReportDashboardDto(featuredReport)
        }
        // Property missing: use the synthetic constructor that applies defaults
        val localConstructor: Constructor<ReportDashboardDto> = this.constructorRef
            ?: ReportDashboardDto::class.java.getDeclaredConstructor(
                ReportFeaturedReportDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // On this path the mask is still -1, so bit 0 is set and the constructor applies the
        // property's default.
        return localConstructor.newInstance(featuredReport, mask, null)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ReportDashboardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("featured_report")
        // The key is always written, and the value is passed to the nested adapter even when it is
        // null.
        nullableReportFeaturedReportDtoAdapter.toJson(writer, value_.featuredReport)
        writer.endObject()
    }
}
