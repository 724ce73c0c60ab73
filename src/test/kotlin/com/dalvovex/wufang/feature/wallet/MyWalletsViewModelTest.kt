/*
 * Tests MyWalletsViewModel against UserTestEnv's server, with Main set to an
 * UnconfinedTestDispatcher so coroutines run at once. The one test loads two wallets, renames the
 * first and unbinds the second. It checks each request sent and that the shown list is updated.
 */
package com.dalvovex.wufang.feature.wallet

import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.user.UserTestEnv
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My wallets: list, rename and unbind against the local server. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyWalletsViewModelTest {
    private lateinit var env: UserTestEnv

    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); env = UserTestEnv() }
    @After fun tearDown() { env.close(); Dispatchers.resetMain() }

    /**
     * Returns an empty list while the state is not Success, so polling before the load finishes
     * gets no exception.
     */
    private fun MyWalletsViewModel.wallets() = (containerUiState.value as? UiState.Success)?.data.orEmpty()

    @Test
    fun renameThenUnbindPatchTheShownList() {
        val answer = """{"summary":{"wallet_count":"2"},"list":[{"id":1,"wallet_name":"Main","address":"0x1111111111"},{"id":2,"wallet_name":"Cold","address":"0x2222222222"}]}"""
        env.ok(answer); env.ok(answer)
        val vm = MyWalletsViewModel(env.repository)
        vm.retryPage()
        env.await { vm.wallets().size == 2 }
        assertEquals(listOf("Main", "Cold"), vm.wallets().map { it.name })

        env.ok()
        vm.onRenameClick(vm.wallets()[0])
        vm.onRenameConfirm("Hot")
        // Rename is sent form-encoded as the wallet's id and the new name.
        assertEquals("id=1&name=Hot", env.request("/v2/user/wallet-rename").body.readUtf8())
        // The first wallet shows the new name once the rename succeeds.
        env.await { vm.wallets()[0].name == "Hot" }

        env.ok()
        vm.onUnbindClick(vm.wallets()[1])
        vm.onUnbindConfirm()
        env.request("/v2/user/unbind-wallet")
        // After the unbind only wallet id 1 remains, and the order of the other entries is
        // unchanged.
        env.await { vm.wallets().map { it.id } == listOf(1L) }
    }
}
