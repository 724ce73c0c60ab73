package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.model.ThemeMode

// This part of the report page's top-level declarations holds the preview composable. The other
// parts of the file hold the page and its sections.
@Preview
@Composable
private fun PreviewReport() {
    // Fixed to dark mode, so the preview always renders one known theme.
    DalvoVexTheme(ThemeMode.DARK) {
        // The empty lambda makes the callback a no-op in the preview.
        ReportPage(false, {})
    }
}
