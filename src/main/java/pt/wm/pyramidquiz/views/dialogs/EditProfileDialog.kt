/*
 * Shows a dialog where the user edits their display name and picks an avatar (neutral, male,
 * female, or the letter/social image), writing the result into App.user. onBuildLayout fills the
 * fields from App.user and wires the listeners. Each avatar tap sets a one-hot group of flags and
 * calls setCurrentSelectedImage to move the highlight. Save trims and stores the name, then stores
 * the photo matching the flag set and schedules cancel(). When the closing animation ends, the
 * delegate receives hasChanges and realCancel() runs.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.ActivityEditProfileBinding
import pt.wm.pyramidquiz.getUserPreviousPhoto
import pt.wm.pyramidquiz.hasSocialLogin
import pt.wm.pyramidquiz.supers.App

/**
 * The !! throws a NullPointerException when the delegate or its activityContext is null, so
 * callers must pass a delegate with a live Activity.
 */
class EditProfileDialog(delegate: EditProfileDelegate?) :
    BaseDialog(delegate?.activityContext!!, R.style.modalDialogStyleMatchParent) {
    private lateinit var binding: ActivityEditProfileBinding

    private val _delegate: EditProfileDelegate? = delegate
    /**
     * Becomes true only after a save passes validation, and is the value reported to the delegate
     * on close.
     */
    private var hasChanges: Boolean = false
    private var hasImageChanges: Boolean = false
    /**
     * After any avatar tap exactly one of these five flags is 1. If no avatar was tapped they all
     * stay 0, and saving then leaves App.user.photo as it was.
     */
    private var isNeutral: Int = 0
    private var isMale: Int = 0
    private var isFemale: Int = 0
    private var isLetter: Int = 0
    private var isFacebook: Int = 0

    /**
     * Holds the last value passed to setCurrentSelectedImage.
     */
    private var selectedValue = ""

    override fun getLayoutId() = R.layout.activity_edit_profile

    override fun layout(): View {
        // binding is lateinit, so touching it before this runs throws
        // UninitializedPropertyAccessException.
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()
        // A tap on the backdrop reaches onClick, which matches no id there and so only hides the
        // keyboard and clears focus.
        rootView?.setOnClickListener(this)

        binding.popupTitleTextView.text = localize(R.string.editProfile)
        binding.saveButton.text = localize(R.string.save)
        binding.closeButton.contentDescription = localize(R.string.close)
        binding.userNameEditText.setText(App.user.name)

        binding.closeButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)

        // Runs on every layout pass and rounds the view into a circle once it has a size. For
        // example, a width of 120 gives a radius of 60. setCurrentSelectedImage reads this radius,
        // so a call made before layout sees 0.
        binding.userLetterImageView.viewTreeObserver.addOnGlobalLayoutListener {
            if (0 < binding.userLetterImageView.width && 0 < binding.userLetterImageView.height) {
                binding.userLetterImageView.cornerRadius = binding.userLetterImageView.width / 2f
            }
        }
        App.user.setImageToView(context, binding.userLetterImageView, true)
        // Highlights the stored photo without setting any flag. An empty photo highlights neutral,
        // and an unknown value highlights nothing.
        setCurrentSelectedImage(App.user.photo)

        binding.neutralImageView.setOnClickListener {
            isNeutral = 1
            isMale = 0
            isFemale = 0
            isLetter = 0
            isFacebook = 0

            setCurrentSelectedImage("neutral")
        }
        binding.maleImageView.setOnClickListener {
            isNeutral = 0
            isMale = 1
            isFemale = 0
            isLetter = 0
            isFacebook = 0

            setCurrentSelectedImage("male")
        }
        binding.femaleImageView.setOnClickListener {
            isNeutral = 0
            isMale = 0
            isFemale = 1
            isLetter = 0
            isFacebook = 0

            setCurrentSelectedImage("female")
        }
        binding.userLetterImageView.setOnClickListener {
            // The same view stands for "facebook" when a social login exists, otherwise for
            // "letters".
            val hasSocialLogin = PreferencesManager.hasSocialLogin()

            isNeutral = 0
            isMale = 0
            isFemale = 0
            isLetter = if (hasSocialLogin) 0 else 1
            isFacebook = if (hasSocialLogin) 1 else 0

            setCurrentSelectedImage(if (hasSocialLogin) "facebook" else "letters")
        }
    }

    private fun doButtonSaveProfile() {
        var hasErrors = false

        var userName: String = binding.userNameEditText.text.toString()

        // An empty name shows an error and returns before anything is written.
        if (!Utils.isEmpty(userName)) {
            // Strip leading and trailing characters with code <= 32 (whitespace and control characters)
            var start = 0
            // Example: "  Ann " gives start = 2, end = 4 and keeps "Ann". If every character is <= 32, start
            // passes end and the result is an empty string.
            var end = userName.length - 1
            var startFound = false
            while (start <= end) {
                val index = if (startFound) end else start
                val isTrimmable = userName[index].code <= 32
                if (!startFound) {
                    if (!isTrimmable) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!isTrimmable) {
                        break
                    } else {
                        end--
                    }
                }
            }
            userName = userName.subSequence(start, end + 1).toString()
        } else {
            binding.userNameEditText.setError(localize(R.string.fillAllFields))
            hasErrors = true
        }

        if (hasErrors) {
            return
        }

        // The name is stored and persisted before the photo.
        App.user.name = userName
        App.user.update()

        hasChanges = true
        // The cancel runs 100 ms later, so the photo branch below always finishes first.
        binding.userNameEditText.postDelayed({ cancel() }, 100)

        // The first flag equal to 1 wins. Each branch persists again through update().
        if (isNeutral == 1) {
            App.user.photo = "neutral"
            App.user.update()

            hasImageChanges = true
        } else if (isMale == 1) {
            App.user.photo = "male"
            App.user.update()

            hasImageChanges = true
        } else if (isFemale == 1) {
            App.user.photo = "female"
            App.user.update()

            hasImageChanges = true
        } else if (isLetter == 1) {
            App.user.photo = "letters"
            App.user.update()

            hasImageChanges = true
        } else if (isFacebook == 1) {
            App.user.photo = "facebook"
            App.user.update()

            hasImageChanges = true
        }
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posting defers the delegate callback and realCancel() to a later pass of the message
        // loop. Any exception is printed rather than propagated.
        rootView?.post(Runnable {
            try {
                _delegate?.onEditProfileClosed(hasChanges)
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onIsOpen() {}

    override fun onClick(view: View) {
        // Runs for every click, including ids not handled below.
        Utils.closeKeyboard(binding.userNameEditText.windowToken)
        binding.userNameEditText.clearFocus()
        when (view.id) {
            R.id.closeButton -> {
                // Discarding restores the photo from preferences. If that call returns null,
                // toString() stores the text "null".
                App.user.photo = PreferencesManager.getUserPreviousPhoto().toString()
                App.user.update()

                cancel()
            }
            R.id.saveButton -> doButtonSaveProfile()
        }
    }

    /**
     * The host supplies the Activity that owns the dialog and is told on close whether a save
     * happened.
     */
    interface EditProfileDelegate {
        val activityContext: Activity?
        fun onEditProfileClosed(hasChanges: Boolean)
    }

    /**
     * Builds a new drawable on each call, with stroke and fill in the same colour. Its radius is
     * the avatar's radius plus the extra-small margin, so the highlight rounds a little wider than
     * the circle. Exactly one of the four views gets it, and the others lose their background
     * through resource 0. A value matching no branch leaves every background unchanged.
     */
    private fun setCurrentSelectedImage(selectedValue: String) {
        this.selectedValue = selectedValue

        val selectionBackground = GradientDrawable()
        selectionBackground.setStroke(context.resources.getDimensionPixelSize(R.dimen.marginPaddingExtraExtraSmall),
                colorForId(R.color.strokeFlagColor))
        selectionBackground.setColor(colorForId(R.color.strokeFlagColor))
        selectionBackground.cornerRadius = binding.userLetterImageView.cornerRadius + context.resources.getDimensionPixelSize(R.dimen.marginPaddingExtraExtraSmall)

        when (this.selectedValue) {
            "", "neutral" -> {
                binding.neutralImageView.setBackground(selectionBackground)
                binding.maleImageView.setBackgroundResource(0)
                binding.femaleImageView.setBackgroundResource(0)
                binding.userLetterImageView.setBackgroundResource(0)
            }
            "male" -> {
                binding.neutralImageView.setBackgroundResource(0)
                binding.maleImageView.setBackground(selectionBackground)
                binding.femaleImageView.setBackgroundResource(0)
                binding.userLetterImageView.setBackgroundResource(0)
            }
            "female" -> {
                binding.neutralImageView.setBackgroundResource(0)
                binding.maleImageView.setBackgroundResource(0)
                binding.femaleImageView.setBackground(selectionBackground)
                binding.userLetterImageView.setBackgroundResource(0)
            }
            "facebook", "letters" -> {
                binding.neutralImageView.setBackgroundResource(0)
                binding.maleImageView.setBackgroundResource(0)
                binding.femaleImageView.setBackgroundResource(0)
                binding.userLetterImageView.setBackground(selectionBackground)
            }
        }
    }
}
