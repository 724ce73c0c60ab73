/*
 * Collects the fixed visual pieces of the tools page: a header for a lazy list and a set of
 * no-argument icon lambdas. Five lambdas draw a 36.dp rounded tile whose fill and border are faded
 * versions of one accent colour, with an 18.dp tool icon centred inside. The other three draw
 * small Image painters tinted from the theme. None takes input; they read only theme values,
 * string resources and DalvovexIcons, so one instance can serve every caller.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

internal object ComposableSingletonsToolsPage {
  /**
   *  ToolsPage
   */
  val lambda_846800222: @Composable
  /**
   * The LazyItemScope receiver lets this header go straight into a lazy list item, and its 4.dp
   * bottom padding separates the cn18R title from the entry below.
   */
  LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.chance_tools_recommend),
            modifier = Modifier.padding(bottom = 4.dp),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.cn18R
        )
      }

  /**
   * Tile recipe: clip to a 10.dp rounded shape before background so the fill follows the corners,
   * then border with the same shape. The fill uses the accent at alpha 0.14, the border at 0.3 and
   * the icon tint fully opaque, so changing a tile's accent means changing all three Color values.
   */
  val lambda_1769843379: @Composable
  () -> Unit = {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF3D7BFF).copy(alpha = 0.14f))
                .border(1.dp, Color(0xFF3D7BFF).copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
          // With contentDescription null, accessibility services skip the icon, and the tile gives
          // them no label of its own.
          Icon(
              imageVector = DalvovexIcons.Tools.addressMonitor,
              contentDescription = null,
              modifier = Modifier.size(18.dp),
              tint = Color(0xFF3D7BFF)
          )
        }
      }

  /**
   * The painter from rememberSmallEyeIcon is tinted with the theme's text1 colour, so it follows
   * the active theme rather than a fixed value.
   */
  val lambda_275579746: @Composable
  () -> Unit = {
        Image(
            painter = rememberSmallEyeIcon(),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(DalvovexColor.colors.text1)
        )
      }

  /**
   * Uses the same tile recipe with a different accent, and the contractScan tile further down
   * reuses this exact accent.
   */
  val lambda_1220470163: @Composable
  () -> Unit = {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFF3B5C).copy(alpha = 0.14f))
                .border(1.dp, Color(0xFFFF3B5C).copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
          Icon(
              imageVector = DalvovexIcons.Tools.authDetect,
              contentDescription = null,
              modifier = Modifier.size(18.dp),
              tint = Color(0xFFFF3B5C)
          )
        }
      }

  /**
   * Same 36.dp tile and 18.dp icon sizes as the other tiles; only the accent and the DalvovexIcons
   * entry change.
   */
  val lambda_223728915: @Composable
  () -> Unit = {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFF6B1A).copy(alpha = 0.14f))
                .border(1.dp, Color(0xFFFF6B1A).copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
          Icon(
              imageVector = DalvovexIcons.Tools.priceAlert,
              contentDescription = null,
              modifier = Modifier.size(18.dp),
              tint = Color(0xFFFF6B1A)
          )
        }
      }

  /**
   * Tinted with the theme's up colour, unlike the other two small images, which use text1; at
   * 12.dp it matches the warning icon.
   */
  val lambda_1510019952: @Composable
  () -> Unit = {
        Image(
            painter = rememberAddIcon(),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(DalvovexColor.colors.up)
        )
      }

  /**
   * The painter comes from rememberWarningTriangleIcon and is drawn at 12.dp, smaller than the
   * 14.dp eye icon.
   */
  val lambda_136033086: @Composable
  () -> Unit = {
        Image(
            painter = rememberWarningTriangleIcon(),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(DalvovexColor.colors.text1)
        )
      }

  /**
   * Another tile in the shared recipe, with its own accent around the exchangeRate icon.
   */
  val lambda_1461006086: @Composable
  () -> Unit = {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF9D5CFF).copy(alpha = 0.14f))
                .border(1.dp, Color(0xFF9D5CFF).copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
          Icon(
              imageVector = DalvovexIcons.Tools.exchangeRate,
              contentDescription = null,
              modifier = Modifier.size(18.dp),
              tint = Color(0xFF9D5CFF)
          )
        }
      }

  /**
   * This tile repeats the authDetect accent exactly, so the two tiles look alike apart from their
   * icons.
   */
  val lambda_1019073837: @Composable
  () -> Unit = {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFF3B5C).copy(alpha = 0.14f))
                .border(1.dp, Color(0xFFFF3B5C).copy(alpha = 0.3f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
          Icon(
              imageVector = DalvovexIcons.Tools.contractScan,
              contentDescription = null,
              modifier = Modifier.size(18.dp),
              tint = Color(0xFFFF3B5C)
          )
        }
      }
}
