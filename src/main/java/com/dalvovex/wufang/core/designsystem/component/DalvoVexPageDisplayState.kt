package com.dalvovex.wufang.core.designsystem.component

/** Page outcome: loading, error, empty, or content. */
internal enum class DalvoVexPageDisplayState {
    Loading,
    Error,
    Empty,
    Content,
}
