/*
 * Lets a user ask for a password recovery for an email address. Clicks reach onClick only while
 * user interaction is on; the recover button turns interaction off, checks the connection and the
 * email, then starts RecoverPasswordTask behind a LoadingDialog. The task's status is stored in
 * resultCode before the dialog is hidden, and onLoadingClose later reads it to either finish the
 * screen or show a popup message.
 */
package pt.wm.pyramidquiz

import android.os.Bundle
import android.util.Patterns
import android.view.View
import pt.synotor.api.enums.ErrorCode
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.LoadingDialog
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityRecoverPasswordBinding
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.RecoverPasswordTask

class RecoverPasswordActivity : SuperActivity(), View.OnClickListener, LoadingDialog.LoadingDialogDelegate {

    private lateinit var binding: ActivityRecoverPasswordBinding
    private var _dialog: LoadingDialog? = null
    /**
     * Starts as GENERAL_ERROR, so a close before any task status arrives shows the general error
     * message.
     */
    private var resultCode = ErrorCode.GENERAL_ERROR.value()

    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)
        binding = ActivityRecoverPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListeners()
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener(this)
        binding.recoverPasswordButton.setOnClickListener(this)
    }

    override fun refreshView() {
        super.refreshView()
        binding.screenTitleTextView.text = localize(R.string.recoverPassword)
        binding.recoverPasswordButton.text = localize(R.string.recoverPassword)
        binding.emailEditText.hint = localize(R.string.email)
        binding.backButton.contentDescription = localize(R.string.close)
    }

    override fun onClick(view: View?) {
        // Clicks are ignored while interaction is off, which stops a second request while one is
        // running.
        if (null != view && getUserInteractionOn()) {
            when (view.id) {
                R.id.backButton -> {
                    doButtonBack()
                }

                R.id.recoverPasswordButton -> {
                    doButtonRecoverPassword()
                }
            }
        }
    }

    private fun doButtonRecoverPassword() {
        // Interaction stays off until one of three paths turns it back on: the no-connection
        // popup's OK, a failed check, or onLoadingClose.
        setUserInteractionOn(false)
        Utils.closeKeyboard(this)
        //-- check for connection
        if (!TestConnection.test()) {
            PopUp.show(this)
            PopUp.setMessage(localize(R.string.errorNoInternet))
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                PopUp.hide()
                setUserInteractionOn(true)
            }, 1)
            return
        }
        //-------------------------
        // STEEP 0 - Check for completeness
        //-------------------------
        val email = binding.emailEditText.text.toString()
        // Clears the error left by an earlier attempt, so only the current result shows.
        binding.emailEditText.error = null

        // Emptiness is checked first, so a blank field shows fillAllFields rather than
        // invalidEmail, while "user" with no @ shows invalidEmail.
        val fail: Boolean = when {
            Utils.isEmpty(email) -> {
                binding.emailEditText.error = localize(R.string.fillAllFields)
                true
            }

            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                binding.emailEditText.error = localize(R.string.invalidEmail)
                true
            }

            else -> {
                false
            }
        }
        if (fail) {
            setUserInteractionOn(true)
        } else {
            //-------------------------
            // STEEP 1 - Recover password
            //-------------------------
            val dialog = LoadingDialog(this)
            _dialog = dialog
            dialog.showDialog(this)
            RecoverPasswordTask.execute(this, email) { status ->
                resultCode = status
                try {
                    // Only a SUCCESS status passes true to hide. Exceptions thrown while hiding
                    // are printed and swallowed, so the callback does not rethrow them.
                    _dialog?.hide(status == ErrorCode.SUCCESS.value())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * userCancel is not read here; the outcome depends only on resultCode.
     */
    override fun onLoadingClose(userCancel: Boolean) {
        setUserInteractionOn(true)
        if (resultCode == ErrorCode.SUCCESS.value()) {
            // finish runs 100 ms later through a view's post queue rather than at once.
            binding.screenTitleTextView.postDelayed({
                finish()
            }, 100)
        } else {
            PopUp.show(this)
            // INVALID_DATA and FACEBOOK_RECOVER_PASSWORD have their own messages. Any other
            // non-success code, including the initial GENERAL_ERROR, falls back to generalError.
            PopUp.setMessage(
                localize(
                    if (resultCode == ErrorCode.INVALID_DATA.value()) R.string.recoverPasswordError
                    else if (resultCode == ErrorCode.FACEBOOK_RECOVER_PASSWORD.value()) R.string.recoverPasswordFacebook
                    else R.string.generalError
                )
            )
            // This OK only hides the popup, since interaction was already turned back on above.
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                PopUp.hide()
            }, 1)
        }
    }
}
