package com.dalvovex.wufang.feature.chance.authscan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Lazy list item that renders the tool hero header.
val ToolHeroLambda: @Composable LazyItemScope.() -> Unit = { ToolHero() }
