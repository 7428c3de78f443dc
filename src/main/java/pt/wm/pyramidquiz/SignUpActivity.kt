/*
 * Collects a name, email and password, checks them on the device, and passes valid input to
 * SignUpTask. On success it sets LoginActivity.setDidSignUp(true) and closes. The shared
 * userInteractionOn flag is cleared when sign-up starts. Every path that leaves the screen open
 * sets it back: the no-internet popup's OK button, a failed check, or a failed task result. While
 * it is false, the terms link does nothing. refreshView supplies all visible text from localized
 * strings.
 */
package pt.wm.pyramidquiz

import android.os.Bundle
import android.util.Patterns
import android.view.View

import pt.synotor.api.enums.ErrorCode
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivitySignUpBinding
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.SignUpTask

class SignUpActivity : SuperActivity(), View.OnClickListener
{
    // Assigned in doPostCreateInit; being lateinit, reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: ActivitySignUpBinding

    override fun doPostCreateInit(savedInstanceState: Bundle?)
    {
        super.doPostCreateInit(savedInstanceState)
        // The layout must be inflated and set before setListeners runs, because the listeners are
        // attached to views held by this binding.
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
        // Cleared on each creation so that LoginActivity can see true only if this instance
        // finishes a sign-up.
        LoginActivity.setDidSignUp(false)
    }

    private fun setListeners()
    {
        binding.backButton.setOnClickListener(this)
        binding.signUpButton.setOnClickListener(this)
        binding.termsAndConditionsTextView.setOnClickListener(this)
    }

    // Labels, hints and the back button's content description are all set from localized strings
    // here.
    override fun refreshView()
    {
        super.refreshView()

        binding.screenTitleTextView.text = R.string.createUser.localize()
        binding.signUpButton.text = R.string.createUser.localize()
        binding.termsAndConditionsTextView.text = R.string.acceptTerms.localize()

        binding.nameEditText.hint = R.string.name.localize()
        binding.emailEditText.hint = R.string.email.localize()
        binding.passwordEditText.hint = R.string.password.localize()
        binding.confirmPasswordEditText.hint = R.string.confirmPassword.localize()
        binding.backButton.contentDescription = R.string.back.localize()
    }

    // A null view is ignored, and an id that matches no branch does nothing.
    override fun onClick(view: View?)
    {
        if (view == null)
            return

        when (view.id)
        {
            R.id.backButton -> this.doButtonBack()
            R.id.signUpButton -> this.doButtonSignUp()
            R.id.termsAndConditionsTextView -> this.doButtonTermsAndConditions()
        }
    }

    private fun doButtonTermsAndConditions()
    {
        // Ignored while a sign-up attempt or the offline popup is active, because
        // userInteractionOn is false then.
        if (!userInteractionOn)
            return

        Utils.openUrl(this@SignUpActivity, "https://legal.example/privacy-policy-terms-services/")
    }

    private fun doButtonSignUp()
    {
        // Cleared before any check, so that each exit path below has to turn it back on.
        userInteractionOn = false
        Utils.closeKeyboard(this)

        if (!TestConnection.test())
        {
            PopUp.show(this@SignUpActivity)
            PopUp.setMessage(R.string.errorNoInternet.localize())
            // Interaction comes back only when the popup's button is pressed, not when the popup
            // is shown.
            PopUp.setButtonTextAndListener(R.string.ok.localize(), { PopUp.hide() ; userInteractionOn = true }, 1)

            return
        }

        // Failures are collected in this flag instead of returning at the first one, so every bad
        // field is marked in a single tap.
        var signUpCanceled = false
        var name = binding.nameEditText.text.toString()
        val email = binding.emailEditText.text.toString()
        val password = binding.passwordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()

        // Errors from an earlier attempt are cleared first, so fields that are now valid lose
        // their message.
        binding.nameEditText.error = null
        binding.emailEditText.error = null
        binding.passwordEditText.error = null
        binding.confirmPasswordEditText.error = null

        if (!binding.termsAndConditionsCheckBox.isChecked)
        {
            // INVISIBLE, rather than GONE, keeps the label's space so the layout does not shift
            // when it appears.
            binding.emptyTermsAndConditionsTextView.visibility = View.VISIBLE
            signUpCanceled = true
        }
        else
            binding.emptyTermsAndConditionsTextView.visibility = View.INVISIBLE

        if (!Utils.isEmpty(name))
        {
            // remove trailing and leading spaces
            name = name.trim { it <= ' ' }
        }
        else
        {
            binding.nameEditText.error = R.string.fillAllFields.localize()
            signUpCanceled = true
        }

        if (Utils.isEmpty(email))
        {
            binding.emailEditText.error = R.string.fillAllFields.localize()
            signUpCanceled = true
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            binding.emailEditText.error = R.string.invalidEmail.localize()
            signUpCanceled = true
        }

        if (Utils.isEmpty(password))
        {
            binding.passwordEditText.error = R.string.fillAllFields.localize()
            signUpCanceled = true
        }

        if (Utils.isEmpty(confirmPassword))
        {
            binding.confirmPasswordEditText.error = R.string.fillAllFields.localize()
            signUpCanceled = true
        }

        // Mismatch is checked only when both fields are filled, so an empty field keeps its
        // fillAllFields message and does not get this one.
        if ((!Utils.isEmpty(password)) &&
            (!Utils.isEmpty(confirmPassword)) &&
            (password != confirmPassword))
        {
            binding.passwordEditText.error = R.string.differentPasswords.localize()
            binding.confirmPasswordEditText.error = R.string.differentPasswords.localize()
            signUpCanceled = true
        }

        if (signUpCanceled)
            // Any failed check re-enables input, and SignUpTask is started only when no field was
            // flagged.
            userInteractionOn = true
        else
        {
            // The trimmed name is sent, while the email and password go as typed; the callback's
            // first argument is ignored.
            SignUpTask.execute(this@SignUpActivity, name, email, password) { _, code ->

                // 20: the user already exists, which also counts as signed up
                if ((code == ErrorCode.SUCCESS.value()) || (code == 20))
                {
                    // The flag is set before finish so that the result is already recorded when
                    // this screen closes; any other code only re-enables input for a retry.
                    LoginActivity.setDidSignUp(true)
                    finish()
                }
                else
                    userInteractionOn = true
            }
        }
    }
}
