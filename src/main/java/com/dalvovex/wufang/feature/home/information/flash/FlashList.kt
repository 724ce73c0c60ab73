/*
 * Defines a reusable Compose slot lambda that draws a fixed play icon, centered inside any Box
 * that invokes it.
 */
package com.dalvovex.wufang.feature.home.information.flash

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R

/**
 * The BoxScope receiver is needed for align; Color.Unspecified keeps the drawable's own colors,
 * and a null description hides it from accessibility.
 */
val flashListPlayIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_list_play),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .size(22.dp),
        tint = Color.Unspecified,
    )
}
