/*
 * Holds a rating dimension's display label, score text and indicator list, each computed once in
 * the constructor by rating detail page helpers. The getters only return those stored values.
 */
package com.dalvovex.wufang.feature.market.rating;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import com.dalvovex.wufang.core.model.UiTextKt;
import com.dalvovex.wufang.data.remote.dto.ProjectRatingDimensionDto;
import com.dalvovex.wufang.data.remote.dto.ProjectRatingIndicatorDto;

import java.util.List;

public final class RatingDimensionSummary {
    private final String fullLabel;
    private final String scoreText;
    private final List<ProjectRatingIndicatorDto> indicators;

    /**
     * Package-private. The selected index is read once here and the fields are final, so a later
     * change to the state does not update an existing instance's label.
     */
    RatingDimensionSummary(ProjectRatingDimensionDto dto, Composer composer, MutableIntState state) {
        // The label depends on the currently selected dimension index and is resolved
        // with the caller's composer.
        fullLabel = UiTextKt.asString(RatingDetailPageKt.fullLabel(dto, state.getIntValue()), composer, 0);
        scoreText = RatingDetailPageKt.getScoreText(dto);
        indicators = RatingDetailPageKt.displayIndicators(dto);
    }

    public final String getFullLabel() {
        return fullLabel;
    }

    public final String getScoreText() {
        return scoreText;
    }

    public final List<ProjectRatingIndicatorDto> getIndicators() {
        return indicators;
    }
}
