/*
 * Holds eight composable lambdas that each pass one auth icon to FieldIcon. Because they are
 * object properties, each is created once and then reused. The email, code and password icons
 * repeat across entries as separate instances with identical content.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAuthScreenKt {
  /**
   * Renders only the email icon through FieldIcon, so any sizing or tint comes from FieldIcon.
   */
  internal val lambda161104149: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginEmail)
    }

  internal val lambda1718269470: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.verificationCode)
    }

  internal val lambda1615620172: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginEmail)
    }

  internal val lambda1603832725: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginPassword)
    }

  internal val lambda415864633: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginEmail)
    }

  internal val lambda2141201730: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.verificationCode)
    }

  internal val lambda848317823: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginPassword)
    }

  internal val lambda457129920: @Composable () -> Unit =
    {
      FieldIcon(DalvovexIcons.Auth.loginPassword)
    }
}
