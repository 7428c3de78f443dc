package pt.wm.pyramidquiz.views.fragments

import android.net.Uri

import com.bumptech.glide.Glide

import java.io.File

import pt.synotor.walkmebase.utils.FileCopy
import pt.wm.pyramidquiz.R

/**
 * A question with an image above its text. Fading the image in and out is done by
 * SuperQuestionFragment.
 */
class QuestionImageFragment : SuperQuestionFragment() {

    override val nameTag: String
        get() = TAG

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_with_image
    }

    /**
     * Runs for every question this screen shows, replaced ones included. GameActivity only opens
     * an image question once its local copy exists, so nothing is fetched here. Images bundled with
     * the app ("assets://…") are read from the assets.
     */
    override fun doExtraInit() {
        val imageView = binding.questionImageView ?: return
        val path = FileCopy.getImage(question?.image ?: return) ?: return
        val source: Any = if (path.startsWith("assets://")) Uri.parse(path.replace("assets://", "file:///android_asset/")) else File(path)
        Glide.with(this).load(source).into(imageView)
    }

    companion object {
        const val TAG = "questionImageFragment"
    }
}
