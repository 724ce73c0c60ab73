/*
 * Maps a JSON object with score, level and desc keys to ContractRiskAssessmentDto and back,
 * handling each as a nullable string through one shared adapter. Absent keys leave the field null,
 * and unknown keys are skipped.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContractRiskAssessmentDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContractRiskAssessmentDto>() {
      private val options: JsonReader.Options = JsonReader.Options.of("score",
          "level",
          "desc")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "score")

      /**
       * The capacity 47 is the exact result length: 21 prefix characters, 25 for the class name
       * and the closing parenthesis.
       */
      override fun toString(): String = buildString(47) {
          append("GeneratedJsonAdapter(").append("ContractRiskAssessmentDto").append(')') }

      override fun fromJson(reader: JsonReader): ContractRiskAssessmentDto {
        var score: String? = null
        var level: String? = null
        var desc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            0 -> {
              score = this.nullableStringAdapter.fromJson(reader)
            }
            1 -> {
              level = this.nullableStringAdapter.fromJson(reader)
            }
            2 -> {
              desc = this.nullableStringAdapter.fromJson(reader)
            }
            -1 -> {
              // Both calls are needed: skipName consumes the unmatched key and skipValue the whole
              // value after it, nested content included, keeping the loop aligned.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return ContractRiskAssessmentDto(
            score = score,
            level = level,
            desc = desc,
        )
      }

      /**
       * A null DTO throws instead of producing JSON null; all three keys are named, though a
       * writer not serializing nulls drops any whose value is null.
       */
      override fun toJson(writer: JsonWriter, value_: ContractRiskAssessmentDto?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        this.nullableStringAdapter.toJson(writer, value_.score)
        writer.name("level")
        this.nullableStringAdapter.toJson(writer, value_.level)
        writer.name("desc")
        this.nullableStringAdapter.toJson(writer, value_.desc)
        writer.endObject()
      }
    }
