/*
 * Holds four icon slots for ForgotPasswordSheet, each built once by composableLambdaInstance under
 * a fixed key and cast to a no-argument composable for use as icon content.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons

// Shared field icons used by ForgotPasswordSheet.
object `ComposableSingletons$ForgotPasswordSheetKt` {
    /**
     * Draws the email icon.
     */
    internal val `lambda$1889263360` = composableLambdaInstance(
        key = 1889263360,
        tracked = false
    ) @Composable {
        FieldIcon(DalvovexIcons.Auth.loginEmail)
    } as @Composable () -> Unit

    /**
     * Draws the verification-code icon.
     */
    internal val `lambda$-1561852238` = composableLambdaInstance(
        key = -1561852238,
        tracked = false
    ) @Composable {
        FieldIcon(DalvovexIcons.Auth.verificationCode)
    } as @Composable () -> Unit

    /**
     * Draws the password icon; the next lambda draws the same icon under its own key, so the two
     * slots stay separate instances.
     */
    internal val `lambda$-1113736653` = composableLambdaInstance(
        key = -1113736653,
        tracked = false
    ) @Composable {
        FieldIcon(DalvovexIcons.Auth.loginPassword)
    } as @Composable () -> Unit

    internal val `lambda$-1414949028` = composableLambdaInstance(
        key = -1414949028,
        tracked = false
    ) @Composable {
        FieldIcon(DalvovexIcons.Auth.loginPassword)
    } as @Composable () -> Unit
}
