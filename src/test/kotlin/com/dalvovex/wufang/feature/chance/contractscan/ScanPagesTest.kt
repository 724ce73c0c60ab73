/*
 * Drives the contract scan and the token-approval scan pages under Robolectric, with canned JSON
 * per server path. Both pages get their chain list from ChainCache, which loads it from the
 * search-condition endpoint. The scan helper waits for that load, types an address and taps scan,
 * and the test then checks the form-encoded request and the drawn report. Both pages write to one
 * shared ScanHistoryCache, which each test reads back through its StateFlow to check the stored
 * entry.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dalvovex.wufang.data.repository.ChainCache
import com.dalvovex.wufang.data.repository.ScanHistoryCache
import com.dalvovex.wufang.feature.chance.ChanceScreen
import com.dalvovex.wufang.feature.chance.ChanceTestEnv
import com.dalvovex.wufang.feature.chance.authscan.AuthScanRoute
import com.dalvovex.wufang.feature.chance.authscan.AuthScanViewModel
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The contract security scan and the token-approval scan: chain from the server, scan request, report, local history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h2400dp")
class ScanPagesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = ChanceTestEnv()
    /**
     * Built per test on the same env, so the chain list comes from the path served before each
     * test.
     */
    private val chainCache = ChainCache(env.bed.context, env.chance)
    /**
     * Shared with the view models, so a finished scan can be read back from its history flow.
     */
    private val history = ScanHistoryCache(env.bed.context)

    /**
     * The only chain served is "eth-platform", which each scan request below sends as chain_id.
     */
    @Before
    fun serveChains() = env.serve("/config/search-condition?key=platform_id", """{"list":[{"value":"eth-platform","name":"Ethereum"}]}""")

    @After
    fun tearDown() {
        rule.waitForIdle()
        env.close()
    }

    /**
     * Waiting for the chain request first means the scan runs with a chain already selected.
     */
    private fun scan(address: String, button: String) {
        env.awaitRequest(rule, "GET /config/search-condition")
        rule.onNode(hasSetTextAction()).performTextInput(address)
        rule.onNodeWithText(button).performClick()
    }

    @Test
    fun contractScanShowsTheReportAndKeepsItInRecentScans() {
        env.serve(
            "/v2/contract/security-info",
            """{"risk_assessment":{"score":"30","desc":"Risky token"},"basic_info":[{"name":"Token Name","value":"Pepe"}],
               "risk_check":[{"name":"Honeypot","value":"0"},{"name":"Open source","value":"2"}]}""",
        )
        rule.setContent { ChanceScreen { ContractScanRoute(env.vm(ContractScanViewModel(chainCache, history, env.tools))) } }

        scan("0xabc", "chance_contract_scan_btn_scan")
        // The contract scan posts the chain and the typed address as form fields.
        env.awaitRequest(rule, "POST /v2/contract/security-info", "chain_id=eth-platform&contract_address=0xabc")
        // The score and description come straight from risk_assessment, and each risk check is
        // drawn by its name.
        env.shows(rule, "Risky token"); env.shows(rule, "Honeypot"); env.shows(rule, "30")
        // One history entry is expected, named from basic_info's Token Name, with the verdict and
        // danger count derived from the report.
        rule.waitUntil(10_000) { history.contractHistory.value.singleOrNull()?.let { it.name == "Pepe" && it.verdict == "Warn" && it.dangerCount == 1 } == true }
    }

    @Test
    fun approvalScanListsApprovalsFiltersByRiskAndRevokesLocally() {
        env.serve(
            "/v2/contract/approval-info",
            """{"list":[{"symbol":"USDT","approved_contract":"0xspender1","risk_type":3,"approval_hash":"h1"},
                        {"symbol":"DAI","approved_contract":"0xspender2","risk_type":1,"approval_hash":"h2"}]}""",
        )
        rule.setContent { ChanceScreen { AuthScanRoute(env.vm(AuthScanViewModel(chainCache, history, env.tools))) } }

        scan("0xwallet", "chance_auth_scan_btn_scan")
        // The approval scan posts the chain and the wallet address as form fields.
        env.awaitRequest(rule, "POST /v2/contract/approval-info", "chain_id=eth-platform&address=0xwallet")
        // No score is served here; 40 is the score the page derives for these two approvals, and
        // the same value is stored below.
        env.shows(rule, "USDT"); env.shows(rule, "DAI"); env.shows(rule, "40")
        rule.onNodeWithText("auth_scan_level_danger").performClick()
        // The danger filter keeps USDT (risk_type 3) and drops DAI (risk_type 1).
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("DAI")).fetchSemanticsNodes().isEmpty() }
        // Revoking is checked only by the revoked label on the page; no request for it is awaited.
        rule.onNodeWithText("auth_scan_revoke").performClick()
        env.shows(rule, "auth_scan_revoked")
        // The stored entry counts both approvals, not just the filtered one, and keeps the score
        // of 40.
        rule.waitUntil(10_000) { history.authHistory.value.singleOrNull()?.let { it.totalCount == 2 && it.score == 40 } == true }
    }
}
