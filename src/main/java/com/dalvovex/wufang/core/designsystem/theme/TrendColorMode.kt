package com.dalvovex.wufang.core.designsystem.theme

/** App-wide convention for semantic trend text colors. */
enum class TrendColorMode {
    /** Rise in green, fall in red. Default. */
    GreenRiseRedFall,

    /** Rise in red, fall in green. */
    RedRiseGreenFall,
}
