package com.dalvovex.wufang.start

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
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
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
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
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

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
 * Steps: tap TEXT (text, content description or testTag, the top window's first: exact match first, then part of
 * a text; brought into view through the page's own vertical scrolling first, else the step fails) · tapat X Y (a
 * touch at pixel X,Y of the last screenshot, given to the top window) · drag X1 Y1 X2 Y2 (press at X1,Y1, hold as a
 * long press does, move to X2,Y2 and release) · type TEXT (into the top window's focused field, else its first
 * field) · enter (the field's IME action) · scroll TEXT (scroll the largest list of the top window until TEXT shows)
 * · scroll down|up · back (a BACK key to the top window: dialog, sheet or popup first, as a device's) · wait MS ·
 * show (print and shoot again). As on a device, the compositions' effects resume on the main thread; an activity of
 * the app started for a result runs and its result goes back to the caller. A toast (DalvoVexToast or the
 * platform's) and an exception thrown while a step settles are printed with it. The screenshot shows every window
 * where it stands, as the screen does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDriver {
    /**
     * A device's runtime holds its JNI class references from the process's start; Robolectric's native graphics
     * looks them up on first use, and the app's image decoders doing that at once on their threads abort the
     * process ("JniConstants: Class not found: java/nio/ShortBuffer"). The first use is made here, before the app.
     */
    @get:Rule(order = 0)
    val jni = object : ExternalResource() {
        override fun before() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }

    @get:Rule(order = 1)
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
    private var platformToasts = 0
    /** The app's activity running for a result, with the intent that started it. */
    private var forResult: Pair<Intent, ActivityController<out Activity>>? = null

    @Test
    fun run() {
        // The toast host's own queue: a toast may come and go within a step (the test clock skips its delay). A
        // toast may be posted from any thread, so its text is read with the application, not the activity.
        val app = compose.activity.application
        CoroutineScope(Dispatchers.Unconfined).launch {
            DalvoVexToast.current.collect { it?.let { toasts += it.message.asString(app) } }
        }
        // An exception no coroutine catches ends the app on a device; kotlinx-coroutines-test's collector (internal)
        // keeps it for the run's end, so it is also printed when it is thrown.
        Class.forName("kotlinx.coroutines.test.internal.ExceptionCollector").let {
            it.getMethod("addOnExceptionCallback", Any::class.java, Function1::class.java)
                .invoke(it.getField("INSTANCE").get(null), this, { e: Throwable -> crashed(e) })
        }
        // The device's gallery: an image the app writes into MediaStore lands in the screenshot folder.
        for (id in 1L..99L) {
            shadowOf(app.contentResolver).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
            ) { File(out, "gallery-$id.png").outputStream() }
        }
        settle(settleMs * 2)
        report("start")
        val given = System.getProperty("start.steps")
        if (!given.isNullOrBlank()) {
            given.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::perform)
        } else {
            val file = System.getProperty("start.stepsFile") ?: return
            println("step> (tap TEXT | tapat X Y | drag X1 Y1 X2 Y2 | type TEXT | enter | scroll TEXT|down|up | back | wait MS | show; end with Ctrl-D)")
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
                "drag" -> arg.split(Regex("\\s+")).map { it.toFloat() }.let { (x1, y1, x2, y2) ->
                    val window = top().fetchSemanticsNode().positionOnScreen
                    drag(top(), Offset(x1, y1) - window, Offset(x2, y2) - window, hold = true)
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
        val target = find(text)
        // Brought into view through the page's own vertical scrolling first, so the touch lands on it and nowhere else.
        runCatching { target.performScrollTo() }
        for (i in 1..12) {
            val before = target.fetchSemanticsNode().takeIf { shown(target) == null }?.positionInRoot ?: break
            scrollToward(target.fetchSemanticsNode())
            if (target.fetchSemanticsNode().positionInRoot == before) break
        }
        val at = shown(target) ?: target.fetchSemanticsNode().let {
            error("'$text' cannot be brought into view (at ${it.boundsInRoot} of ${it.rootNode().boundsInRoot})")
        }
        byId(target.fetchSemanticsNode().rootNode().id).performTouchInput { click(at) }
    }

    /** The node with text, the top window's first: exact match, then part of a text; clickable first. */
    private fun find(text: String): SemanticsNodeInteraction {
        val matchers = listOf(
            hasText(text) or hasContentDescription(text) or hasTestTag(text),
            hasText(text, substring = true, ignoreCase = true) or
                hasContentDescription(text, substring = true, ignoreCase = true),
        )
        for (root in nodes(isRoot()).map { it.root }.reversed()) {
            for (matcher in matchers.flatMap { listOf(it and hasClickAction(), it) }) {
                nodes(matcher).firstOrNull { it.root == root }?.let { return byId(it.id) }
            }
        }
        error("no text '$text' on the screen")
    }

    /** The middle of what its window shows of the node, or null when it shows less than half of it. */
    private fun shown(node: SemanticsNodeInteraction): Offset? {
        val n = node.fetchSemanticsNode()
        val window = n.rootNode().boundsInRoot
        val seen = n.boundsInRoot.intersect(window)
        val half = minOf(n.size.height.toFloat(), window.height) / 2
        return if (seen.width > 0 && seen.height > 0 && seen.height >= half) seen.center else null
    }

    /** One drag of the nearest vertically scrolling node holding [node], toward it, as a finger scrolls the page. */
    private fun scrollToward(node: SemanticsNode) {
        val list = generateSequence(node.parent) { it.parent }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            ?: error("no vertical scroll holds the node")
        val area = list.boundsInRoot.intersect(node.rootNode().boundsInRoot)
        val below = node.positionInRoot.y > area.center.y
        val from = Offset(area.center.x, if (below) area.bottom - area.height / 10 else area.top + area.height / 10)
        val by = node.rootNode().boundsInRoot.height / 3
        drag(byId(node.rootNode().id), from, from + Offset(0f, if (below) -by else by), hold = false)
        settle(300)
    }

    /** Press, [hold] past the long-press timeout if asked, move in steps and release still (no fling). */
    private fun drag(root: SemanticsNodeInteraction, from: Offset, to: Offset, hold: Boolean) =
        root.performTouchInput {
            down(from)
            if (hold) advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            for (i in 1..10) moveTo(lerp(from, to, i / 10f))
            advanceEventTime(100)
            up()
        }

    private fun SemanticsNode.rootNode() = generateSequence(this) { it.parent }.last()

    private fun byId(id: Int) = compose.onNode(SemanticsMatcher("id $id") { it.id == id })

    /** The top window's focused field, else its first: the top window that has a field. */
    private fun field(): SemanticsNodeInteraction {
        val fields = nodes(hasSetTextAction())
        val roots = nodes(isRoot()).map { it.root }
        val top = fields.filter { it.root == fields.maxBy { roots.indexOf(it.root) }.root }
        return byId((top.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: top.first()).id)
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
     * Compose clock run the work they post. What throws there is printed, as a crash shows on a device.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // The main looper's clock moves with real time, as a device's does (the app's delayed posts come due).
            runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }.onFailure(::crashed)
            runCatching { compose.mainClock.advanceTimeBy(50) }.onFailure(::crashed)
            runCatching { device() }.onFailure(::crashed)
        }
        runCatching { compose.waitForIdle() }.onFailure(::crashed)
    }

    private fun crashed(e: Throwable) = e.stackTraceToString().lines().take(12).forEach { println("  [exception] $it") }

    /**
     * The device's part between steps: platform toasts are read, and an activity of the app's own (the manifest
     * declares it) that the app started for a result is run, and once it finishes its result goes back.
     */
    private fun device() {
        val shown = shadowOf(compose.activity.application).shownToasts
        shown.drop(platformToasts).forEach { toasts += ReflectionHelpers.getField<String>(shadowOf(it), "text") }
        platformToasts = shown.size
        forResult?.let { (request, started) ->
            val activity = started.get()
            if (!activity.isFinishing) return
            forResult = null
            if (!activity.isDestroyed) started.pause().stop().destroy()
            println("  [activity result] ${activity.javaClass.simpleName}: ${shadowOf(activity).resultCode}")
            shadowOf(compose.activity).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
        val next = shadowOf(compose.activity).nextStartedActivityForResult ?: return
        val info = compose.activity.packageManager.resolveActivity(next.intent, 0)?.activityInfo
        if (info?.packageName != compose.activity.packageName) {
            println("  [started for result, no activity of the app: ${next.intent}]")
            return
        }
        println("  [started for result] ${info.name}")
        val started = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), next.intent).create()
        if (started.get().isFinishing) started.destroy() else started.start().postCreate(null).resume().visible()
        forResult = next.intent to started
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
