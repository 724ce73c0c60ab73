/*
 * Holds two BoxScope content lambdas that draw the "<" and ">" glyphs as text in the theme's text2
 * colour and mix12R style.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

internal object ComposableSingletonsOpenContractsChartCard {
  /**
   *  OpenContractsChartCard
   */
  val lambda_929038980: @Composable
  /**
   * The Text has no modifier, so where the glyph sits is decided entirely by the enclosing Box; it
   * differs from the next lambda only in the character shown.
   */
  BoxScope.() -> Unit = {
        Text(
            text = "<",
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.mix12R
        )
      }

  val lambda_1714191707: @Composable
  BoxScope.() -> Unit = {
        Text(
            text = ">",
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.mix12R
        )
      }
}
