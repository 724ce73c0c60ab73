/*
 * Renders coin price history in Compose by serializing the points, localized labels and theme
 * colors into one JSON string and handing it to a WebView that hosts the bundled Lightweight
 * Charts script. The Kotlin side only builds that config. The embedded page draws either a
 * candlestick series with 7, 30 and 200 point moving averages or an area line, plus a volume
 * histogram in a second pane, a crosshair tooltip and, in line mode, a four-level price guide. The
 * composable caches the payload with remember, keyed on every input, and passes it to the view on
 * each update. The page's render function rebuilds the chart only when fullscreen, points, labels
 * or colors change, and otherwise only switches the mode and the overlay text.
 */
package com.dalvovex.wufang.feature.market.chart

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.util.PriceUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.abs
import android.graphics.Color as AndroidColor

private const val CoinChartLongPressGuardDelayMillis = 250L

/**
 * Must stay identical to the file named in the src of the script tag in CoinLightweightChartsHtml,
 * which spells the name out literally instead of using this constant.
 */
private const val CoinLightweightChartsAssetFileName =
    "lightweight-charts-5.2.0.standalone.production.js"

/**
 * Path part of the script's URL, rooted at /assets/, so that it matches the path component of
 * CoinLightweightChartsBaseUrl joined with the file name.
 */
private const val CoinLightweightChartsAssetPath =
    "/assets/$CoinLightweightChartsAssetFileName"

/**
 * This is the default domain used by AndroidX WebViewAssetLoader, which serves app assets under a
 * normal https origin.
 */
private const val CoinLightweightChartsAssetHost = "appassets.androidplatform.net"

/**
 * A page loaded with this base URL resolves the script tag's relative src to this host plus
 * CoinLightweightChartsAssetPath, so the host, path and file name constants must agree.
 */
private const val CoinLightweightChartsBaseUrl =
    "https://$CoinLightweightChartsAssetHost/assets/"

private const val CoinLightweightChartsJavaScriptMimeType = "application/javascript"

/**
 * Gap between the synthetic timestamps given to consecutive points. Lightweight Charts needs
 * strictly increasing, unique times, so points are spaced evenly by index and not by their real
 * times.
 */
private const val CoinLightweightChartTimeStep = 60L

/**
 * Starting value for the synthetic times. Point index i gets CoinLightweightChartBaseTime + i *
 * 60, so index 3 becomes 1_700_000_180. The page maps these values back to the real labels through
 * its labelsByTime and pointsByTime maps.
 */
private const val CoinLightweightChartBaseTime = 1_700_000_000L

// Page hosting the Lightweight Charts script; exposes window.DalvoVexChart.render(config).
internal const val CoinLightweightChartsHtml = """<!doctype html>
<html>
<head>
  <meta charset="utf-8" />
  <meta name="viewport" content="width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no" />
  <style>
    * { box-sizing: border-box; -webkit-tap-highlight-color: transparent; }
    html, body, #chart { width: 100%; height: 100%; margin: 0; overflow: hidden; }
    body { background: transparent; font-family: sans-serif; }
    #chart { position: relative; }
    #tooltip {
      position: absolute; z-index: 20; display: none; width: 144px; pointer-events: none;
      border-radius: 7px; padding: 7px 8px; font-size: 10px; line-height: 16px;
      border: 1px solid rgba(255,255,255,.14); box-shadow: 0 2px 8px rgba(0,0,0,.12);
    }
    #tooltip .time { margin-bottom: 4px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; }
    #tooltip .row { display: flex; justify-content: space-between; gap: 8px; }
    #tooltip .value { font-weight: 700; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; }
    #volume-title { position: absolute; z-index: 10; left: 6px; pointer-events: none; font-size: 10px; }
    #last-price {
      position: absolute; z-index: 10; right: 12px; top: 35%; transform: translateY(-50%);
      border-radius: 4px; padding: 2px 5px; font-size: 10px; pointer-events: none; white-space: nowrap;
    }
    #line-price-axis { position: absolute; z-index: 12; inset: 0; display: none; pointer-events: none; }
    #line-price-axis .guide { position: absolute; left: 0; right: 0; border-top: 1px dashed; }
    #line-price-axis .label {
      position: absolute; top: 0; right: 2px; transform: translateY(-50%); padding: 0 3px;
      font-size: 9px; line-height: 12px; white-space: nowrap;
    }
    #line-price-axis .guide:first-child .label { transform: none; }
    #line-price-axis .guide:last-child .label { transform: translateY(-100%); }
    #error { position: absolute; inset: 0; display: none; place-items: center; font-size: 12px; }
  </style>
  <script src="lightweight-charts-5.2.0.standalone.production.js"
          onerror="document.getElementById('error').style.display='grid'"></script>
</head>
<body>
  <div id="chart"></div>
  <div id="tooltip"></div>
  <div id="volume-title"></div>
  <div id="last-price"></div>
  <div id="line-price-axis"></div>
  <div id="error"></div>
  <script>
  (() => {
    const container = document.getElementById('chart');
    const tooltip = document.getElementById('tooltip');
    const volumeTitle = document.getElementById('volume-title');
    const lastPrice = document.getElementById('last-price');
    const linePriceAxis = document.getElementById('line-price-axis');
    const error = document.getElementById('error');
    let chart = null;
    let primarySeries = null;
    let lineSeries = null;
    let candleSeries = null;
    let movingAverageSeries = [];
    let volumeSeries = null;
    let resizeObserver = null;
    let lineAxisFrame = null;
    let activeConfig = null;
    let currentChartKey = null;
    let currentMode = null;

    const escapeHtml = (value) => String(value ?? '')
      .replaceAll('&', '&amp;').replaceAll('<', '&lt;').replaceAll('>', '&gt;')
      .replaceAll('"', '&quot;').replaceAll("'", '&#039;');

    const formatPrice = (value) => {
      if (!Number.isFinite(value)) return '--';
      const absolute = Math.abs(value);
      const digits = absolute >= 1 ? 2 : absolute >= .01 ? 4 : 8;
      return (activeConfig?.currencyUnit || '') + value.toLocaleString(undefined, { maximumFractionDigits: digits });
    };

    const formatVolume = (value) => {
      if (!Number.isFinite(value)) return '--';
      const absolute = Math.abs(value);
      const units = [[1e12, 'T'], [1e9, 'B'], [1e6, 'M'], [1e3, 'K']];
      const unit = units.find(item => absolute >= item[0]);
      const currencyUnit = activeConfig?.currencyUnit || '';
      if (!unit) return currencyUnit + value.toFixed(2).replace(/\.?0+$/, '');
      return currencyUnit + (value / unit[0]).toFixed(2).replace(/\.?0+$/, '') + unit[1];
    };

    const movingAverage = (points, windowSize) => points.map((point, index) => {
      const start = Math.max(0, index - windowSize + 1);
      let sum = 0;
      for (let i = start; i <= index; i++) sum += points[i].close;
      return { time: point.time, value: sum / (index - start + 1) };
    });

    const updateLinePriceAxis = () => {
      if (!chart || !primarySeries || !activeConfig?.points?.length) {
        linePriceAxis.style.display = 'none';
        return;
      }
      const paneHeight = chart.panes()[0]?.getHeight() || Math.round(container.clientHeight * .80);
      const visibleRange = chart.timeScale().getVisibleLogicalRange();
      const lastIndex = activeConfig.points.length - 1;
      const fromIndex = visibleRange == null
        ? 0
        : Math.max(0, Math.min(lastIndex, Math.ceil(visibleRange.from)));
      const firstVisiblePoint = activeConfig.points[fromIndex];
      const positions = [0, paneHeight / 3, paneHeight * 2 / 3, paneHeight];
      lastPrice.textContent = activeConfig.labels.previous + ' ' + formatPrice(firstVisiblePoint.close);
      lastPrice.style.top = Math.max(12, paneHeight - 22) + 'px';
      linePriceAxis.style.display = 'block';
      linePriceAxis.replaceChildren(...positions.map(position => {
        const guide = document.createElement('div');
        guide.className = 'guide';
        guide.style.top = Math.round(position) + 'px';
        guide.style.borderTopColor = activeConfig.colors.textTertiary + '22';
        const label = document.createElement('div');
        label.className = 'label';
        label.style.color = activeConfig.colors.textTertiary;
        label.textContent = formatPrice(primarySeries.coordinateToPrice(position));
        guide.appendChild(label);
        return guide;
      }));
    };

    const scheduleLinePriceAxisUpdate = () => {
      if (lineAxisFrame != null) return;
      lineAxisFrame = requestAnimationFrame(() => {
        lineAxisFrame = null;
        updateLinePriceAxis();
      });
    };

    const setPaneHeights = () => {
      if (!chart) return;
      const panes = chart.panes();
      if (panes.length < 2) return;
      panes[0].setStretchFactor(4);
      panes[1].setStretchFactor(1);
      volumeTitle.style.top = panes[0].getHeight() + 2 + 'px';
      scheduleLinePriceAxisUpdate();
    };

    const applyViewportSize = () => {
      const width = Math.max(1, Math.round(window.innerWidth || document.documentElement.clientWidth || 1));
      const height = Math.max(1, Math.round(window.innerHeight || document.documentElement.clientHeight || 1));
      document.documentElement.style.width = width + 'px';
      document.documentElement.style.height = height + 'px';
      document.body.style.width = width + 'px';
      document.body.style.height = height + 'px';
      container.style.width = width + 'px';
      container.style.height = height + 'px';
      if (chart) {
        chart.resize(width, height);
        setPaneHeights();
      }
      return { width, height };
    };

    const updateOverlayText = (config) => {
      volumeTitle.textContent = config.labels.volume;
      volumeTitle.style.color = config.colors.textTertiary;
      lastPrice.textContent = config.mode === 'line' ? config.labels.previous + ' ' + config.priceText : '';
      lastPrice.style.display = config.mode === 'line' ? 'block' : 'none';
      lastPrice.style.right = config.mode === 'line' ? '2px' : '12px';
      lastPrice.style.color = config.colors.textSecondary;
      lastPrice.style.background = config.colors.tooltipBackground + '80';
      error.textContent = config.labels.loadFailed;
    };

    const applyChartMode = (config) => {
      const isLine = config.mode === 'line';
      if (currentMode !== config.mode) {
        lineSeries?.applyOptions({ visible: isLine });
        candleSeries?.applyOptions({ visible: !isLine });
        movingAverageSeries.forEach(series => series.applyOptions({ visible: !isLine }));
        primarySeries = isLine ? lineSeries : candleSeries;
        chart?.applyOptions({
          grid: { horzLines: { visible: false } },
          rightPriceScale: { visible: false, autoScale: true },
          crosshair: { horzLine: { labelVisible: false } },
        });
        primarySeries?.priceScale().applyOptions({ autoScale: true });
        volumeSeries?.priceScale().applyOptions({ autoScale: true });
        currentMode = config.mode;
        tooltip.style.display = 'none';
        setPaneHeights();
      }
      updateOverlayText(config);
      scheduleLinePriceAxisUpdate();
    };

    const dispose = () => {
      tooltip.style.display = 'none';
      if (resizeObserver) resizeObserver.disconnect();
      resizeObserver = null;
      if (lineAxisFrame != null) cancelAnimationFrame(lineAxisFrame);
      lineAxisFrame = null;
      if (chart) chart.remove();
      chart = null;
      primarySeries = null;
      lineSeries = null;
      candleSeries = null;
      movingAverageSeries = [];
      volumeSeries = null;
      linePriceAxis.replaceChildren();
      linePriceAxis.style.display = 'none';
      currentChartKey = null;
      currentMode = null;
      container.replaceChildren();
    };

    window.DalvoVexChart = {
      render(config) {
        activeConfig = config;
        if (!window.LightweightCharts) {
          error.textContent = config.labels.loadFailed;
          error.style.color = config.colors.textSecondary;
          error.style.display = 'grid';
          return;
        }
        error.style.display = 'none';
        const chartKey = JSON.stringify([
          config.fullscreen,
          config.points,
          config.labels,
          config.colors,
        ]);
        if (chart && currentChartKey === chartKey) {
          applyChartMode(config);
          return;
        }
        dispose();

        const L = window.LightweightCharts;
        const chartSize = applyViewportSize();
        const xAxisLabel = label => {
          const value = String(label ?? '');
          if (!config.dateOnlyXAxis) return value;
          return value.replace('T', ' ').trim().split(/\s+/)[0] || value;
        };
        const labelsByTime = new Map(config.points.map(point => [point.time, xAxisLabel(point.label)]));
        const pointsByTime = new Map(config.points.map(point => [point.time, point]));
        chart = L.createChart(container, {
          autoSize: false,
          width: chartSize.width,
          height: chartSize.height,
          layout: {
            background: { type: L.ColorType.Solid, color: config.colors.background },
            textColor: config.colors.textTertiary,
            fontFamily: 'sans-serif',
            fontSize: 10,
            attributionLogo: false,
            panes: {
              separatorColor: 'transparent',
              separatorHoverColor: 'transparent',
              enableResize: false,
            },
          },
          grid: {
            vertLines: { visible: false },
            horzLines: {
              visible: false,
              color: config.colors.textTertiary + '22',
              style: L.LineStyle.Dashed,
            },
          },
          rightPriceScale: {
            visible: false,
            autoScale: true,
            borderVisible: false,
            entireTextOnly: true,
            scaleMargins: { top: .08, bottom: .08 },
          },
          leftPriceScale: { visible: false },
          timeScale: {
            visible: true,
            borderVisible: false,
            timeVisible: true,
            secondsVisible: false,
            barSpacing: 7,
            minBarSpacing: 2,
            maxBarSpacing: config.fullscreen ? 40 : 28,
            rightOffset: 0,
            fixLeftEdge: true,
            fixRightEdge: true,
            tickMarkMaxCharacterLength: 12,
            tickMarkFormatter: time => labelsByTime.get(time) || '',
          },
          crosshair: {
            mode: L.CrosshairMode.Magnet,
            vertLine: { color: config.colors.textSecondary + '80', width: 1, style: L.LineStyle.Dashed, labelVisible: false },
            horzLine: { color: config.colors.textSecondary + '55', width: 1, style: L.LineStyle.Dashed, labelVisible: false },
          },
          handleScroll: { mouseWheel: false, pressedMouseMove: true, horzTouchDrag: true, vertTouchDrag: false },
          handleScale: { mouseWheel: false, pinch: true, axisPressedMouseMove: false, axisDoubleClickReset: false },
          kineticScroll: { mouse: false, touch: true },
          trackingMode: { exitMode: L.TrackingModeExitMode.OnTouchEnd },
        });
        currentChartKey = chartKey;

        candleSeries = chart.addSeries(L.CandlestickSeries, {
          visible: false,
          upColor: config.colors.up,
          downColor: config.colors.down,
          wickUpColor: config.colors.up,
          wickDownColor: config.colors.down,
          borderVisible: false,
          priceLineVisible: false,
          lastValueVisible: false,
        }, 0);
        candleSeries.setData(config.points.map(point => ({
          time: point.time, open: point.open, high: point.high, low: point.low, close: point.close,
        })));

        movingAverageSeries = [[7, config.colors.ma7], [30, config.colors.ma30], [200, config.colors.ma200]].map(([windowSize, color]) => {
          const series = chart.addSeries(L.LineSeries, {
            visible: false,
            color, lineWidth: 1, priceLineVisible: false, lastValueVisible: false,
            crosshairMarkerVisible: false,
          }, 0);
          series.setData(movingAverage(config.points, windowSize));
          return series;
        });

        lineSeries = chart.addSeries(L.AreaSeries, {
          visible: false,
          lineColor: config.colors.line,
          lineWidth: 2,
          topColor: config.colors.line + '47',
          bottomColor: config.colors.line + '00',
          priceLineVisible: false,
          lastValueVisible: false,
          crosshairMarkerRadius: 3,
        }, 0);
        lineSeries.setData(config.points.map(point => ({ time: point.time, value: point.close })));

        volumeSeries = chart.addSeries(L.HistogramSeries, {
          priceScaleId: '',
          priceFormat: { type: 'volume' },
          priceLineVisible: false,
          lastValueVisible: false,
        }, 1);
        volumeSeries.priceScale().applyOptions({ scaleMargins: { top: .16, bottom: 0 } });
        volumeSeries.setData(config.points.map(point => ({
          time: point.time,
          value: point.volume,
          color: (point.close >= point.open ? config.colors.up : config.colors.down) + 'C2',
        })));

        chart.applyOptions({ localization: { priceFormatter: formatPrice } });
        volumeTitle.style.top = 'calc(80% + 2px)';
        applyChartMode(config);

        chart.subscribeCrosshairMove(param => {
          if (!param.point || param.time == null) {
            tooltip.style.display = 'none';
            return;
          }
          const point = pointsByTime.get(param.time);
          if (!point) {
            tooltip.style.display = 'none';
            return;
          }
          const isUp = point.close >= point.open;
          const liveConfig = activeConfig || config;
          const change = point.open === 0 ? liveConfig.changeText : (((point.close - point.open) / point.open) * 100).toFixed(2) + '%';
          const rows = liveConfig.mode === 'candle'
            ? [
                [liveConfig.labels.open, formatPrice(point.open)],
                [liveConfig.labels.close, formatPrice(point.close)],
                [liveConfig.labels.high, formatPrice(point.high)],
                [liveConfig.labels.low, formatPrice(point.low)],
                [liveConfig.labels.change, (point.close >= point.open ? '+' : '') + change],
                [liveConfig.labels.volume, formatVolume(point.volume)],
              ]
            : [
                [liveConfig.labels.price, formatPrice(point.close)],
                [liveConfig.labels.change, (point.close >= point.open ? '+' : '') + change],
                [liveConfig.labels.volume, point.volume ? formatVolume(point.volume) : liveConfig.volumeText],
              ];
          tooltip.innerHTML = '<div class="time">' + escapeHtml(point.timeLabel) + '</div>' + rows.map((row, index) =>
            '<div class="row"><span>' + escapeHtml(row[0]) + '</span><span class="value" style="color:' +
            (index === rows.length - 2 ? (isUp ? liveConfig.colors.up : liveConfig.colors.down) : liveConfig.colors.textPrimary) +
            '">' + escapeHtml(row[1]) + '</span></div>'
          ).join('');
          tooltip.style.background = liveConfig.colors.tooltipBackground;
          tooltip.style.color = liveConfig.colors.textSecondary;
          tooltip.style.display = 'block';
          const width = tooltip.offsetWidth;
          const height = tooltip.offsetHeight;
          const highlightedSeries = liveConfig.mode === 'candle' ? candleSeries : lineSeries;
          const highlightedX = chart.timeScale().timeToCoordinate(param.time);
          const highlightedY = highlightedSeries.priceToCoordinate(point.close);
          if (highlightedX == null || highlightedY == null || !Number.isFinite(highlightedX) || !Number.isFinite(highlightedY)) {
            tooltip.style.display = 'none';
            return;
          }
          const left = Math.max(4, Math.min(container.clientWidth - width - 4, highlightedX - width / 2));
          const preferredTop = highlightedY - height - 10;
          const top = preferredTop >= 4 ? preferredTop : Math.min(container.clientHeight - height - 4, highlightedY + 10);
          tooltip.style.left = left + 'px';
          tooltip.style.top = Math.max(4, top) + 'px';
        });

        chart.timeScale().subscribeVisibleLogicalRangeChange(() => {
          primarySeries.priceScale().applyOptions({ autoScale: true });
          volumeSeries.priceScale().applyOptions({ autoScale: true });
          scheduleLinePriceAxisUpdate();
        });

        requestAnimationFrame(applyViewportSize);
        scheduleLinePriceAxisUpdate();
        resizeObserver = new ResizeObserver(applyViewportSize);
        resizeObserver.observe(document.documentElement);
        chart.timeScale().scrollToRealTime();
      },
    };
  })();
  </script>
</body>
</html>"""

/**
 * Shows a "no data" box when points is empty. Otherwise it builds the chart config and hosts it in
 * a WebView through AndroidView. mode decides between candles and the area line, interval "1Y"
 * cuts the x-axis labels down to their date part, and fullscreen raises the page's maxBarSpacing
 * from 28 to 40.
 */
@Composable
fun CoinPriceLightweightChart(
    points: List<CoinPriceChartPoint>,
    mode: CoinPriceChartMode,
    interval: String,
    symbol: String,
    priceText: String,
    changeText: String,
    volumeText: String,
    modifier: Modifier = Modifier,
    fullscreen: Boolean = false,
) {
    // Read before the empty check because the same surface color is used both for the empty-state
    // background and, as a CSS string, for the chart background. Both states therefore show the
    // same fill.
    val surface1 = surface1Color()

    // With no points there is nothing to chart. The page's price-axis code also bails out on an
    // empty points array, but this branch keeps the WebView from being created at all.
    if (points.isEmpty()) {
        Box(
            modifier = modifier.background(surface1),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.no_data),
                color = SecondaryTextColor(),
                style = DalvovexTypography.mix12R,
            )
        }
        // Returning here leaves AndroidView out of composition. A WebView created for an earlier
        // non-empty list then leaves composition, and its onRelease callback runs.
        return
    }

    // Every field is read by name on the page as config.labels.*. loadFailed reuses the no_data
    // string, which the page shows in its error layer when the LightweightCharts global is missing
    // after the script loads.
    val labels = CoinLightweightChartLabels(
        volume = stringResource(R.string.hardcoded_cn_2218),
        previous = stringResource(R.string.coin_detail_previous),
        price = stringResource(R.string.hardcoded_common_price),
        change = stringResource(R.string.hardcoded_common_change_percent),
        open = stringResource(R.string.hardcoded_cn_2219),
        close = stringResource(R.string.hardcoded_cn_2220),
        high = stringResource(R.string.hardcoded_cn_2221),
        low = stringResource(R.string.hardcoded_cn_2222),
        loadFailed = stringResource(R.string.no_data),
    )

    // Each color is flattened to "#RRGGBB" because the page appends two hex alpha digits, such as
    // '22', '80' or 'C2', to build translucent variants. line shares the up color, so the area
    // chart always uses the rising trend color.
    val colors = CoinLightweightChartColors(
        background = surface1.toCssColor(),
        tooltipBackground = surface2Color().toCssColor(),
        textPrimary = text1Color().toCssColor(),
        textSecondary = text2Color().toCssColor(),
        textTertiary = text3Color().toCssColor(),
        up = TrendTextColorManager.currentColorFor(true).toCssColor(),
        down = TrendTextColorManager.currentColorFor(false).toCssColor(),
        line = TrendTextColorManager.currentColorFor(true).toCssColor(),
        ma7 = DalvovexColor.colors.info.toCssColor(),
        ma30 = DalvovexColor.colors.warn.toCssColor(),
        ma200 = DalvovexColor.colors.purple.toCssColor(),
    )

    // The currency unit is prefixed by the page's formatPrice and formatVolume to every price and
    // volume string. It is read here so that a change in it is a remember key and rebuilds the
    // payload.
    val unit = PriceUtil.unit
    // The JSON string is rebuilt only when one of these keys differs by equals from the previous
    // composition. labels and colors are new objects on each pass, so they hit the cache only if
    // their types compare by value.
    val payload = remember(
        points,
        mode,
        interval,
        symbol,
        priceText,
        changeText,
        volumeText,
        unit,
        fullscreen,
        labels,
        colors,
    ) {
        // priceText fills the "previous" overlay in line mode until the page's price-axis update
        // replaces it with the first visible close. changeText is the tooltip's change value when
        // a point's open is 0, which avoids dividing by zero. volumeText is shown in line mode
        // when a point's volume is 0.
        buildCoinLightweightChartPayload(
            points = points,
            mode = mode,
            interval = interval,
            symbol = symbol,
            priceText = priceText,
            changeText = changeText,
            volumeText = volumeText,
            currencyUnit = unit,
            fullscreen = fullscreen,
            labels = labels,
            colors = colors,
        )
    }

    // factory creates one WebView per composition slot. update passes the current payload on each
    // update, and onRelease hands the view to release when it leaves composition. On the page,
    // render compares a JSON key made of fullscreen, points, labels and colors with the last one.
    // If they match and a chart exists, it only toggles series visibility and overlay text;
    // otherwise it disposes the old chart and builds a new one.
    AndroidView(
        factory = { context: Context -> CoinLightweightChartWebView(context) },
        modifier = modifier,
        onRelease = CoinLightweightChartWebView::release,
        update = { webView -> webView.render(payload) },
    )
}

/**
 * Builds the config object the page's render(config) reads. mode becomes "candle" only for
 * CoinPriceChartMode.Candle and "line" for every other value. dateOnlyXAxis is true for "1Y" in
 * any letter case; the page then turns 'T' into a space and keeps the first whitespace-separated
 * token of each label, so "A B" becomes "A". Points keep the list order, because their synthetic
 * times come from their index.
 */
private fun buildCoinLightweightChartPayload(
    points: List<CoinPriceChartPoint>,
    mode: CoinPriceChartMode,
    interval: String,
    symbol: String,
    priceText: String,
    changeText: String,
    volumeText: String,
    currencyUnit: String,
    fullscreen: Boolean,
    labels: CoinLightweightChartLabels,
    colors: CoinLightweightChartColors,
): String = JSONObject()
    .put("mode", if (mode == CoinPriceChartMode.Candle) "candle" else "line")
    .put("dateOnlyXAxis", interval.equals("1Y", ignoreCase = true))
    .put("symbol", symbol)
    .put("priceText", priceText)
    .put("changeText", changeText)
    .put("volumeText", volumeText)
    .put("currencyUnit", currencyUnit)
    .put("fullscreen", fullscreen)
    .put(
        "points",
        JSONArray().also { array ->
            points.forEachIndexed { index, point ->
                val open = point.open.finiteOrZero()
                // Each price field is cleaned on its own, so one non-finite value turns only that
                // field into 0 and leaves the others as they are.
                val high = point.high.finiteOrZero()
                val low = point.low.finiteOrZero()
                val close = point.close.finiteOrZero()
                // "label" feeds the x-axis tick text and "timeLabel" heads the tooltip, both drawn
                // from the point's own strings. A null volume is sent as 0.0, which line mode
                // shows as volumeText and candle mode formats as a number.
                array.put(
                    JSONObject()
                        // Synthetic evenly spaced timestamps; the real time goes in the labels.
                        .put("time", CoinLightweightChartBaseTime + index * CoinLightweightChartTimeStep)
                        .put("label", point.label)
                        .put("timeLabel", point.time)
                        .put("open", open)
                        .put("high", high)
                        .put("low", low)
                        .put("close", close)
                        .put("volume", point.volume?.finiteOrZero() ?: 0.0),
                )
            }
        },
    )
    .put("labels", labels.toJson())
    .put("colors", colors.toJson())
    .toString()

/**
 * These key names must match the config.labels properties the page reads for its tooltip rows, its
 * volume pane title, the "previous" overlay and its error text.
 */
private fun CoinLightweightChartLabels.toJson(): JSONObject = JSONObject()
    .put("volume", volume)
    .put("previous", previous)
    .put("price", price)
    .put("change", change)
    .put("open", open)
    .put("close", close)
    .put("high", high)
    .put("low", low)
    .put("loadFailed", loadFailed)

/**
 * These key names must match config.colors on the page. up and down color candles, volume bars and
 * the tooltip change value, textTertiary colors axis text and guides, and ma7, ma30 and ma200
 * color the moving-average lines.
 */
private fun CoinLightweightChartColors.toJson(): JSONObject = JSONObject()
    .put("background", background)
    .put("tooltipBackground", tooltipBackground)
    .put("textPrimary", textPrimary)
    .put("textSecondary", textSecondary)
    .put("textTertiary", textTertiary)
    .put("up", up)
    .put("down", down)
    .put("line", line)
    .put("ma7", ma7)
    .put("ma30", ma30)
    .put("ma200", ma200)

/**
 * abs(NaN) <= MAX_VALUE is false and abs(infinity) exceeds it, so both become 0.0. This matters
 * because org.json's JSONObject.put with a double throws for NaN and infinite values.
 */
private fun Double.finiteOrZero(): Double =
    if (abs(this) <= Double.MAX_VALUE) this else 0.0

/**
 * Converts a Compose color to six-digit uppercase CSS hex and drops alpha, so the page can append
 * its own alpha byte. For example, Color(0xFF1E88E5) gives "#1E88E5", and "#1E88E5" + "80" gives
 * that color at about half opacity.
 */
private fun Color.toCssColor(): String {
    val argb = toArgb()
    // Locale.US keeps the hex digits ASCII whatever the device locale, so the output is always a
    // valid CSS color.
    return String.format(
        Locale.US,
        "#%02X%02X%02X",
        AndroidColor.red(argb),
        AndroidColor.green(argb),
        AndroidColor.blue(argb),
    )
}
