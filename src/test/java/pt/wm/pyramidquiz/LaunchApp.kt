package pt.wm.pyramidquiz

import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches the manifest's launcher activity through App, with the
 * stand-in game server up, prints which activity shows and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun launch() {
        val runner = AppRunner()
        runner.launch()
        runner.idle(3_000)
        println("Showing: ${runner.top.javaClass.name}")
        val file = File("target/launch.png")
        runner.screenshot(runner.top, file)
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            JUnitCore.main(LaunchApp::class.java.name)
        }
    }
}
