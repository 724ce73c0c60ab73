/*
 * Exercises DalvoVexToastQueue, where one toast is current and the rest wait in arrival order.
 * enqueue returns an id that dismiss uses later, and a repeated toast returns the existing id
 * instead of being added again.
 */
package com.dalvovex.wufang.core.designsystem.toast

import com.dalvovex.wufang.core.model.UiText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DalvoVexToastQueueTest {
    private val queue = DalvoVexToastQueue()

    /**
     * Type, position, icon and duration are fixed here, so duplicate detection in these tests
     * depends only on text and key.
     */
    private fun show(text: String, key: String? = null) = queue.enqueue(
        message = UiText.Dynamic(text),
        type = DalvoVexToastType.Info,
        position = DalvoVexToastPosition.Center,
        icon = DalvoVexToastIcon.Auto,
        durationMillis = 2000,
        key = key,
    )

    @Test
    fun toastsShowInArrivalOrderAndRepeatsAreDropped() {
        val first = show("a")
        val second = show("b")
        // Trace: "a" becomes current and "b" waits. Repeating "a" returns first's id. "c" joins
        // the wait, so queuedCount is 2 (b and c), without counting the current toast.
        assertEquals(first, show("a"))
        show("c")
        assertEquals(2, queue.queuedCount())

        queue.dismiss(first)
        assertEquals(second, queue.current.value?.id)
        queue.dismiss(second)
        assertEquals(UiText.Dynamic("c"), queue.current.value?.message)
    }

    @Test
    fun aKeyDedupesDifferentTextAndDismissesByKey() {
        val expired = show("session over", key = "session-expired")
        // The same key with different text returns the existing id, so the key alone decides the
        // duplicate.
        assertEquals(expired, show("other text", key = "session-expired"))
        show("next")

        queue.dismissByKey("session-expired")
        assertEquals(UiText.Dynamic("next"), queue.current.value?.message)
        queue.clear()
        assertNull(queue.current.value)
    }
}
