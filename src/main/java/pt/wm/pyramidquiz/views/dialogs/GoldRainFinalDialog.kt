/*
 * Shows the end-of-round popup for the gold drop game: a title, a message with the won gold amount
 * in white bold, the user's gold total, and a main button that reads "try again" or "great"
 * depending on canWatchVideo. After the dialog's in-animation ends, doAnimation starts the
 * activity's gold animation, which flies gold from the character image to the user's total. Clicks
 * are ignored until that animation's completion lambda sets didAnimation. When the out-animation
 * finishes, the callback receives shouldTryRestart and realCancel follows.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.pixelSize
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.synotor.walkmebase.utils.MediaUtils
import pt.wm.pyramidquiz.GoldDropActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupGoldRainFinalBinding
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.utils.CustomTypefaceSpan

class GoldRainFinalDialog(
    private val activity: SuperActivity,
    private val canWatchVideo: Boolean,
    private val callback: ((Boolean) -> Unit)?
) : BaseDialog(
    activity, R.style.modalDialogStyleMatchParent80Dim
) {

    companion object {
        /**
         * Shared by every instance of this dialog: set true in onIsOpen and set false once the
         * out-animation has finished.
         */
        private var isOpen = false
    }

    /**
     * Passed to the callback on close; it becomes true only when watchVideoButton is clicked while
     * canWatchVideo is true.
     */
    private var shouldTryRestart = false

    override fun onIsOpen() {
        isOpen = true
    }

    private lateinit var binding: PopupGoldRainFinalBinding

    override fun layout(): View {
        binding = PopupGoldRainFinalBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()

        binding.popupTitleTextView.text = localize(R.string.timesUp)


        val wonGoldFormatted = formatNumber(GoldDropActivity.goldWon)

        val rawString = localize(R.string.youGotXGoldBars, wonGoldFormatted)
        val spannable = SpannableString(rawString)
        // highlight the won amount inside the message
        val index = spannable.indexOf(wonGoldFormatted)
        // The span covers exactly the formatted amount, found with indexOf; e.g. "1,250" found at
        // index 8 covers 8 to 13. INCLUSIVE_INCLUSIVE means text inserted at either edge also
        // takes the style.
        spannable.setSpan(
            ForegroundColorSpan(colorForId(R.color.whiteColor)),
            index,
            wonGoldFormatted.length + index,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The bold span is added only when the font resource loads; otherwise the amount gets only
        // the colour.
        val font: Typeface? = ResourcesCompat.getFont(context, R.font.avenir_next_bold)
        if (font != null) {
            spannable.setSpan(
                CustomTypefaceSpan(font),
                index,
                wonGoldFormatted.length + index,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }


        binding.popupMessageTextView.text = spannable
        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

        binding.watchVideoButton.text = localize(if (canWatchVideo){
            R.string.tryAgain
        } else R.string.great)

        binding.watchVideoButton.setOnClickListener(this)
        binding.notNow.text = localize(R.string.notNow)


        // With no retry offered, the not-now button is hidden but keeps its layout space, and the
        // main button's compound drawables are removed. Not-now gets a click listener only in the
        // retry case.
        if (!canWatchVideo){
            binding.notNow.visibility = View.INVISIBLE
            binding.watchVideoButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        }
        else binding.notNow.setOnClickListener(this)

    }

    /**
     * Makes sure the gold animation starts at most once, even if the in-animation hook fires
     * again.
     */
    private var didStartAnimation: Boolean = false
    override fun onDialogInAnimationFinished() {
        super.onDialogInAnimationFinished()

        if (!didStartAnimation) doAnimation()
    }

    /**
     * Set true when the gold animation completes, or at once when nothing was won; until then
     * onClick ignores taps.
     */
    private var didAnimation = false
    override fun onDialogOutAnimationFinished() {

        super.onDialogOutAnimationFinished()

        // The callback runs before realCancel. Exceptions are printed and swallowed, so they do
        // not leave this animation hook.
        try {
            isOpen = false
            callback?.invoke(shouldTryRestart)
            realCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun cancel() {
        super.cancel()
    }


    override fun onClick(view: View) {


        // Keeps the dialog open while the gold is still flying.
        if (!didAnimation) return

        super.onClick(view)
        // Only the main button with canWatchVideo asks for a restart; not-now leaves the flag
        // false.
        if (view.id == R.id.watchVideoButton && canWatchVideo) shouldTryRestart = true
        cancel()
    }

    private fun doAnimation() {

        if (didAnimation || didStartAnimation) return

        didStartAnimation = true

        // With zero or negative gold there is nothing to animate, so the buttons are enabled right
        // away.
        if (GoldDropActivity.goldWon <= 0L) {
            didAnimation = true
            return
        }

        val characterCrashImageView = binding.characterCrashImageView

        // The view's x and y are relative to its direct parent. The loop adds each ancestor's
        // offset until it reaches the decor view; e.g. an image at (20,40) in a parent at (10,100)
        // under the root gives (30,140).
        val start =  PointF(characterCrashImageView.x, characterCrashImageView.y)

        // accumulate parent offsets up to the decor view
        val root = window!!.decorView as ViewGroup
        var ancestor = binding.characterCrashImageView.parent as ViewGroup

        while (ancestor != root){
            start.x += ancestor.x
            start.y += ancestor.y
            ancestor = ancestor.parent as ViewGroup
        }

        pixelSize(R.dimen.imageGoldenBarsSizeLarge)

        // The first lambda sets didAnimation, which enables clicks; the second plays the "winGold"
        // sound. The start point and the image size give the origin of the flying gold.
        activity.doGoldAnimationFromPoint(
            window!!,
            binding.userTotalGoldImageView,
            start.x,
            start.y,
            binding.characterCrashImageView.width.toFloat(),
            binding.characterCrashImageView.height.toFloat(),
            binding.userTotalGoldTextView,
            GoldDropActivity.goldWon,
            {didAnimation = true},
            { MediaUtils.play("winGold") },
            null,
            useTextViewPosition = true,
            aboveUserGold = false,
            showFloatingValue = GoldDropActivity.goldWon,
            shouldAnimateFloatingAmount = false,
            shouldAddToDB = true
        )


    }

    /**
     * Returns the same layout that layout() inflates through the view binding.
     */
    override fun getLayoutId(): Int = R.layout.popup_gold_rain_final

}
