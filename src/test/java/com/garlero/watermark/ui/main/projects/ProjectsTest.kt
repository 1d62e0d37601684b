package com.garlero.watermark.ui.main.projects

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.garlero.watermark.data.db.TomarkDbConverters
import com.garlero.watermark.data.db.TomarkProjectDbEntity
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J40, J6, J7, J8 from TomarkMainActivity: leaving the editor saves a project (or discards it), the
 * Projects tab lists the saved ones, reopens one as saved, renames and deletes them. The composition
 * runs on a StandardTestDispatcher so that, as on a phone, the exit dialog's save resumes on the main
 * thread after the thumbnail is written on IO.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class ProjectsTest {
    private val jobs = EditorJobs(StandardTestDispatcher())
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    /**
     * App time passes until [done]: the compose clock, then the main looper with a frame for every
     * window (a new dialog's window gets its first layout only from a frame, which waitForIdle alone
     * never runs here), then Compose settles.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            rule.mainClock.advanceTimeBy(100)
            TomarkRun.settle(100)
            rule.waitForIdle()
            if (done()) return
        }
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun dialogShows() = rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty()
    private fun onMainScreen() = shows("My project") && !dialogShows()

    /** The rows of the projects DB, read through the app's projects VM. */
    private fun rows(): List<TomarkProjectDbEntity> = runBlocking {
        ViewModelProvider(rule.activity)[TomarkProjectsVM::class.java].getAllProjects().first()
    }

    /** The projects table as stored: id, title, thumbPath, resourcePath, stage JSON, UI state JSON. */
    private fun table(): List<List<String?>> =
        SQLiteDatabase.openDatabase(jobs.app.getDatabasePath("tomark-projects.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT id, title, thumbPath, resourcePath, stage, editorUIState FROM TomarkProjectDbEntity", null).use { c ->
                generateSequence { if (c.moveToNext()) (0 until 6).map(c::getString) else null }.toList()
            }
        }

    private operator fun <T> List<T>.component6() = this[5]

    /** The reopened editor's UI state, as its VM holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun editorUiState(): ToMarkEditorVM.UIState = (ToMarkEditorVM::class.java.getDeclaredField("uiState_")
        .apply { isAccessible = true }.get(jobs.editorVm()) as kotlinx.coroutines.flow.StateFlow<ToMarkEditorVM.UIState>).value

    private fun uiJson(state: ToMarkEditorVM.UIState?) = TomarkDbConverters().movieContextToString(state)

    /** The project's cell shows its thumbnail file: a pixel near the top centre matches the PNG's. */
    private fun thumbnailShows(project: TomarkProjectDbEntity): Boolean {
        val cell = rule.onNodeWithContentDescription(project.title).fetchSemanticsNode().boundsInRoot
        val root = rule.activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val thumb = BitmapFactory.decodeFile(project.thumbPath)
        val want = thumb.getPixel(thumb.width / 2, thumb.height / 10)
        val got = screen.getPixel(cell.center.x.toInt(), (cell.top + cell.height / 10).toInt())
        return listOf(16, 8, 0).all { abs((want shr it and 255) - (got shr it and 255)) <= 12 }
    }

    /** The system back in the editor; returns whether the exit dialog asked. */
    private fun back(): Boolean {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { dialogShows() || onMainScreen() }
        return dialogShows()
    }

    /** "My project" → gallery photo [photo] → the editor → back → the dialog → Save; the stage JSON saved. */
    private fun saveNewProject(photo: Int, template: String? = null): String {
        jobs.openEditorOnPhoto(photo)
        template?.let {
            val before = jobs.stage().saveJson()
            rule.onNodeWithText(it).performClick()
            waitUntil { jobs.stage().saveJson() != before }
        }
        rule.onNodeWithText("Settings").performClick()
        waitUntil { true }
        val stage = jobs.stage().saveJson()
        assertTrue(back())
        rule.onNodeWithText("Save").performClick()
        waitUntil(::onMainScreen)
        return stage
    }

    @Test
    fun j40_j6_leavingTheEditorSavesOrDiscards_aSavedProjectReopensAsSaved() {
        // Delete in the dialog: the editor closes, no row.
        jobs.openEditorOnPhoto(2)
        assertTrue(back())
        rule.onNodeWithText("Delete").performClick()
        waitUntil(::onMainScreen)
        assertEquals(emptyList<TomarkProjectDbEntity>(), rows())

        // Save: template C2 on photo 3, Settings tab open.
        val stage = saveNewProject(3, "C2")
        val row = rows().single()
        val (id, title, thumbPath, media, stageJson, uiStateJson) = table().single()
        assertEquals(listOf(row.id, "Project 1", "content://media/external/images/media/2"), listOf(id, title, media))
        assertEquals(stage, stageJson)
        assertEquals(stage, row.stage!!.saveJson())
        val uiState = TomarkDbConverters().stringToMovieContext(uiStateJson)!!
        assertEquals("SETTINGS", uiState.panelsConfig.currentEditorMode.name)
        assertEquals(media, uiState.videoPath)
        assertTrue(File(thumbPath!!).readBytes().copyOf(4).contentEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())))
        val thumb = BitmapFactory.decodeFile(thumbPath)
        assertEquals(4f / 3, thumb.width / thumb.height.toFloat(), 0.02f)
        waitUntil { shows("Project 1") }
        jobs.screenshot("projects-listed")

        // J6: tap its thumbnail → the editor on the saved stage and UI state; back closes without asking.
        rule.onNodeWithContentDescription("Project 1").performClick()
        waitUntil { runCatching { jobs.editorVm().initedWithProject }.getOrDefault(false) && shows("Templates") }
        waitUntil { runCatching { jobs.stage().saveJson() == stage }.getOrDefault(false) }
        jobs.screenshot("projects-reopened")
        assertEquals(stage, jobs.stage().saveJson())
        assertEquals(uiStateJson, uiJson(editorUiState()))
        assertFalse(back())
        assertTrue(onMainScreen())
        assertEquals(listOf(row.id), rows().map { it.id })
    }

    @Test
    fun j7_j8_theItemMenuRenamesAndDeletesProjects() {
        saveNewProject(3)
        saveNewProject(2)
        waitUntil { shows("Project 1") && shows("Project 2") }
        val (first, second) = rows()
        assertEquals(listOf("Project 1", "Project 2"), listOf(first.title, second.title))
        waitUntil { listOf(first, second).all(::thumbnailShows) }
        assertTrue(listOf(first, second).all(::thumbnailShows))

        fun menu(action: String) {
            rule.onAllNodesWithContentDescription("project menu")[1].performClick()
            waitUntil { shows(action) }
            rule.onNodeWithText(action).performClick()
            waitUntil { true }
        }
        fun title() = rows().single { it.id == second.id }.title

        /** Item menu → Rename → the name dialog: types [name] (null: cancels) and confirms. */
        fun rename(name: String?) {
            menu("Rename")
            if (name != null) {
                TomarkRun.nodesOnScreen().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(name))
                TomarkRun.settle(300)
            }
            TomarkRun.click(if (name == null) "إلغاء" else "استمرار")
            waitUntil { !dialogShows() }
        }

        // J7: cancel changes nothing; a name renames; an empty name is passed on as typed.
        rename(null)
        assertEquals("Project 2", title())
        rename("Holiday")
        waitUntil { shows("Holiday") }
        assertEquals("Holiday", title())
        assertFalse(shows("Project 2"))
        rename("")
        waitUntil { !shows("Holiday") }
        assertEquals("", title())
        jobs.screenshot("projects-renamed")

        // J8: delete it; the first stays.
        menu("Delete")
        waitUntil { rows().size == 1 }
        assertEquals(listOf(first.id), rows().map { it.id })
        waitUntil { rule.onAllNodesWithContentDescription("project menu").fetchSemanticsNodes().size == 1 }
        assertTrue(shows("Project 1"))
    }
}
