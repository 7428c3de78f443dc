/*
 * Runs a daily bonus screen where the player uses a key to open one of six chained doors, each
 * hiding a different gold amount. On creation the six amounts are shuffled into the door labels. A
 * door click blows up its chains and fades out the other doors to show their dimmed prizes. It
 * then credits the chosen amount through an animated gold transfer that reads the number back from
 * the door's label. If a rewarded video is, or later becomes, available, a pulsing double-gold
 * button appears, and the ad callbacks use the door number stored in its tag to credit the same
 * amount a second time.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.synotor.wmads.WMAdManager
import com.synotor.wmads.interfaces.IWMRewardedAd

import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityDoorsBinding
import pt.wm.pyramidquiz.managers.SpecialBonusManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.views.animation.PopWithAlphaAnimator
import pt.wm.pyramidquiz.views.animation.PulseAnimation

import tyrantgit.explosionfield.ExplosionField

class DailyBonusActivity : SuperActivity(), View.OnClickListener, IWMRewardedAd
{
    companion object
    {
        // Six distinct amounts, one per door; initRandomPrizes shuffles this shared list in place,
        // so its order carries over between screen openings.
        private val GOLD_VALUES = arrayListOf(35L, 100L, 20L, 10L, 50L, 5L)
    }

    //uninitialized
    lateinit var binding: ActivityDoorsBinding
    // Handle to the endless pulse on the double-gold button, kept so the close button and the
    // ad-show callback can stop it; null while no pulse runs.
    var pulseAnimation: YoYo.YoYoString? = null


    //flags
    private var didWatchVideo = false


    //data
    private var canSelectKey = true


    // Inflates the layout before anything touches binding; every other method relies on binding,
    // so this must run first.
    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(savedInstanceState: Bundle?)
    {
        super.doPostCreateInit(savedInstanceState)

        binding = ActivityDoorsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are attached before prizes are dealt, but the door handlers only read prize
        // labels once a click arrives, so both are in place before any input.
        setListeners()
        initRandomPrizes()

        // canSelectKey starts true, so the double-gold button starts nearly invisible and
        // unclickable; it only becomes usable after a door is opened and a rewarded ad is found.
        binding.dailySpecialButton.alpha = if (canSelectKey) 0.00001f else 1f
        binding.dailySpecialButton.isClickable = !canSelectKey

        // Shows the current balance; doGoldAnimationFromPoint later updates this same text view as
        // gold arrives.
        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)
    }

    // Routes the close button, all six chain images and the double-gold button to onClick; the
    // door images themselves get no listener, only their chains.
    private fun setListeners()
    {
        binding.closeButton.setOnClickListener(this)
        binding.doorChainsImageView1.setOnClickListener(this)
        binding.doorChainsImageView2.setOnClickListener(this)
        binding.doorChainsImageView3.setOnClickListener(this)
        binding.doorChainsImageView4.setOnClickListener(this)
        binding.doorChainsImageView5.setOnClickListener(this)
        binding.doorChainsImageView6.setOnClickListener(this)

        binding.dailySpecialButton.setOnClickListener(this)
    }

    // Gives each of the six prize labels a different amount, formatted with a leading plus sign.
    @SuppressLint("SetTextI18n")
    private fun initRandomPrizes()
    {
        GOLD_VALUES.shuffle()
        val usedValues = mutableListOf<Long>()

        // Draws again until it gets an amount not yet used; the six values are distinct and each
        // draw rejects used ones, so after six draws every amount appears exactly once, and the
        // last label gets the one amount left.
        var value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView1.text = "+" + formatNumber(value)

        value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView2.text = "+" + formatNumber(value)

        value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView3.text = "+" + formatNumber(value)

        value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView4.text = "+" + formatNumber(value)

        value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView5.text = "+" + formatNumber(value)

        value = GOLD_VALUES.random()
        while (usedValues.contains(value)) value = GOLD_VALUES.random()
        usedValues.add(value)
        binding.dailyBonusTextView6.text = "+" + formatNumber(value)
    }

    // Re-applies localized texts and the key state; doButtonDoor calls it again after the chosen
    // door fades, so the key and the stars update once the key is spent.
    override fun refreshView()
    {
        super.refreshView()

        binding.popupTitleTextView.text = localize(R.string.youHaveTheKey)
        binding.popupMessageTextView.text = localize(R.string.selectOneDoor)
        binding.dailySpecialButton.text = localize(R.string.doubleGold)

        // A full key while a door can still be chosen, an empty key afterwards.
        binding.goldKeyImageView.setImageResource(if (canSelectKey) R.drawable.img_key else R.drawable.img_key_empty)

        binding.pyramidStarAnimation.setup(9, 0.6f, 0.1f, 0.9f, 0.3f, 0.75f)
        // The star animation runs only while the key is unused.
        binding.pyramidStarAnimation.setAnimating(canSelectKey)
    }

    // Ignores every click while userInteractionOn is false, which is the case during door
    // animations, gold transfers and video playback.
    override fun onClick(v: View?)
    {
        if (!userInteractionOn) return

        when (v?.id)
        {
            R.id.dailySpecialButton -> doButtonWatchVideo()
            R.id.closeButton ->
            {
                // Stops the endless pulse before leaving, so no repeating animation keeps running
                // on a view that is going away.
                pulseAnimation?.stop()
                pulseAnimation = null

                doButtonBack()
            }
            R.id.doorChainsImageView1 -> doButtonDoor(1)
            R.id.doorChainsImageView2 -> doButtonDoor(2)
            R.id.doorChainsImageView3 -> doButtonDoor(3)
            R.id.doorChainsImageView4 -> doButtonDoor(4)
            R.id.doorChainsImageView5 -> doButtonDoor(5)
            R.id.doorChainsImageView6 -> doButtonDoor(6)
        }
    }

    // Handles a door pick once per key: it spends the key, blocks input, animates the reveal and
    // finally credits gold through giveDailyBonusGold.
    private fun doButtonDoor(door: Int)
    {
        // canSelectKey is cleared below, so a second door click is ignored here even after
        // userInteractionOn is turned back on.
        if (!canSelectKey) return
        userInteractionOn = false
        canSelectKey = false

        // Records the play with SpecialBonusManager as soon as the key is spent, before any
        // animation runs.
        SpecialBonusManager.didPlay()
        MediaUtils.play("chest")

        // Attaches an explosion overlay to the window and shatters the chosen door's chain image
        // right away; the rest of the reveal waits one second.
        val explosionField = ExplosionField.attach2Window(this)
        val doorView = when (door)
        {
            1 -> binding.doorChainsImageView1
            2 -> binding.doorChainsImageView2
            3 -> binding.doorChainsImageView3
            4 -> binding.doorChainsImageView4
            5 -> binding.doorChainsImageView5
            else -> binding.doorChainsImageView6
        }
        explosionField.explode(doorView)

        // After 1000 ms each unchosen door fades its chain and door in 500 ms, and its prize
        // container fades in 1500 ms after that, giving a total of about 2.5 s from the click.
        binding.doorChainsImageView1.postDelayed(
            {
                if (door != 1)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView1)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView1)
                    // When the fade-in starts, the container is set transparent with dimmed
                    // contents and a dark box, so the unchosen prizes show as faded.
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer1.alpha = 0f
                            binding.dailyGoldBarsImageView1.alpha = 0.2f
                            binding.dailyBonusTextView1.alpha = 0.2f
                            binding.dailyGoldBarsContainer1.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer1)
                }
                if (door != 2)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView2)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView2)
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer2.alpha = 0f
                            binding.dailyGoldBarsImageView2.alpha = 0.2f
                            binding.dailyBonusTextView2.alpha = 0.2f
                            binding.dailyGoldBarsContainer2.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer2)
                }
                if (door != 3)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView3)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView3)
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer3.alpha = 0f
                            binding.dailyGoldBarsImageView3.alpha = 0.2f
                            binding.dailyBonusTextView3.alpha = 0.2f
                            binding.dailyGoldBarsContainer3.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer3)
                }
                if (door != 4)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView4)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView4)
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer4.alpha = 0f
                            binding.dailyGoldBarsImageView4.alpha = 0.2f
                            binding.dailyBonusTextView4.alpha = 0.2f
                            binding.dailyGoldBarsContainer4.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer4)
                }
                if (door != 5)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView5)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView5)
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer5.alpha = 0f
                            binding.dailyGoldBarsImageView5.alpha = 0.2f
                            binding.dailyBonusTextView5.alpha = 0.2f
                            binding.dailyGoldBarsContainer5.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer5)
                }
                if (door != 6)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorChainsImageView6)
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .playOn(binding.doorImageView6)
                    YoYo.with(Techniques.FadeIn).delay(1500).duration(500)
                        .onStart()
                        {
                            binding.dailyGoldBarsContainer6.alpha = 0f
                            binding.dailyGoldBarsImageView6.alpha = 0.2f
                            binding.dailyBonusTextView6.alpha = 0.2f
                            binding.dailyGoldBarsContainer6.setBackgroundResource(R.drawable.dark_blue_box)
                        }
                        .playOn(binding.dailyGoldBarsContainer6)
                }

                // Fades the chosen door 500 ms after the one-second wait; gold crediting starts
                // when this fade starts, and refreshView runs when it ends.
                YoYo.with(Techniques.FadeOut).delay(500).duration(500)
                    .onStart()
                    { giveDailyBonusGold(door) }
                    .onEnd()
                    {
                        refreshView()
                        MediaUtils.play("popUpClose")
                    }
                    .playOn(
                        when (door)
                        {
                            1 -> binding.doorImageView1
                            2 -> binding.doorImageView2
                            3 -> binding.doorImageView3
                            4 -> binding.doorImageView4
                            5 -> binding.doorImageView5
                            else -> binding.doorImageView6
                        }
                    )

                // Pops the chosen prize container in 1000 ms after the one-second wait, starting
                // from alpha 0 so it does not flash before the pop.
                YoYo.with(PopWithAlphaAnimator(500)).delay(1000).duration(500)
                    .onStart()
                    {
                        when (door)
                        {
                            1 -> binding.dailyGoldBarsContainer1
                            2 -> binding.dailyGoldBarsContainer2
                            3 -> binding.dailyGoldBarsContainer3
                            4 -> binding.dailyGoldBarsContainer4
                            5 -> binding.dailyGoldBarsContainer5
                            else -> binding.dailyGoldBarsContainer6
                        }.alpha = 0f
                    }
                    .onEnd()
                    { }
                    .playOn(
                        when (door)
                        {
                            1 -> binding.dailyGoldBarsContainer1
                            2 -> binding.dailyGoldBarsContainer2
                            3 -> binding.dailyGoldBarsContainer3
                            4 -> binding.dailyGoldBarsContainer4
                            5 -> binding.dailyGoldBarsContainer5
                            else -> binding.dailyGoldBarsContainer6
                        }
                    )

            }, 1000
        )

    }

    // Credits the amount shown on a door's label and animates gold bars from that label's image to
    // the player's total; with isDoubleGold it is the second credit that the rewarded video
    // unlocks.
    private fun giveDailyBonusGold(door: Int, isDoubleGold: Boolean = false)
    {
        val numberString = when (door)
        {
            1 -> binding.dailyBonusTextView1.text
            2 -> binding.dailyBonusTextView2.text
            3 -> binding.dailyBonusTextView3.text
            4 -> binding.dailyBonusTextView4.text
            5 -> binding.dailyBonusTextView5.text
            else -> binding.dailyBonusTextView6.text
        }
        val fromImage = when (door)
        {
            1 -> binding.dailyGoldBarsImageView1
            2 -> binding.dailyGoldBarsImageView2
            3 -> binding.dailyGoldBarsImageView3
            4 -> binding.dailyGoldBarsImageView4
            5 -> binding.dailyGoldBarsImageView5
            else -> binding.dailyGoldBarsImageView6
        }

        // Keeps only the digits of the label, so "+35" becomes 35; any separators that
        // formatNumber adds are dropped the same way.
        val number = StringBuilder().apply()
        {
            for (c in numberString) if (c.isDigit()) this.append(c)
        }.toString().toLong()

        // position of the image relative to the window's decor view
        val fromLoc = PointF(fromImage.x, fromImage.y)
        // Adds up the x and y of each ancestor until the decor view, turning the image's
        // parent-relative position into window coordinates; an image at (10, 20) inside a
        // container at (100, 300) that sits directly in the decor view ends up at (110, 320).
        var parent = fromImage.parent as ViewGroup
        while (parent != window.decorView)
        {
            fromLoc.x += parent.x
            fromLoc.y += parent.y
            parent = parent.parent as ViewGroup
        }

        // The first lambda is passed as the completion step and decides what follows the transfer;
        // the second plays the win sound.
        doGoldAnimationFromPoint(window,
            binding.userTotalGoldImageView,
            fromLoc.x, fromLoc.y,
            fromImage.width.toFloat(), fromImage.height.toFloat(),
            binding.userTotalGoldTextView,
            number,
            {
                // After the double credit the button fades out and stays unclickable, so the bonus
                // can be doubled only once.
                if (isDoubleGold)
                {
                    YoYo.with(Techniques.FadeOut).duration(500)
                        .onEnd()
                        {
                            binding.dailySpecialButton.isClickable = false
                            userInteractionOn = true
                        }
                        .playOn(binding.dailySpecialButton)
                }
                else if (WMAdManager.hasRewardedAd(this@DailyBonusActivity))
                {
                    // Stores the door number in the button's tag before it becomes clickable;
                    // onRewardedAdHide reads this tag to know which amount to credit again.
                    binding.dailySpecialButton.tag = door
                    YoYo.with(Techniques.FadeIn).duration(500)
                        .onEnd()
                        {
                            userInteractionOn = true
                            binding.dailySpecialButton.isClickable = true
                            pulseAnimation = YoYo.with(PulseAnimation(2000.0f)).duration(2000).repeat(-1)
                                .playOn(binding.dailySpecialButton)
                        }
                        .playOn(binding.dailySpecialButton)
                }
                else
                {
                    // With no rewarded ad ready, input comes back at once and polling starts, so
                    // the button can still appear later.
                    userInteractionOn = true
                    keepCheckingVideo(door)
                }
            },
            { MediaUtils.play("winGold") },
            useTextViewPosition = true, aboveUserGold = false, showFloatingValue = number, shouldAnimateFloatingAmount = false,
            analyticsString = "DAILY BONUS"
        )
    }

    // Polls every 500 ms until a rewarded ad is available, then reveals the double-gold button
    // exactly as giveDailyBonusGold does; it reschedules itself without limit.
    fun keepCheckingVideo(door: Int)
    {
        // Stops polling once isRunning() reports false, which ends the chain of posts.
        if (!isRunning()) return
        binding.dailySpecialButton.postDelayed(
            {
                if (WMAdManager.hasRewardedAd(this@DailyBonusActivity))
                {
                    binding.dailySpecialButton.tag = door
                    YoYo.with(Techniques.FadeIn).duration(500)
                        .onEnd()
                        {
                            userInteractionOn = true
                            binding.dailySpecialButton.isClickable = true
                            pulseAnimation = YoYo.with(PulseAnimation(2000.0f)).duration(2000).repeat(-1)
                                .playOn(binding.dailySpecialButton)
                        }
                        .playOn(binding.dailySpecialButton)
                }
                else
                {
                    keepCheckingVideo(door)
                }
            }, 500
        )
    }

    // Blocks input while the video is requested and hands VideoManager.watchVideo a lambda that
    // turns input back on.
    private fun doButtonWatchVideo()
    {
        userInteractionOn = false
        VideoManager.watchVideo(this, "DailyBonus", { userInteractionOn = true })
    }

    // Shows a general error popup whose OK button hides it and turns input back on, so a failed ad
    // does not leave the screen locked.
    override fun onRewardedAdError()
    {
        PopUp.show(this)
        PopUp.setMessage(localize(R.string.generalError))
        PopUp.setButtonTextAndListener(localize(R.string.ok),
            {
                PopUp.hide()
                userInteractionOn = true
            }, 1)
    }

    // Disables the button and stops its pulse while the ad is on screen.
    override fun onRewardedAdShow()
    {
        binding.dailySpecialButton.isClickable = false
        pulseAnimation?.stop()
        pulseAnimation = null
    }

    // Only sets the flag; the credit itself waits for onRewardedAdHide, so gold is animated after
    // the ad is gone.
    override fun onRewardedAdRewardGiven()
    {
        didWatchVideo = true
    }

    // Once the ad closes, it either grants the doubled gold or puts the button back as it was
    // before the ad.
    override fun onRewardedAdHide()
    {
        if (didWatchVideo)
        {
            // Switches to the UI thread before touching views, then waits 250 ms before starting
            // the gold animation.
            this.runOnUiThread()
            {
                binding.dailySpecialButton.postDelayed(
                    {
                        // Uses the tag set when the button was revealed, so the same door and the
                        // same amount are credited a second time.
                        giveDailyBonusGold(binding.dailySpecialButton.tag as Int, true)
                    }, 250
                )
            }
        }
        else
        {
            // No reward was given, so the button becomes clickable and pulses again, letting the
            // player retry.
            binding.dailySpecialButton.isClickable = true
            pulseAnimation = YoYo.with(PulseAnimation(2000.0f)).duration(2000).repeat(-1)
                .playOn(binding.dailySpecialButton)
            userInteractionOn = true
        }
    }

}
