package com.dalvovex.wufang.feature.wallet

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.dalvovex.wufang.data.bean.UiState
import com.dalvovex.wufang.feature.user.UserTestEnv
import com.dalvovex.wufang.feature.wallet.bind.BindWalletState
import com.dalvovex.wufang.feature.wallet.bind.BindWalletViewModel
import com.dalvovex.wufang.feature.wallet.bind.WalletConnectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Bind wallet: options, a WalletConnect pairing URI, and a watch-only address bound through the server. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindWalletViewModelTest {
    private lateinit var env: UserTestEnv

    @Before fun setUp() { Dispatchers.setMain(UnconfinedTestDispatcher()); env = UserTestEnv() }
    @After fun tearDown() { env.close(); Dispatchers.resetMain() }

    private fun BindWalletViewModel.state(): BindWalletState? = (pageUiState.value as? UiState.Success)?.data

    @Test
    fun watchOnlyAddressIsBoundAfterThePairingStep() {
        env.ok("""{"chains":[{"key":"eth","name":"Ethereum","chain_type":"evm","chain_id":1}],"connect_types":[{"key":"wallet_connect","name":"WalletConnect"},{"key":"watch","name":"Watch"}]}""")
        val vm = BindWalletViewModel(env.repository, WalletConnectManager(env.context as Application), env.context, SavedStateHandle())
        vm.retryPage()
        env.request("/v2/user/wallet-options")
        env.await { vm.state()?.supportedNetworks?.size == 1 }

        vm.nextStep()
        env.await { vm.state()?.walletConnectUri?.startsWith("wc:") == true }
        vm.selectMethod(vm.state()!!.connectMethods.first { it.id == "watch" })
        vm.updateWatchInput("0xabc", "Mine")
        env.ok()
        vm.nextStep()
        val body = env.request("/v2/user/bind-wallet").body.readUtf8()
        assertTrue(body, body.contains("\"address\":\"0xabc\"") && body.contains("\"connect_type\":\"watch\"") && body.contains("\"wallet_name\":\"Mine\""))
        env.await { vm.state()?.showSuccessSheet == true }
    }
}
