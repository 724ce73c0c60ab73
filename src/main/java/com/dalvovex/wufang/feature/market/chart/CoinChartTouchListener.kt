/*
 * Decides, during each touch gesture on a chart view, whether the parent may intercept the touch
 * to scroll. On down, it records the start point, blocks parent interception and schedules a 250
 * ms guard. If the guard fires before the gesture ends, later moves keep the parent blocked for
 * the rest of that gesture. Until then, a mostly horizontal drag past touch slop keeps the parent
 * blocked, a mostly vertical drag hands the gesture back, and a second pointer cancels the guard
 * and blocks the parent. Up or cancel resets everything.
 */
package com.dalvovex.wufang.feature.market.chart

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

internal class CoinChartTouchListener(
    private val view: View,
) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var isLongPressGuardActive = false
    private val touchSlop: Int = ViewConfiguration.get(view.context).scaledTouchSlop

    // After a short hold the parent may no longer intercept the gesture.
    private val activateLongPressGuard = Runnable {
        isLongPressGuardActive = true
        view.parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isLongPressGuardActive = false
                view.removeCallbacks(activateLongPressGuard)
                // Removing first means a fresh down never leaves two guards pending.
                view.postDelayed(activateLongPressGuard, 250L)
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.x - downX)
                val deltaY = abs(event.y - downY)
                if (isLongPressGuardActive) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    return false
                }
                if (event.pointerCount > 1) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    return false
                }
                when {
                    // With slop 8, dx 20 and dy 5 keep scrubbing in the chart, while dx 5 and dy
                    // 20 release the parent to scroll; moves within slop, or with equal deltas,
                    // change nothing.
                    deltaX > touchSlop && deltaX > deltaY -> {
                        view.removeCallbacks(activateLongPressGuard)
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    deltaY > touchSlop && deltaY > deltaX -> {
                        view.removeCallbacks(activateLongPressGuard)
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                view.removeCallbacks(activateLongPressGuard)
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                view.removeCallbacks(activateLongPressGuard)
                isLongPressGuardActive = false
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false on every path leaves the view's own touch handling in charge.
        return false
    }
}
