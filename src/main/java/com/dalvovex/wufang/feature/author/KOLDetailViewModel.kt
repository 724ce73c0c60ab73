/*
 * Builds the screen state for one author's detail page by merging eleven repository flows into a
 * single StateFlow, and passes follow toggles on to the repository. The author id comes from saved
 * navigation state. The flows are grouped into two five-way combines whose arrays feed a final
 * combine with the influence trend, which casts each slot back and wraps the result in Success or
 * Error. Until every flow has emitted at least once, collectors see Loading.
 */
package com.dalvovex.wufang.feature.author

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.domain.model.Author
import com.dalvovex.wufang.domain.model.InfluenceTrendData
import com.dalvovex.wufang.domain.model.KOLStats
import com.dalvovex.wufang.domain.model.PredictionStats
import com.dalvovex.wufang.domain.model.RadarDimension
import com.dalvovex.wufang.domain.model.SimilarKOLItem
import com.dalvovex.wufang.domain.model.SocialPost
import com.dalvovex.wufang.domain.model.StanceAnalysis
import com.dalvovex.wufang.domain.model.StanceInsight
import com.dalvovex.wufang.domain.model.TokenStance
import com.dalvovex.wufang.domain.model.TopicItem
import com.dalvovex.wufang.domain.repository.AuthorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Hilt supplies the SavedStateHandle, which carries the navigation arguments, and the repository
 * that every flow and the follow toggle go through.
 */
@HiltViewModel
class KOLDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authorRepository: AuthorRepository,
) : ViewModel() {

    /**
     * Falls back to 1001 when the handle holds no Long under this key, so every repository call
     * always gets a non-null id.
     */
    private val authorId: Long = savedStateHandle.get<Long>("authorId") ?: 1001L

    /**
     * Each inner combine packs five values into an Array<Any?> because the typed combine overloads
     * stop at five flows, and the slots are indexed in the order the flows are listed. Sharing
     * stops five seconds after the last collector leaves, so a brief resubscription, such as a
     * rotation, reuses the running upstream and keeps the last value.
     */
    val uiState: StateFlow<UiState<KOLDetailData>> =
        combine(
            combine(
                authorRepository.observeAuthor(authorId),
                authorRepository.observeKOLStats(authorId),
                authorRepository.observeStanceAnalysis(authorId),
                authorRepository.observeStanceInsights(authorId),
                authorRepository.observeTokenStances(authorId),
            ) { author, kolStats, stanceAnalysis, insights, tokenStances ->
                arrayOf<Any?>(author, kolStats, stanceAnalysis, insights, tokenStances)
            },
            combine(
                authorRepository.observePredictionStats(authorId),
                authorRepository.observeTopicDistribution(authorId),
                authorRepository.observeSimilarKOLs(authorId),
                authorRepository.observeSocialPosts(authorId),
                authorRepository.observeRadarDimensions(authorId),
            ) { predictionStats, topicDistribution, similarKOLs, socialPosts, radarDimensions ->
                arrayOf<Any?>(predictionStats, topicDistribution, similarKOLs, socialPosts, radarDimensions)
            },
            authorRepository.observeInfluenceTrend(authorId),
        ) { arr1: Array<Any?>, arr2: Array<Any?>, influenceTrend: InfluenceTrendData? ->
            val author = arr1[0] as? Author ?: return@combine UiState.Error()
            // A missing author, stats, stance analysis, prediction stats or trend gives Error. The
            // other casts assume the array order above, and reordering it throws ClassCastException.
            UiState.Success(
                KOLDetailData(
                    author = author,
                    kolStats = arr1[1] as? KOLStats ?: return@combine UiState.Error(),
                    stanceAnalysis = arr1[2] as? StanceAnalysis ?: return@combine UiState.Error(),
                    stanceInsights = arr1[3] as List<StanceInsight>,
                    tokenStances = arr1[4] as List<TokenStance>,
                    predictionStats = arr2[0] as? PredictionStats ?: return@combine UiState.Error(),
                    topicDistribution = arr2[1] as List<TopicItem>,
                    similarKOLs = arr2[2] as List<SimilarKOLItem>,
                    socialPosts = arr2[3] as List<SocialPost>,
                    radarDimensions = arr2[4] as List<RadarDimension>,
                    influenceTrend = influenceTrend ?: return@combine UiState.Error(),
                ),
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState.Loading)

    fun toggleFollow() {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first. Its
        // result is not read, and uiState changes only when one of the observed flows emits.
        viewModelScope.launch {
            authorRepository.toggleFollow(authorId)
        }
    }
}
