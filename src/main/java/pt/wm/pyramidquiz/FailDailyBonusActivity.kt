/*
 * Shows a pop-up whose title, message and green-button text come from localized string resources.
 * doPostCreateInit inflates the layout and registers this activity as the click listener for both
 * close buttons, and each click goes back.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import pt.synotor.walkmebase.localize
import pt.wm.pyramidquiz.databinding.PopUpDailyFailBinding
import pt.wm.pyramidquiz.supers.SuperActivity

class FailDailyBonusActivity : SuperActivity(), View.OnClickListener {

    private lateinit var binding: PopUpDailyFailBinding

    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)

        // refreshView reads binding, so it must not run before this assignment, or the lateinit
        // property throws.
        binding = PopUpDailyFailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
    }

    private fun setListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.closeButtonGreen.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        super.refreshView()
        binding.popupMessageTextView.text = R.string.notThisTimeDescription.localize()
        binding.popupTitleTextView.text = R.string.notThisTime.localize()
        binding.closeButtonGreen.text = R.string.close.localize()
    }

    override fun onClick(v: View?) {
        // Both buttons lead to the same back action, and a null view or any other id does nothing.
        when (v?.id) {
            R.id.closeButton -> doButtonBack()
            R.id.closeButtonGreen -> doButtonBack()
        }
    }
}
