package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Shows the overview section of the test page: the headline figure with its chip,
// the stat grid, a divider and the sparkline row.
@Composable
private fun ComponentPreviewSectionContent(componentPreviewSection: ColumnScope) = with(componentPreviewSection) {
    // Centring vertically aligns the chip with the middle of the two-line column.
    Row(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In a Row, weighted children are measured after the unweighted chip, so this column fills
        // whatever width is left and the chip keeps its natural width at the far end.
        Column(
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The backslash keeps the dollar sign literal instead of starting a string template.
            Text(
                text = "\$68,432.50",
                color = DalvovexColor.colors.up,
                style = DalvovexTypography.numberXl
            )
            Text(
                text = "BTC · 24H",
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.micro
            )
        }
        LibraryChip(
            text = "+2.48%",
            color = DalvovexColor.colors.up,
            containerColor = DalvovexColor.colors.upBg
        )
    }
    // Clip comes before background so the fill is cut to the 12dp rounded corners. The border uses
    // the same 12dp shape so its outline follows the clipped edge, and it is drawn after the
    // background so it sits on top.
    Column(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            }
            .let { modifier ->
                modifier.clip(shape = RoundedCornerShape(12.dp))
            }
            .let { modifier ->
                modifier.background(DalvovexColor.colors.surface2)
            }
            .let { modifier ->
                modifier.border(
                    width = 1.dp,
                    color = DalvovexColor.colors.border,
                    shape = RoundedCornerShape(12.dp)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights give each cell half the row whatever its text length, so the columns
            // line up with the row below.
            DataCell(
                label = stringResource(R.string.hardcoded_cn_2259),
                value = "\$1.34T",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3062),
                value = "\$48.2B",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
        }
        Box(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                }
                .let { modifier ->
                    modifier.height(1.dp)
                }
                .let { modifier ->
                    modifier.background(DalvovexColor.colors.divider)
                }
        )
        Row(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3220),
                value = "19.7M",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
            // Only this cell sets valueColor; the others pass none and get DataCell's default.
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3221),
                value = "\$73,750",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    },
                valueColor = DalvovexColor.colors.up
            )
        }
    }
    // Both previews weigh 1F, so they split the width left after the 8dp gap. For example, a 328dp
    // row gives each (328 − 8) / 2 = 160dp.
    Row(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        SparklinePreview(
            color = DalvovexColor.colors.up,
            fill = DalvovexColor.colors.upBg,
            drawPoint = false,
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                }
        )
        // The two previews pair opposite colours with opposite drawPoint settings, so both
        // variants appear side by side.
        SparklinePreview(
            color = DalvovexColor.colors.down,
            fill = DalvovexColor.colors.downBg,
            drawPoint = true,
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                }
        )
    }
}
