/*
 * Holds four composable lambdas as properties of an object, so each is built once when the object
 * initialises and can be reused instead of recreated. Two draw an IconBox whose background is its
 * own tint at 12% alpha, one draws a chevron, and one draws a bare email icon.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAccountSecurityScreenKt {
  /**
   * Password tile: brand colour at alpha 0.12 behind a brand-tinted icon gives a pale wash of the
   * same hue.
   */
  internal val lambda1514276212: @Composable () -> Unit =
    {
      IconBox(
        DalvovexColor.colors.brand.copy(alpha = 0.12f),
        DalvovexColor.colors.brand,
        DalvovexIcons.Auth.loginPassword,
      )
    }

  /**
   * Same pattern as the password tile, using the info colour and the email icon.
   */
  internal val lambda1602913699: @Composable () -> Unit =
    {
      IconBox(
        DalvovexColor.colors.info.copy(alpha = 0.12f),
        DalvovexColor.colors.info,
        DalvovexIcons.Auth.loginEmail,
      )
    }

  internal val lambda1383454937: @Composable () -> Unit =
    {
      IconChevron()
    }

  /**
   * Unlike the IconBox entries, this draws the icon at 20 dp with no background, tinted text3. A
   * null contentDescription leaves it unannounced by accessibility services.
   */
  internal val lambda1052367705: @Composable () -> Unit =
    {
      val loginEmail = DalvovexIcons.Auth.loginEmail
      val text3 = DalvovexColor.colors.text3
      Icon(
        imageVector = loginEmail,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = text3,
      )
    }
}
