/*
 * Turns a scan JSON object into ContractScanDto and writes it back, handing each nested value to
 * an adapter taken from the Moshi instance at construction. Four of the seven keys share one list
 * adapter, and two share the holder adapter. Adding a field of an existing type therefore needs
 * only an option entry, a when branch and a toJson pair. Missing keys and explicit nulls both
 * leave a field null, since every constructor argument is passed.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContractScanDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContractScanDto>() {
      /**
       * Index order here fixes branch numbers 0 to 6 in fromJson; reordering one without the other
       * would store values in the wrong fields.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("risk_assessment",
          "basic_info",
          "risk_check",
          "mechanism_info",
          "token_holder",
          "lp_holder",
          "sell_check")

      private val nullableContractRiskAssessmentDtoAdapter: JsonAdapter<ContractRiskAssessmentDto?>
          = moshi.adapter(ContractRiskAssessmentDto::class.java, emptySet(), "riskAssessment")

      /**
       * Built with Types.newParameterizedType so the element type ContractNameValueDto is known;
       * the basicInfo label is passed even though basic_info, risk_check, mechanism_info and
       * sell_check all use this adapter.
       */
      private val nullableListOfContractNameValueDtoAdapter:
          JsonAdapter<List<ContractNameValueDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          ContractNameValueDto::class.java), emptySet(), "basicInfo")

      /**
       * Serves both token_holder and lp_holder.
       */
      private val nullableContractHolderInfoDtoAdapter: JsonAdapter<ContractHolderInfoDto?> =
          moshi.adapter(ContractHolderInfoDto::class.java, emptySet(), "tokenHolder")

      /**
       * Capacity 37 matches the output length: 21 for the prefix, 15 for the class name and 1 for
       * the closing parenthesis.
       */
      override fun toString(): String = buildString(37) {
          append("GeneratedJsonAdapter(").append("ContractScanDto").append(')') }

      override fun fromJson(reader: JsonReader): ContractScanDto {
        var riskAssessment: ContractRiskAssessmentDto? = null
        var basicInfo: List<ContractNameValueDto>? = null
        var riskCheck: List<ContractNameValueDto>? = null
        var mechanismInfo: List<ContractNameValueDto>? = null
        var tokenHolder: ContractHolderInfoDto? = null
        var lpHolder: ContractHolderInfoDto? = null
        var sellCheck: List<ContractNameValueDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            0 -> {
              riskAssessment = this.nullableContractRiskAssessmentDtoAdapter.fromJson(reader)
            }
            1 -> {
              basicInfo = this.nullableListOfContractNameValueDtoAdapter.fromJson(reader)
            }
            2 -> {
              riskCheck = this.nullableListOfContractNameValueDtoAdapter.fromJson(reader)
            }
            3 -> {
              mechanismInfo = this.nullableListOfContractNameValueDtoAdapter.fromJson(reader)
            }
            4 -> {
              tokenHolder = this.nullableContractHolderInfoDtoAdapter.fromJson(reader)
            }
            5 -> {
              lpHolder = this.nullableContractHolderInfoDtoAdapter.fromJson(reader)
            }
            6 -> {
              sellCheck = this.nullableListOfContractNameValueDtoAdapter.fromJson(reader)
            }
            -1 -> {
              // For an unknown key, both name and value are skipped so that the next hasNext sees
              // the following key.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return ContractScanDto(
            riskAssessment = riskAssessment,
            basicInfo = basicInfo,
            riskCheck = riskCheck,
            mechanismInfo = mechanismInfo,
            tokenHolder = tokenHolder,
            lpHolder = lpHolder,
            sellCheck = sellCheck,
        )
      }

      /**
       * A null DTO throws; wrapping this adapter with nullSafe emits JSON null instead. Keys are
       * written in the same order as the option table.
       */
      override fun toJson(writer: JsonWriter, value_: ContractScanDto?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("risk_assessment")
        this.nullableContractRiskAssessmentDtoAdapter.toJson(writer, value_.riskAssessment)
        writer.name("basic_info")
        this.nullableListOfContractNameValueDtoAdapter.toJson(writer, value_.basicInfo)
        writer.name("risk_check")
        this.nullableListOfContractNameValueDtoAdapter.toJson(writer, value_.riskCheck)
        writer.name("mechanism_info")
        this.nullableListOfContractNameValueDtoAdapter.toJson(writer, value_.mechanismInfo)
        writer.name("token_holder")
        this.nullableContractHolderInfoDtoAdapter.toJson(writer, value_.tokenHolder)
        writer.name("lp_holder")
        this.nullableContractHolderInfoDtoAdapter.toJson(writer, value_.lpHolder)
        writer.name("sell_check")
        this.nullableListOfContractNameValueDtoAdapter.toJson(writer, value_.sellCheck)
        writer.endObject()
      }
    }
