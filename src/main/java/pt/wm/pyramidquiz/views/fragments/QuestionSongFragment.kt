/*
 * Plays a question's sound sample while two Lottie animations run alongside it. doInterfaceChanges
 * tints the sound animation and keeps both animations almost invisible until the question starts.
 * When the app is low on memory and the question has a playable sound, it asks GameActivity to
 * switch question instead. Playback and both animations start together when the entry animation
 * ends or the question resumes. They stop together when the question ends or is paused, and each
 * start resolves the sample location again through getSoundUrl.
 */
package pt.wm.pyramidquiz.views.fragments

import android.annotation.SuppressLint

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.FileCopy
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.MediaUtils
import pt.wm.pyramidquiz.GameActivity
import pt.wm.pyramidquiz.R

class QuestionSongFragment : SuperQuestionFragment() {
    private fun getSoundUrl(): String {
        var sUrl = question!!.sampleUrl!!
        sUrl = FileCopy.getSound(sUrl) ?: return ""
        if (sUrl == "apk")
            sUrl = "apk"
        else if (sUrl.contains("://") && sUrl.contains("assets://"))
            sUrl = sUrl.replace("assets://", "asset:///")
        else if (!sUrl.contains("://"))
            sUrl = "file:///$sUrl"

        return sUrl
    }

    @SuppressLint("RestrictedApi")
    override fun doInterfaceChanges(): Boolean {
        if (!super.doInterfaceChanges()) return false
        val context = activity ?: return false

        binding.questionSoundAnimationView?.speed = 2f
        binding.volumeIndicatorAnimationView?.speed = 0.5f

        binding.questionSoundAnimationView?.addValueCallback(
            KeyPath("Shape Layer 1", "Fill 1"),
            LottieProperty.COLOR,
            LottieValueCallback(
                ContextCompat.getColor(context, R.color.rankingButtonColor)
            )
        )

        // Until the question starts, both animations are cleared and held at near-zero alpha;
        // startMusic later resumes them.
        if (!hasStarted) {
            binding.questionSoundAnimationView?.clearAnimation()
            binding.questionSoundAnimationView?.alpha = 0.001f
            binding.volumeIndicatorAnimationView?.clearAnimation()
            binding.volumeIndicatorAnimationView?.alpha = 0.001f
        }

        val url = getSoundUrl()
        // An empty URL means there is no sound, so under low memory only questions that would play
        // something are swapped out.
        if (BaseApp.isRunningLowOnMemory() && url != "") {
            Log.e("Question", "Switch")
            (context as GameActivity).changeQuestion()
            return false
        }

        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_with_sound
    }

    override val nameTag: String get() {
        return "questionSongFragment"
    }

    override fun doExtraInit() {
        if (!hasStarted) {
            binding.questionSoundAnimationView?.alpha = 0.001f
            binding.volumeIndicatorAnimationView?.alpha = 0.001f
        }
    }

    private fun startMusic() {
        binding.questionSoundAnimationView?.resumeAnimation()
        binding.volumeIndicatorAnimationView?.resumeAnimation()
        MediaUtils.playMusic(getSoundUrl())
    }

    private fun stopMusic() {
        binding.questionSoundAnimationView?.pauseAnimation()
        binding.volumeIndicatorAnimationView?.pauseAnimation()
        MediaUtils.stopGameMusic()
    }

    override fun doExtraEndAnimation() {
        startMusic()
    }

    override fun doExtraEndQuestion() {
        stopMusic()
    }

    override fun onQuestionPaused() {
        stopMusic()
    }

    override fun onQuestionResumed() {
        startMusic()
    }

    companion object
}
