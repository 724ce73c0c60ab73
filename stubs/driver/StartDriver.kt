package com.dalvovex.wufang.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.dalvovex.wufang.MainActivity
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
 * Steps: tap TEXT (text, content description or testTag; exact match first, then part of a text; scrolled into
 * view first) · tapat X Y (a touch at pixel X,Y of the last screenshot, given to the top window) · type TEXT
 * (into the focused field, else the first field) · enter (the field's IME action) · scroll TEXT (scroll the largest
 * list of the top window until TEXT shows) · scroll down|up · back (a BACK key to the top window: dialog, sheet or
 * popup first, as a device's) · wait MS · show (print and shoot again). A DalvoVexToast shown during a step is
 * printed with it. The screenshot shows every window where it stands, as the screen does.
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
    // Filled from whatever thread posts a toast while a step runs.
    private val toasts = ConcurrentLinkedQueue<String>()

    @Test
    fun run() {
        // The toast host's own queue: a toast may come and go within a step (the test clock skips its delay). A
        // toast may be posted from any thread, so its text is read with the application, not the activity.
        val app = compose.activity.application
        CoroutineScope(Dispatchers.Unconfined).launch {
            DalvoVexToast.current.collect { it?.let { toasts += it.message.asString(app) } }
        }
        settle(settleMs * 2)
        report("start")
        val given = System.getProperty("start.steps")
        if (!given.isNullOrBlank()) {
            given.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::perform)
        } else {
            val file = System.getProperty("start.stepsFile") ?: return
            println("step> (tap TEXT | tapat X Y | type TEXT | enter | scroll TEXT|down|up | back | wait MS | show; end with Ctrl-D)")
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
                "tapat" -> arg.split(Regex("\\s+")).map { it.toFloat() }.let { (x, y) ->
                    val window = top().fetchSemanticsNode().positionOnScreen
                    top().performTouchInput { click(Offset(x, y) - window) }
                }
                "type" -> field().performTextInput(arg)
                "enter" -> field().performImeAction()
                "scroll" -> scroll(arg)
                "back" -> compose.runOnUiThread {
                    val view = (top().fetchSemanticsNode().root as ViewRootForTest).view.rootView
                    view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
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
            hasText(text) or hasContentDescription(text) or hasTestTag(text),
            hasText(text, substring = true, ignoreCase = true) or
                hasContentDescription(text, substring = true, ignoreCase = true),
        )
        for (matcher in matchers) {
            if (nodes(matcher).isEmpty()) continue
            val target = compose.onAllNodes(if (nodes(matcher and hasClickAction()).isNotEmpty()) matcher and hasClickAction() else matcher)[0]
            // Brought into its list's view first, so the touch lands on it and not on what is drawn there now.
            runCatching { target.performScrollTo() }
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

    private fun nodes(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher).fetchSemanticsNodes(atLeastOneRootRequired = false)

    /** The top window (the last root: a dialog, sheet or popup over the activity). */
    private fun top() = compose.onAllNodes(isRoot()).let { it[it.fetchSemanticsNodes().size - 1] }

    /** The largest scrollable node as shown (clipped) of the top window that has one: the page, not a tab row. */
    private fun scroll(arg: String) {
        val roots = nodes(isRoot()).map { it.root }
        val lists = nodes(hasScrollAction())
        val list = compose.onAllNodes(hasScrollAction())[lists.indices.maxWith(compareBy(
            { roots.indexOf(lists[it].root) }, { lists[it].boundsInRoot.run { width * height } }))]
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
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false)
        println("-- screen after '$step' --")
        generateSequence { toasts.poll() }.forEach { println("  [toast] $it") }
        roots.forEach { root -> texts(root).forEach { println("  $it") } }
        // One picture of the screen: each window (activity, then dialogs, sheets, popups) drawn where it stands.
        val file = File(out, "%02d-%s.png".format(shot, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        runCatching {
            val views = (listOf(compose.activity.window.decorView) + roots.map { (it.root as ViewRootForTest).view.rootView }).distinct()
            val bitmap = Bitmap.createBitmap(views[0].width, views[0].height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (view in views) {
                val at = IntArray(2).also(view::getLocationOnScreen)
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                view.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  [screenshot ${file.path}]")
        }.onFailure { println("  [no screenshot: ${it.message?.lineSequence()?.firstOrNull()}]") }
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
