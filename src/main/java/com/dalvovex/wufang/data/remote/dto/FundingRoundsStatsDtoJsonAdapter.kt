/*
 * Converts FundingRoundsStatsDto to and from a JSON object. Reading walks the object's keys once
 * and matches each against a fixed name table. Each value is handed to one of three nested
 * adapters that are obtained from the Moshi instance at construction. Values are gathered in
 * locals and assembled into the DTO only after the whole object is consumed. Writing emits all six
 * keys in a fixed order through the same adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundingRoundsStatsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FundingRoundsStatsDto>() {
    /**
     * The positions 0 to 5 here are what selectName returns, and they must match the branches in
     * fromJson; reordering one without the other routes values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latest_funding_rounds",
            "mainnet_projects_list", "new_included_projects_list", "project", "org", "person")

    private val nullableFundingRoundListDtoAdapter: JsonAdapter<FundingRoundListDto?> =
            moshi.adapter(FundingRoundListDto::class.java, emptySet(), "latestFundingRounds")

    /**
     * This adapter is shared by the project and person fields, because both hold lists of
     * HotEntityDto.
     */
    private val nullableListOfHotEntityDtoAdapter: JsonAdapter<List<HotEntityDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HotEntityDto::class.java),
            emptySet(), "project")

    private val nullableListOfOrgEntityDtoAdapter: JsonAdapter<List<OrgEntityDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OrgEntityDto::class.java),
            emptySet(), "org")

    override fun toString(): String = "GeneratedJsonAdapter(FundingRoundsStatsDto)"

    override fun fromJson(reader: JsonReader): FundingRoundsStatsDto {
        var latestFundingRounds: FundingRoundListDto? = null
        var mainnetProjectsList: FundingRoundListDto? = null
        var newIncludedProjectsList: FundingRoundListDto? = null
        var project: List<HotEntityDto>? = null
        var org: List<OrgEntityDto>? = null
        var person: List<HotEntityDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not found in options yields -1; when a key appears twice, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> latestFundingRounds = nullableFundingRoundListDtoAdapter.fromJson(reader)
                1 -> mainnetProjectsList = nullableFundingRoundListDtoAdapter.fromJson(reader)
                2 -> newIncludedProjectsList = nullableFundingRoundListDtoAdapter.fromJson(reader)
                3 -> project = nullableListOfHotEntityDtoAdapter.fromJson(reader)
                4 -> org = nullableListOfOrgEntityDtoAdapter.fromJson(reader)
                5 -> person = nullableListOfHotEntityDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is discarded together with its whole value, so extra fields
                    // in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input leave their local at null; for example, an object holding
        // only org gives a DTO whose other five fields are null.
        return FundingRoundsStatsDto(
            latestFundingRounds = latestFundingRounds,
            mainnetProjectsList = mainnetProjectsList,
            newIncludedProjectsList = newIncludedProjectsList,
            project = project,
            org = org,
            person = person,
        )
    }

    override fun toJson(writer: JsonWriter, value: FundingRoundsStatsDto?) {
        if (value == null) {
            // A null DTO is rejected here instead of being written as JSON null; callers that need
            // null support must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, even when its value is null, and the order is fixed
        // by the sequence of these calls rather than by the options table.
        writer.name("latest_funding_rounds")
        nullableFundingRoundListDtoAdapter.toJson(writer, value.latestFundingRounds)
        writer.name("mainnet_projects_list")
        nullableFundingRoundListDtoAdapter.toJson(writer, value.mainnetProjectsList)
        writer.name("new_included_projects_list")
        nullableFundingRoundListDtoAdapter.toJson(writer, value.newIncludedProjectsList)
        writer.name("project")
        nullableListOfHotEntityDtoAdapter.toJson(writer, value.project)
        writer.name("org")
        nullableListOfOrgEntityDtoAdapter.toJson(writer, value.org)
        writer.name("person")
        nullableListOfHotEntityDtoAdapter.toJson(writer, value.person)
        writer.endObject()
    }
}
