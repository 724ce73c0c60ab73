/*
 * Draws one Vico line chart from a list of points and shows a centred text placeholder when there
 * is nothing to plot. A remembered model producer links the two halves: an effect keyed on points
 * pushes each new list into it, and the chart host reads from it to draw the line with start and
 * bottom axes.
 */
package com.dalvovex.wufang.core.designsystem.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.lineSeries
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.dalvovex.wufang.R

@Composable
fun DalvoVexLineChart(
    points: List<ChartPoint>,
    modifier: Modifier = Modifier,
    emptyText: String? = null,
) {
    // Remembered so the same producer lasts across recompositions; a new one each time would lose
    // the data already sent and stop linking the host to the effect.
    val producer = remember { CartesianChartModelProducer() }

    // Runs again whenever points changes. An empty list sends an empty transaction, which clears
    // the data so the placeholder below shows.
    LaunchedEffect(points) {
        if (points.isNotEmpty()) {
            producer.runTransaction {
                lineSeries {
                    // Only each point's value reaches the chart, in list order, so other
                    // ChartPoint fields play no part in the plot.
                    series(points.map { it.value })
                }
            }
        } else {
            producer.runTransaction {}
        }
    }

    // The 180 dp minimum height keeps the placeholder readable even when the caller's modifier
    // sets no height.
    CartesianChartHost(
        chart =
            rememberCartesianChart(
                rememberLineCartesianLayer(),
                startAxis = VerticalAxis.rememberStart(),
                bottomAxis = HorizontalAxis.rememberBottom(),
            ),
        modelProducer = producer,
        modifier = modifier.heightIn(min = 180.dp),
    ) {
        // Shown while the chart has no data
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // A non-null emptyText from the caller wins; null falls back to the shared no-data
            // string resource.
            Text(
                text = emptyText ?: stringResource(R.string.no_data),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
