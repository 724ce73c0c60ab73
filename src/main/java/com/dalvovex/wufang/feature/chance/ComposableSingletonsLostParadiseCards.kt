/*
 * Keeps six identical no-argument composable lambdas, each filling its parent with an empty Box,
 * usable as blank content wherever a composable block is expected.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 *  LostParadiseCards
 */
internal object ComposableSingletonsLostParadiseCards {
  /**
   * The Box has no children, background or size limit of its own, so it only takes all the space
   * its parent allows; the other five lambdas do exactly the same.
   */
  val lambda_1315365497: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }

  val lambda_1181778586: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }

  val lambda_771555883: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }

  val lambda_608229430: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }

  val lambda_1679203875: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }

  val lambda_2143766012: @Composable
  () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
      }
}
