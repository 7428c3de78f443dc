package pt.synotor.walkmebase.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import pt.synotor.walkmebase.R
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp

/**
 * Sound effects by name (loaded once through BaseApp.initSounds), the background music, the music
 * of a sound question and the final screen's music. Effects follow the sound option, the three
 * musics the music option.
 */
object MediaUtils {

    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<String, Int>()
    private var bgPlayer: MediaPlayer? = null
    private var gamePlayer: MediaPlayer? = null
    private var finalPlayer: MediaPlayer? = null

    private fun sounds(): SoundPool {
        soundPool?.let { return it }
        val pool = SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        soundPool = pool
        BaseApp.initSounds(soundIds, pool)
        return pool
    }

    /**
     * Plays the effect loaded under this name and returns its stream id (0 when nothing plays).
     * A looping effect plays until cancelSound.
     */
    fun play(name: String, priority: Int = 1, loop: Boolean = false): Int {
        if (!PreferencesManager.canPlaySound()) return 0
        val pool = sounds()
        val id = soundIds[name] ?: return 0
        return pool.play(id, 1f, 1f, priority, if (loop) -1 else 0, 1f)
    }

    fun cancelSound(streamId: Int) {
        if (streamId != 0) soundPool?.stop(streamId)
    }

    fun playPopUpOpen() {
        play("popUpOpen")
    }

    fun playPopUpClose() {
        play("popUpClose")
    }

    private fun startMusic(player: () -> MediaPlayer?): MediaPlayer? {
        if (!PreferencesManager.canPlayMusic()) return null
        return try {
            player()?.apply {
                isLooping = true
                start()
            }
        } catch (e: Exception) {
            Log.e("MediaUtils", "Music failed: ${e.message}")
            null
        }
    }

    private fun stop(player: MediaPlayer?) {
        try {
            player?.stop()
        } catch (e: Exception) {
        } finally {
            player?.release()
        }
    }

    /**
     * Starts the app's background music unless it is already playing.
     */
    fun playBg() {
        if (bgPlayer != null) return
        bgPlayer = startMusic { MediaPlayer.create(BaseApp.context, BaseApp.gameMusic()) }
    }

    fun stopBg() {
        stop(bgPlayer)
        bgPlayer = null
    }

    /**
     * Plays a sound question's music from a file:/// or asset:/// url.
     */
    fun playMusic(url: String) {
        stopGameMusic()
        gamePlayer = startMusic {
            MediaPlayer().apply {
                try {
                    if (url.startsWith("asset:///")) {
                        BaseApp.context.assets.openFd(url.removePrefix("asset:///")).use { fd ->
                            setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        }
                    } else {
                        setDataSource(BaseApp.context, Uri.parse(url))
                    }
                    prepare()
                } catch (e: Exception) {
                    release()
                    throw e
                }
            }
        }
    }

    fun stopGameMusic() {
        stop(gamePlayer)
        gamePlayer = null
    }

    fun playFinalMusic() {
        stopFinalMusic()
        finalPlayer = startMusic { MediaPlayer.create(BaseApp.context, R.raw.music_final) }
    }

    fun stopFinalMusic() {
        stop(finalPlayer)
        finalPlayer = null
    }
}
