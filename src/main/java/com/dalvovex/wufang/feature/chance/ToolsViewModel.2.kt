package com.dalvovex.wufang.feature.chance

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * 语义色映射为主题色，Faded 变体为 15% 透明度
 */
@Composable
fun SemanticColor.toColor(): Color = when (this) {
    // There is no else branch, so a new SemanticColor value will not compile until it is mapped
    // here. Each Faded value keeps its base theme color and sets alpha to 0.15.
    SemanticColor.Green -> DalvovexColor.colors.up
    SemanticColor.GreenFaded -> DalvovexColor.colors.up.copy(alpha = 0.15f)
    SemanticColor.Red -> DalvovexColor.colors.down
    SemanticColor.RedFaded -> DalvovexColor.colors.down.copy(alpha = 0.15f)
    SemanticColor.Orange -> DalvovexColor.colors.accent500
    SemanticColor.OrangeFaded -> DalvovexColor.colors.accent500.copy(alpha = 0.15f)
    SemanticColor.Yellow -> DalvovexColor.colors.warn
    SemanticColor.YellowFaded -> DalvovexColor.colors.warn.copy(alpha = 0.15f)
    SemanticColor.Blue -> DalvovexColor.colors.info
    SemanticColor.BlueFaded -> DalvovexColor.colors.info.copy(alpha = 0.15f)
    SemanticColor.Purple -> DalvovexColor.colors.purple
    SemanticColor.PurpleFaded -> DalvovexColor.colors.purple.copy(alpha = 0.15f)
    // TextGrayLight has no Faded pair and maps straight to text2.
    SemanticColor.TextGrayLight -> DalvovexColor.colors.text2
}
