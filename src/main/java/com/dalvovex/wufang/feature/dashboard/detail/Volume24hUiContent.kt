package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.CoinContractVolumeRankItemDto
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareItemDto
import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto
import com.dalvovex.wufang.data.remote.dto.SymbolItemDto

/** 24H 成交量详情：交易向导 + 饼图 + 合约额排行卡片。 */
data class Volume24hUiContent(
    // 交易向导
    val symbols: List<SymbolItemDto> = emptyList(), // 币对筛选列表
    
    // 各所占比饼图
    val exchangeShareLabel: String = "",
    val exchangeShareList: List<ExchangeVolumeHistShareItemDto> = emptyList(),
    val exchangeShareTotalLabel: String = "",
    val exchangeShareTotalText: String = "",

    // 币种合约额排行卡片
    val coinRankTitle: String = "",
    val coinRankLabel: String = "",
    val coinRankTabs: List<OptionsOIRatioTabDto> = emptyList(),
    val coinRankList: List<CoinContractVolumeRankItemDto> = emptyList(),
)
