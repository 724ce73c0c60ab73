/*
 * Runs a multi-step wallet binding page. A fetch loads chains, connection methods, wallet apps and
 * already bound wallets into a BindWalletState, and the user then moves from choosing options
 * (step 1) to pairing (step 2) to signing (step 3). Every state change goes through
 * updatePageData, which copies and republishes the current page data, so changes made before a
 * successful fetch are dropped. Pairing, QR refresh and watch-only submission run in helper
 * classes launched on viewModelScope with this view model passed in, and walletConnectManager
 * events are collected from init. connectedAddress, currentNonce and activeSessionTopic live in
 * SavedStateHandle, while isPreparingPairing and signatureTimeoutJob are in-memory guards shared
 * with those helpers.
 */
package com.dalvovex.wufang.feature.wallet.bind

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.viewmodel.DalvoVexPageContentViewModel
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, the wallet connection manager, the application context (used for
 * package queries and starting activities) and the SavedStateHandle. Unit as the second type
 * argument means the page carries no container data.
 */
@HiltViewModel
class BindWalletViewModel @Inject constructor(
    internal val userRepository: UserRepository,
    internal val walletConnectManager: WalletConnectManager,
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle
) : DalvoVexPageContentViewModel<BindWalletState, Unit>() {
    /**
     * Address of the wallet that completed pairing. Retrying a signature reads it and starts
     * pairing over when it is null or blank.
     */
    internal var connectedAddress: String?
        get() = savedStateHandle["connectedAddress"]
        set(value) { savedStateHandle["connectedAddress"] = value }

    /**
     * Nonce last fetched for signing. Reads as an empty string when nothing has been saved.
     */
    internal var currentNonce: String
        get() = savedStateHandle["currentNonce"] ?: ""
        set(value) { savedStateHandle["currentNonce"] = value }
    /**
     * Session topic passed to personalSign on retry. It is null when none is stored.
     */
    internal var activeSessionTopic: String?
        get() = savedStateHandle["activeSessionTopic"]
        set(value) { savedStateHandle["activeSessionTopic"] = value }

    /**
     * Stops a second pairing from starting while one is in flight. This class only ever sets it to
     * true.
     */
    internal var isPreparingPairing = false
    /**
     * Timer that turns a pending signature into a timeout error. Each retry cancels the old timer
     * before storing a new one, so only one runs at a time.
     */
    internal var signatureTimeoutJob: Job? = null

    init {
        // Starts collecting wallet events as soon as the view model is created, before any page
        // data exists.
        observeWalletEvents()
    }

    private fun observeWalletEvents() {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope. Each event goes to WalletEventCollector,
            // which gets this view model and so its internal members.
            walletConnectManager.events.collect(WalletEventCollector(this@BindWalletViewModel))
        }
    }

    /**
     * Builds the page from two repository calls. A failed options call sets the error state and
     * returns null. A failed wallet-list call is tolerated and only yields no bound wallets.
     */
    override suspend fun doFetchPage(): BindWalletState? {
        val walletOptions = when (val response = userRepository.getWalletOptions()) {
            is ApiResult.Success -> response.data
            is ApiResult.Error -> {
                toError(response.error)
                return null
            }
        }
        // Missing fields become empty strings. metaData joins network and level with a middle dot:
        // network "A" and level "B" give "A · B", and both null give " · ". Only a chainType of
        // exactly "evm" marks a chain as EVM.
        val chains = walletOptions.chains.orEmpty().map { dto ->
            SupportedChain(
                id = dto.key.orEmpty(),
                displayName = dto.name.orEmpty(),
                symbol = dto.symbol.orEmpty(),
                metaData = "${dto.network.orEmpty()} · ${dto.level.orEmpty()}",
                isEVM = dto.chainType == "evm",
                chainId = dto.chainId
            )
        }
        // Methods whose key or name is blank after trimming are dropped. If none remain, including
        // when the server sends none, three built-in methods are used instead: signature,
        // WalletConnect and watch-only.
        val methods = walletOptions.connectTypes
            .orEmpty()
            .mapNotNull { dto ->
                val key = dto.key?.trim()
                val name = dto.name?.trim()
                if (key.isNullOrBlank() || name.isNullOrBlank()) {
                    null
                } else {
                    ConnectMethod(
                        id = key,
                        displayName = name
                    )
                }
            }
            .ifEmpty {
                listOf(
                    ConnectMethod(id = "signature", displayName = "签名验证"),
                    ConnectMethod(id = "wallet_connect", displayName = "WalletConnect"),
                    ConnectMethod(id = "watch", displayName = "仅观察")
                )
            }
        // Browser wallets come before hardware wallets, so the default provider below is the first
        // browser wallet when one exists. Normalized package and scheme replace the server values
        // unless normalization returns null.
        val providers = walletOptions.browserWallets.orEmpty().map { dto ->
            val (normalizedPackage, normalizedScheme) = normalizeWalletPackageAndScheme(
                dto.key, dto.appPackage, dto.scheme
            )
            // Checks the normalized package and scheme first, then the server's raw values. A
            // match from either counts as installed.
            val isInstalled = isPackageInstalled(normalizedPackage, normalizedScheme) || isPackageInstalled(dto.appPackage, dto.scheme)
            WalletProvider(
                id = dto.key.orEmpty(),
                displayName = dto.name.orEmpty(),
                symbol = dto.symbol.orEmpty(),
                status = if (isInstalled) "已检测到" else "未安装",
                isRecommended = dto.recommended == 1,
                appPackage = normalizedPackage ?: dto.appPackage,
                scheme = normalizedScheme ?: dto.scheme,
                isInstalled = isInstalled,
                group = ProviderGroup.BROWSER
            )
        } + walletOptions.hardwareWallets.orEmpty().map { dto ->
            WalletProvider(
                id = dto.key.orEmpty(),
                displayName = dto.name.orEmpty(),
                symbol = dto.symbol.orEmpty(),
                status = dto.connectHint.orEmpty(),
                isRecommended = false,
                group = ProviderGroup.HARDWARE
            )
        }
        // A failed list request is treated as an empty list. A missing id becomes 0, and only
        // isPrimary "1" labels the primary wallet.
        val boundWallets = (userRepository.getWalletList() as? ApiResult.Success)?.data
            ?.list
            .orEmpty()
            .map { dto ->
                BoundWalletItem(
                    id = dto.id ?: 0L,
                    chainDisplayName = dto.chainName.orEmpty(),
                    meta = if (dto.isPrimary == "1") "主钱包" else "${dto.chainName.orEmpty()} 钱包",
                    walletName = dto.walletName.orEmpty(),
                    shortAddress = dto.shortAddress.orEmpty()
                )
            }
        // Each selection defaults to the first item of its list, or null when the list is empty.
        // connectedAddress is restored from SavedStateHandle, so an address obtained earlier
        // reappears after recreation.
        return BindWalletState(
            boundWallets = boundWallets,
            supportedNetworks = chains,
            connectMethods = methods,
            browserWallets = providers,
            selectedNetwork = chains.firstOrNull(),
            selectedMethod = methods.firstOrNull(),
            selectedProvider = providers.firstOrNull(),
            connectedAddress = connectedAddress
        )
    }

    /**
     * No container data is loaded for this page.
     */
    override suspend fun doFetchContainer() {
        return
    }

    /**
     * Applies transform to the current data and publishes the result as success. It does nothing
     * while no page has loaded.
     */
    internal fun updatePageData(transform: (BindWalletState) -> BindWalletState) {
        val current = currentData ?: return
        toSuccess(transform(current))
    }
    /**
     * 流程跳转：
     * Step 1 -> Step 2: 切换 UI 并生成配对码
     * Step 2: 提交观察钱包、提示扫码或发起连接
     * Step 3: 重试签名或重新唤醒钱包
     */

    fun nextStep() {
        val current = currentData ?: return
        // Taps are ignored while pairing is initializing or a signature is pending, so no second
        // request can start.
        if (
            current.connectStatus is WalletConnectStatus.Initializing ||
            current.connectStatus is WalletConnectStatus.RequestingSignature
        ) {
            WalletLogger.logStep("Flow", "nextStep ignored due to active loading state")
            return
        }
        // Any step other than 1 or 2 is handled as step 3.
        when (current.step) {
            1 -> {
                // Step 1 -> Step 2: 切换 UI，并准备配对
                updatePageData { it.copy(step = 2) }
                // A pairing URI is generated only when none exists yet, so moving back and forth
                // keeps the current code.
                if (current.walletConnectUri.isNullOrBlank()) {
                    preparePairingUriSilently()
                }
            }
            2 -> {
                // Step 2: 观察绑定、扫码提示 或 唤醒钱包
                if (current.selectedMethod.isWatchMode()) {
                    submitWatchWalletBinding()
                } else if (current.selectedMethod.isWalletConnectMode()) {
                    // WalletConnect 模式只提示扫码
                    showToast(UiText.Resource(R.string.wallet_scan_prompt))
                } else {
                    // Any other method, for example signature, goes to connectAndOpenWallet, which
                    // moves to step 3.
                    connectAndOpenWallet()
                }
            }
            else -> {
                // 签名失败时重试
                if (current.connectStatus is WalletConnectStatus.Error) {
                    // An Error status means the last signing failed, so a new nonce is fetched and
                    // signing is requested again.
                    retrySignatureWithFreshNonce()
                } else {
                    // 否则重新拉起钱包 App
                    openSelectedWalletApp()
                }
            }
        }
    }

    /**
     * Only checks that an address was typed. The submission runs in SubmitWatchWalletBinding with
     * the state snapshot taken here.
     */
    private fun submitWatchWalletBinding() {
        val current = currentData ?: return
        if (current.watchAddress.isNullOrBlank()) {
            showToast(UiText.Resource(R.string.wallet_enter_valid_address))
            return
        }

        viewModelScope.launch {
            SubmitWatchWalletBinding(current, this@BindWalletViewModel)()
        }
    }

    /**
     * Maps a wallet to a known app package and URL scheme by lowercase substring match on the key,
     * and for some branches on the package, checked top to bottom so the first match wins. A
     * supplied scheme always beats the built-in one. The built-in package replaces the supplied
     * one, except in one branch that keeps a supplied package and only defaults it when null.
     * Unmatched wallets keep both values unchanged, possibly null.
     */
    private fun normalizeWalletPackageAndScheme(key: String?, pkg: String?, scheme: String?): Pair<String?, String?> {
        val k = key.orEmpty().lowercase()
        val p = pkg.orEmpty().lowercase()
        
        return when {
            k.contains("coinbase") || p.contains("coinbase") || p.contains("toshi") ->
                "org.toshi" to (scheme ?: "cbwallet")
            k.contains("trust") || p.contains("trust") ->
                "com.wallet.crypto.trustapp" to (scheme ?: "trust")
            k.contains("bitget") || k.contains("bitkeep") || p.contains("bitget") ->
                "com.vsys.wallet" to (scheme ?: "bitkeep")
            k.contains("tokenpocket") || k.contains("tp") ->
                "vip.mytokenpocket" to (scheme ?: "tpoutside")
            k.contains("imtoken") ->
                "org.consenlabs.tokendance" to (scheme ?: "imtokenv2")
            k.contains("okx") || k.contains("okex") ->
                (pkg ?: "com.okinc.okex.gp") to (scheme ?: "okx")
            k.contains("metamask") ->
                "io.metamask" to (scheme ?: "metamask")
            k.contains("phantom") ->
                "app.phantom" to (scheme ?: "phantom")
            k.contains("rainbow") ->
                "me.rainbow" to (scheme ?: "rainbow")
            else -> pkg to scheme
        }
    }

    /**
     * While a signature is pending, the wallet is only brought forward, with no URI. Otherwise a
     * pairing URI is required, and a toast is shown when there is none.
     */
    fun openSelectedWalletApp() {
        val current = currentData ?: return
        val wcUri = current.walletConnectUri
        val provider = current.selectedProvider
        
        if (current.connectStatus is WalletConnectStatus.RequestingSignature) {
            // 如果正在签名，这里应该是重新拉起 App 的意思
            openWalletApp(provider, null) 
            return
        }
        
        // 有 URI 时打开钱包进行配对
        if (!wcUri.isNullOrBlank()) {
            openWalletApp(provider, wcUri)
        } else {
            showToast(UiText.Resource(R.string.wallet_no_valid_uri))
        }
    }

    internal fun openWalletApp(provider: WalletProvider?, wcUri: String?) {
        try {
            val pkg = provider?.appPackage?.trim()
            val scheme = provider?.scheme?.trim()
            val intents = mutableListOf<Intent>()

            // The URI is URL-encoded only for the query parameter of the scheme link. The other
            // two intents use it as is.
            if (!wcUri.isNullOrBlank()) {
                // 配对模式
                val encodedUri = URLEncoder.encode(wcUri, "UTF-8")
                Log.d("BindWallet", "openWalletApp (Pairing): provider=${provider?.displayName}, package=$pkg, scheme=$scheme")

                // 1. 特定包名 + 原始 URI
                if (!pkg.isNullOrBlank()) {
                    intents.add(Intent(Intent.ACTION_VIEW, Uri.parse(wcUri)).apply {
                        setPackage(pkg)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }

                // 2. Scheme 深链接
                if (!scheme.isNullOrBlank()) {
                    val cleanScheme = scheme.removeSuffix("://").removeSuffix(":")
                    // 常用的深链接格式：{scheme}://wc?uri={encodedUri}
                    val deepLink = "$cleanScheme://wc?uri=$encodedUri"
                    intents.add(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply {
                        if (!pkg.isNullOrBlank()) setPackage(pkg)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }

                // 3. 兜底：原始 URI 且不指定包名 (让系统选择)
                intents.add(Intent(Intent.ACTION_VIEW, Uri.parse(wcUri)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } else {
                // 唤醒模式
                Log.d("BindWallet", "openWalletApp (Wakeup): provider=${provider?.displayName}, package=$pkg, scheme=$scheme")

                // 1. 先尝试包名 LaunchIntent
                if (!pkg.isNullOrBlank()) {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity or is not visible. In that case this attempt is skipped.
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(pkg)?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (launchIntent != null) {
                        intents.add(launchIntent)
                    }
                }

                // 2. 尝试 Scheme 深链接（缺少 "://" 时补上）
                if (!scheme.isNullOrBlank()) {
                    val cleanScheme = if (scheme.contains("://")) scheme else "$scheme://"
                    intents.add(Intent(Intent.ACTION_VIEW, Uri.parse(cleanScheme)).apply {
                        if (!pkg.isNullOrBlank()) setPackage(pkg)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }

            var launched = false
            // A failure, such as no activity handling the intent, is logged and the next intent is
            // tried. The loop stops at the first success.
            for (intent in intents) {
                try {
                    context.startActivity(intent)
                    launched = true
                    Log.d("BindWallet", "Successfully launched intent: $intent")
                    break
                } catch (e: Exception) {
                    Log.w("BindWallet", "Failed to launch intent: $intent, error: ${e.message}")
                }
            }

            // The not-detected toast appears only when a URI was passed. A failed wake-up with a
            // null URI shows nothing beyond the logs.
            if (!launched && wcUri != null) {
                showToast(UiText.Resource(R.string.wallet_app_not_detected, listOf(provider?.displayName ?: "Wallet")))
            }
        } catch (e: Exception) {
            // Exceptions thrown outside the per-intent loop, such as from encoding or parsing, are
            // shown with their message.
            showToast(UiText.Resource(R.string.wallet_launch_failed, listOf(e.message ?: "")))
        }
    }

    private fun isPackageInstalled(packageName: String?, scheme: String? = null): Boolean {
        if (!packageName.isNullOrBlank()) {
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: Exception) {}
        }
        
        if (!scheme.isNullOrBlank()) {
            try {
                val cleanScheme = if (scheme.contains("://")) scheme else "$scheme://"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(cleanScheme))
                val resolveInfo = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolveInfo.isNotEmpty()) return true
            } catch (e: Exception) {}
        }
        
        return false
    }

    /**
     * The step never goes below 1. At step 1 the state is republished unchanged.
     */
    fun previousStep() {
        updatePageData { current ->
            if (current.step > 1) current.copy(step = current.step - 1) else current
        }
    }

    /**
     * The old URI is cleared first so no code for the previous network stays visible. If pairing
     * is already in progress, the call below returns early and the URI stays null.
     */
    fun selectChain(chain: SupportedChain) {
        updatePageData { it.copy(selectedNetwork = chain, walletConnectUri = null) }
        // 切换网络后清空旧配对码并重新生成
        preparePairingUriSilently()
    }

    /**
     * currentData is read after the update, so it already holds the new method. Pairing is
     * regenerated only when there is no URI and no QR load is running.
     */
    fun selectMethod(method: ConnectMethod) {
        updatePageData { it.copy(selectedMethod = method) }
        // 切换方式时检查数据状态
        currentData?.let { pageData ->
            if (pageData.walletConnectUri.isNullOrBlank() && !pageData.isLoadingQr) {
                preparePairingUriSilently()
            }
        }
    }

    fun selectProvider(provider: WalletProvider) {
        updatePageData { it.copy(selectedProvider = provider) }
    }

    /** 观察钱包的地址与名称输入。 */
    fun updateWatchInput(address: String, name: String) = updatePageData { it.copy(watchAddress = address, watchName = name) }

    fun openHelpSheet() = updatePageData { it.copy(showHelpSheet = true) }
    fun closeHelpSheet() = updatePageData { it.copy(showHelpSheet = false) }
    fun openSuccessSheet() = updatePageData { it.copy(showSuccessSheet = true) }
    fun closeSuccessSheet() = updatePageData { it.copy(showSuccessSheet = false) }

    /**
     * 后台生成 Pairing 码
     */
    private fun preparePairingUriSilently() {
        // Returns early when pairing is already in flight, no page has loaded, or no network is
        // selected, because the selected network must be passed to the generator.
        if (isPreparingPairing) return
        val current = currentData ?: return
        val selectedNetwork = current.selectedNetwork ?: return
        val provider = current.selectedProvider
        
        // The flag and the loading QR with Initializing status are set before launching, so
        // nextStep and connectAndOpenWallet ignore taps from this point on.
        isPreparingPairing = true
        WalletLogger.logStep("Step 2", "preparePairingUriSilently started")
        updatePageData {
            it.copy(
                isLoadingQr = true,
                connectStatus = WalletConnectStatus.Initializing
            )
        }
        viewModelScope.launch {
            // The helper gets the network and provider captured now, so later selection changes do
            // not affect this run.
            PreparePairingUriSilently(selectedNetwork, this@BindWalletViewModel, provider)()
        }
    }

    /**
     * 进入 Step 3：用已有的 Pairing 链接打开钱包 App，没有时生成新的链接
     */
    fun connectAndOpenWallet() {
        val current = currentData ?: return
        // Same guard as nextStep, since this is also public and can be called directly.
        if (
            current.connectStatus is WalletConnectStatus.Initializing ||
            current.connectStatus is WalletConnectStatus.RequestingSignature
        ) {
            WalletLogger.logStep("Flow", "connectAndOpenWallet ignored due to active loading state")
            return
        }
        val provider = current.selectedProvider
        
        // 进入 Step 3
        updatePageData { it.copy(step = 3) }
        
        // Step 3 is set before either branch, even if nothing is launched below. With an existing
        // URI and a chosen provider the wallet opens at once. Otherwise a new URI is generated
        // through connectAndOpenWalletFlow.
        if (!current.walletConnectUri.isNullOrBlank() && provider != null) {
            WalletLogger.logStep("Step 3", "connectAndOpenWallet using existing URI")
            openWalletApp(provider, current.walletConnectUri)
        } else {
            // Unlike preparePairingUriSilently, this path does not set isLoadingQr or the
            // Initializing status before launching.
            if (isPreparingPairing) {
                WalletLogger.logStep("Flow", "connectAndOpenWallet ignored because pairing is already preparing")
                return
            }
            val selectedNetwork = current.selectedNetwork
            if (selectedNetwork != null) {
                isPreparingPairing = true
                WalletLogger.logStep("Step 2", "connectAndOpenWallet generating new URI")
                viewModelScope.launch {
                    connectAndOpenWalletFlow(selectedNetwork, provider)
                }
            }
        }
    }

    /**
     * Not guarded by isPreparingPairing or the connect status. It only marks the QR as loading and
     * hands off to RefreshQrCode with the current network and provider.
     */
    fun refreshQrCode() {
        val current = currentData ?: return
        val selectedNetwork = current.selectedNetwork ?: return
        val provider = current.selectedProvider
        updatePageData { it.copy(isLoadingQr = true) }
        viewModelScope.launch {
            RefreshQrCode(selectedNetwork, this@BindWalletViewModel, provider)()
        }
    }
    

    /**
     * 失败后重试签名 (Step 3 专用，刷新 Nonce 和 重新请求)
     */
    fun retrySignatureWithFreshNonce() {
        val current = currentData ?: return
        if (
            current.connectStatus is WalletConnectStatus.Initializing ||
            current.connectStatus is WalletConnectStatus.RequestingSignature
        ) {
            WalletLogger.logStep("Flow", "retrySignatureWithFreshNonce ignored due to active loading state")
            return
        }
        // The address comes from SavedStateHandle. Without it there is nothing to sign for, so
        // pairing starts over.
        val address = connectedAddress
        if (address.isNullOrBlank()) {
            // 没有已连接地址时重新生成配对码
            WalletLogger.logStep("Flow", "Address is blank during retry, recreating pairing URI")
            preparePairingUriSilently()
            return
        }
        
        val selectedNetwork = current.selectedNetwork
        val provider = current.selectedProvider
        // The chain is sent as "eip155:<chainId>": chainId 5 gives "eip155:5". A missing network
        // or chainId falls back to "eip155:1".
        val chainId = selectedNetwork?.chainId?.let { "eip155:$it" } ?: "eip155:1"
        
        WalletLogger.logStep("Step 3 (Retry)", "Retrying signature with fresh nonce")
        viewModelScope.launch {
            try {
                // The status moves to Initializing first, so repeated taps are ignored while the
                // nonce is fetched.
                updatePageData {
                    it.copy(
                        connectStatus = WalletConnectStatus.Initializing
                    )
                }
                // The nonce is requested for this address and the selected network's id, which is
                // empty when no network is selected.
                val response = userRepository.getWalletNonce(address, selectedNetwork?.id.orEmpty())
                val nonceDto = when (response) {
                    is ApiResult.Success -> response.data
                    is ApiResult.Error -> {
                        WalletLogger.logStep("Step 3 (Retry Fail)", "Failed to fetch fresh nonce: ${response.error}")
                        updatePageData {
                            it.copy(
                                connectStatus = WalletConnectStatus.Error(
                                    UiText.Resource(R.string.wallet_get_nonce_failed)
                                )
                            )
                        }
                        return@launch
                    }
                }
                val nonce = nonceDto.nonce.orEmpty()
                // Stored in SavedStateHandle so the nonce is still there after recreation.
                currentNonce = nonce
                WalletLogger.logStep("Step 3.1 (Retry)", "Fresh nonce fetched: $nonce")
                updatePageData {
                    it.copy(
                        connectStatus = WalletConnectStatus.RequestingSignature
                    )
                }
                
                // 1. 发起签名请求并重新开始超时计时
                walletConnectManager.personalSign(nonce, address, chainId, activeSessionTopic)
                // Each retry cancels the previous timer and starts a 300,000 ms (five-minute) one.
                // On expiry it sets an error only if the status is still RequestingSignature, so a
                // signing that already finished or failed is left alone.
                signatureTimeoutJob?.cancel()
                signatureTimeoutJob = viewModelScope.launch {
                    delay(300_000L)
                    if (currentData?.connectStatus is WalletConnectStatus.RequestingSignature) {
                        updatePageData {
                            it.copy(
                                connectStatus = WalletConnectStatus.Error(
                                    UiText.Resource(R.string.wallet_signature_timeout)
                                )
                            )
                        }
                    }
                }
                
                // 2. 唤醒钱包 (非 WC 模式)
                if (!current.selectedMethod.isWalletConnectMode() && provider != null) {
                    WalletLogger.logStep("Step 5.3 (Retry)", "Waking up wallet app for retry signature")
                    openWalletApp(provider, null)
                }
                
            } catch (e: Exception) {
                // Any exception, including one from personalSign, ends in an Error status carrying
                // its message or a fallback text.
                WalletLogger.logStep("Step 5.4 (Retry Error)", "Retry signature exception: ${e.message}")
                updatePageData {
                    it.copy(
                        connectStatus = WalletConnectStatus.Error(
                            UiText.Dynamic(e.message ?: "重试签名失败")
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the message and clears it after 1,800 ms, but only if it is still the same message, so
     * an older timer never cuts a newer toast short.
     */
    fun showToast(message: UiText) {
        updatePageData { it.copy(toastMessage = message) }
        viewModelScope.launch {
            delay(1800)
            updatePageData { current ->
                if (current.toastMessage == message) current.copy(toastMessage = null) else current
            }
        }
    }

    /**
     * Convenience overload that wraps raw text as UiText.Dynamic.
     */
    fun showToast(message: String) {
        showToast(UiText.Dynamic(message))
    }
}
