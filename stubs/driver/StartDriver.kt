package com.dalvovex.wufang.start

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.dalvovex.wufang.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start driver. It does the device's part and nothing more: Robolectric starts the app from its real
 * Application (DalvoVexApplication, Hilt-injected) and MainActivity as the manifest declares them, this class
 * performs the user's steps on the screen, and after each step prints the texts the screen shows and saves a
 * screenshot PNG. The servers the app talks to are the stand-ins of stubs/servers, which stubs/start.sh starts and
 * points the app's settings at. Nothing here answers for the app or its servers.
 *
 * Run by stubs/start.sh (Maven profile "start"). System properties:
 * - start.steps: steps separated by ';' (e.g. "tap Skip;wait 2000;tap Market;back"); when absent, steps are read
 *   one a line from the file start.stepsFile, to which the start script appends what is typed, until the file
 *   start.stepsFile.end appears.
 * - start.out: folder for the screenshots (default target/start-shots); start.settleMs: time given to the app
 *   after each step (default 2000).
 * Steps: tap TEXT (text or content description; exact match first, then part of a text) · type TEXT (into the
 * focused field, else the first field) · scroll TEXT (scroll the first list until TEXT shows) · scroll down|up ·
 * back · wait MS · show (print and shoot again).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDriver {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val out = File(System.getProperty("start.out") ?: "target/start-shots").apply {
        // Each run's folder holds that run's screenshots only.
        mkdirs()
        listFiles { file -> file.name.endsWith(".png") }?.forEach { it.delete() }
    }
    private val settleMs = (System.getProperty("start.settleMs") ?: "2000").toLong()
    private var shot = 0

    @Test
    fun run() {
        settle(settleMs * 2)
        report("start")
        val given = System.getProperty("start.steps")
        if (!given.isNullOrBlank()) {
            given.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::perform)
        } else {
            val file = System.getProperty("start.stepsFile") ?: return
            println("step> (tap TEXT | type TEXT | scroll TEXT|down|up | back | wait MS | show; end with Ctrl-D)")
            typedSteps(File(file)).forEach {
                perform(it)
                println("step>")
            }
        }
    }

    /**
     * The lines the start script appends to file as they are typed; the sequence ends once FILE.end exists and
     * every line has been read.
     */
    private fun typedSteps(file: File): Sequence<String> = sequence {
        val end = File(file.path + ".end")
        val pending = StringBuilder()
        file.reader().use { reader ->
            val buffer = CharArray(4096)
            var ended = false
            while (true) {
                val read = reader.read(buffer)
                if (read > 0) {
                    pending.append(buffer, 0, read)
                    while (pending.contains('\n')) {
                        val line = pending.substring(0, pending.indexOf("\n")).trim()
                        pending.delete(0, pending.indexOf("\n") + 1)
                        if (line.isNotEmpty()) yield(line)
                    }
                } else if (ended) {
                    // One read after the end mark drained what was written before it.
                    pending.toString().trim().takeIf { it.isNotEmpty() }?.let { yield(it) }
                    return@sequence
                } else if (end.exists()) {
                    ended = true
                } else {
                    settle(200)
                }
            }
        }
    }

    private fun perform(step: String) {
        println("== step: $step")
        val verb = step.substringBefore(' ').lowercase()
        val arg = step.substringAfter(' ', "").trim()
        try {
            when (verb) {
                "tap" -> tap(arg)
                "type" -> field().performTextInput(arg)
                "scroll" -> scroll(arg)
                "back" -> compose.activity.onBackPressedDispatcher.onBackPressed()
                "wait" -> settle(arg.toLongOrNull() ?: settleMs)
                "show" -> Unit
                else -> println("unknown step '$step'")
            }
        } catch (e: Throwable) {
            // A step that finds nothing to act on is reported and the walk goes on, as a person would try again.
            println("step failed: ${e.javaClass.simpleName}: ${e.message?.lineSequence()?.firstOrNull()}")
        }
        settle(settleMs)
        report(step)
    }

    private fun tap(text: String) {
        val matchers = listOf(
            hasText(text) or hasContentDescription(text),
            hasText(text, substring = true, ignoreCase = true) or
                hasContentDescription(text, substring = true, ignoreCase = true),
        )
        for (matcher in matchers) {
            val nodes = compose.onAllNodes(matcher).fetchSemanticsNodes(atLeastOneRootRequired = false)
            if (nodes.isEmpty()) continue
            val clickable = compose.onAllNodes(matcher and hasClickAction())
                .fetchSemanticsNodes(atLeastOneRootRequired = false)
            val target = if (clickable.isNotEmpty()) {
                compose.onAllNodes(matcher and hasClickAction())[0]
            } else {
                compose.onAllNodes(matcher)[0]
            }
            target.performTouchInput { click() }
            return
        }
        error("no text '$text' on the screen")
    }

    private fun field(): SemanticsNodeInteraction {
        val focused = compose.onAllNodes(isFocused() and hasSetTextAction())
        return if (focused.fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()) {
            focused[0]
        } else {
            compose.onAllNodes(hasSetTextAction())[0]
        }
    }

    private fun scroll(arg: String) {
        val list = compose.onAllNodes(hasScrollAction())[0]
        when (arg.lowercase()) {
            "down" -> list.performTouchInput { swipeUp() }
            "up" -> list.performTouchInput { swipeDown() }
            else -> list.performScrollToNode(hasText(arg, substring = true, ignoreCase = true))
        }
    }

    /**
     * Lets real time pass (the app's network calls run on their own threads) while the main looper and the
     * Compose clock run the work they post.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            runCatching { compose.mainClock.advanceTimeBy(50) }
        }
        runCatching { compose.waitForIdle() }
    }

    private fun report(step: String) {
        shot++
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        val count = roots.fetchSemanticsNodes(atLeastOneRootRequired = false).size
        println("-- screen after '$step' --")
        for (i in 0 until count) {
            val root = roots[i]
            texts(root.fetchSemanticsNode()).forEach { println("  $it") }
            val name = "%02d-%s%s.png".format(shot, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40), if (i > 0) "-$i" else "")
            val file = File(out, name)
            runCatching {
                val bitmap = root.captureToImage().asAndroidBitmap()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  [screenshot ${file.path}]")
            }.onFailure { println("  [no screenshot: ${it.message?.lineSequence()?.firstOrNull()}]") }
        }
    }

    private fun texts(node: SemanticsNode): List<String> {
        val own = buildList {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { add("[field] ${it.text}") }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { add("($it)") }
        }.filter { it.isNotBlank() }
        return own + node.children.flatMap(::texts)
    }
}
