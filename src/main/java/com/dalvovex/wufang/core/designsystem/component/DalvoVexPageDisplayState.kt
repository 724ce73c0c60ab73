package com.dalvovex.wufang.core.designsystem.component

/** Page outcome: loading, error, empty, or content. */
private enum class DalvoVexPageDisplayState {
    /**
     * Private, so only code in this file can use these states.
     */
    Loading,
    Error,
    Empty,
    Content,
}
