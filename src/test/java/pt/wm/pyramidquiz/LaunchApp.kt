package pt.wm.pyramidquiz

import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the manifest's launcher activity through App, with the
 * stand-in game server up, prints which activity shows and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun launch() {
        AppRunner.startServer()
        val (splash, next) = AppRunner.launch()
        println("Started: ${splash.javaClass.name}")
        val shown = AppRunner.start<android.app.Activity>(next)
        AppRunner.idleUntil(3_000) { false }
        println("Showing: ${shown.javaClass.name}")
        val file = File("target/launch.png")
        AppRunner.screenshot(shown, file)
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            JUnitCore.main(LaunchApp::class.java.name)
        }
    }
}
