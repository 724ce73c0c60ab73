/*
 * Pins how MessageRouteDispatcher turns a message's type, child type, target id and link into a
 * route. A tap in the list and a push notification are checked separately because they order their
 * checks differently.
 */
package com.dalvovex.wufang.feature.user

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Where a tapped message or a push notification leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageRouteDispatcherTest {
    @Test
    fun listTapsFollowSystemNoticesBeforeLinksAndSubscriptionTargets() {
        // Type 3 with child type "2.0" goes to settings even though a link is present.
        assertEquals("settings", MessageRouteDispatcher.dispatchFromList("3", "2.0", linkUrl = "https://a.example/x"))
        // With no type, a system_notice type key yields the login-reminder dialog action.
        assertEquals(ROUTE_ACTION_LOGIN_REMINDER_DIALOG, MessageRouteDispatcher.dispatchFromList(null, "3", typeKey = "system_notice"))
        // For type 2 a link wins over the target id and is wrapped as an encoded h5 url.
        assertEquals("h5?url=https%3A%2F%2Fa.example%2Fx", MessageRouteDispatcher.dispatchFromList("2", "1", targetId = "btc", linkUrl = "https://a.example/x"))
        assertEquals("coin/btc", MessageRouteDispatcher.dispatchFromList("2", "1", targetId = "btc"))
        // An empty target id falls back to the messages page.
        assertEquals("messages", MessageRouteDispatcher.dispatchFromList("2", "1", targetId = ""))
        assertEquals("address_monitor", MessageRouteDispatcher.dispatchFromList("2", "2"))
    }

    @Test
    fun notificationsSendEverySystemNoticeToMessagesAndCheckLinksLast() {
        // From a notification, type 3 goes to messages even when a link is present.
        assertEquals("messages", MessageRouteDispatcher.dispatchFromNotification("3", "2", linkUrl = "https://a.example/x"))
        // The target id wins over the link here, since notifications check links last.
        assertEquals("whale/0xab", MessageRouteDispatcher.dispatchFromNotification("2", "2", targetId = "0xab", linkUrl = "https://a.example/x"))
        assertEquals("h5?url=https%3A%2F%2Fa.example%2Fx", MessageRouteDispatcher.dispatchFromNotification("1", "1", linkUrl = "https://a.example/x"))
        // An unknown type with an unparsable link lands on messages.
        assertEquals("messages", MessageRouteDispatcher.dispatchFromNotification("9", "1", linkUrl = "not a url"))
    }
}
