/*
 * Settings screen that shows and stores the user's music, sound, vibration, image-question,
 * country and app-language choices, mostly through PreferencesManager. doPostCreateInit inflates
 * the binding and registers this activity as click listener and toggle delegate, so every tap goes
 * to onClick and every toggle change goes to onButtonStateChanged. refreshView copies localized
 * texts and stored preferences into the views and builds the language grid. The grid reads the
 * companion LANGUAGES list, which every instance shares. Tapping a flag changes the language,
 * recreates the database, updates the shortcut and sends a notification.
 */
package pt.wm.pyramidquiz

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ybs.countrypicker.Country
import com.ybs.countrypicker.CountryPicker
import java.util.Locale
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.databinding.ActivitySettingsBinding
import pt.wm.pyramidquiz.managers.WMShortcutManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.views.extended.StatefulImageButton

class SettingsActivity : SuperActivity(), View.OnClickListener,
    StatefulImageButton.OnButtonStateChanged {

    /**
     * Pairs a key from PreferencesManager.SUPPORTED_LANGUAGES with the label shown for it in the
     * grid.
     */
    class Language(val key: String, val name: String)
    companion object {
        /**
         * Filled only while empty, so the names keep the localization active at the first build
         * for as long as the class stays loaded.
         */
        private val LANGUAGES = ArrayList<Language>()
    }

    /**
     * Set in doPostCreateInit; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding

    /* Override Functions */
    /** Add here any other Screen Specific Init procedure  */
    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)
        // Must come before setListeners, which reaches every view through this binding.
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
    }

    private fun setListeners() {
        binding.apply {
            backButton.setOnClickListener(this@SettingsActivity)
            musicButton.setOnClickListener(this@SettingsActivity)
            soundsButton.setOnClickListener(this@SettingsActivity)
            vibrationButton.setOnClickListener(this@SettingsActivity)
            rateButton.setOnClickListener(this@SettingsActivity)
            supportButton.setOnClickListener(this@SettingsActivity)
            dataPreferencesButton.setOnClickListener(this@SettingsActivity)
            questionsWithImagesYesButton.setOnClickListener(this@SettingsActivity)
            questionsWithImagesNoButton.setOnClickListener(this@SettingsActivity)
            countryTitleTextView.setOnClickListener(this@SettingsActivity)
            countrySelectedTextView.setOnClickListener(this@SettingsActivity)
            countryFlagEditImageView.setOnClickListener(this@SettingsActivity)

            // Toggle changes reach onButtonStateChanged through this delegate; onClick has no
            // branch for these three ids.
            musicButton.setDelegate(this@SettingsActivity)
            soundsButton.setDelegate(this@SettingsActivity)
            vibrationButton.setDelegate(this@SettingsActivity)
        }
    }

    override fun refreshView() {
        binding.apply {
            countryTitleTextView.text = localize(R.string.yourCountry)
            screenTitleTextView.text = localize(R.string.settings)
            questionsWithImagesTitleTextView.text = localize(R.string.questionsWithImages)
            questionsWithImagesYesButton.text = localize(R.string.yes)
            questionsWithImagesNoButton.text = localize(R.string.no)
            rateButton.text = localize(R.string.rate)
            supportButton.text = localize(R.string.support)
            dataPreferencesButton.text = localize(R.string.termsAndConditions)
            backButton.contentDescription = localize(R.string.back)

            // Exactly one of the two buttons is green: when images are allowed Yes is green and No
            // is gray, otherwise the reverse.
            PreferencesManager.apply {
                val imagesAllowed = canUseImageQuestions()
                questionsWithImagesYesButton.setBackgroundResource(if (imagesAllowed) R.drawable.button_green else R.drawable.button_settings_gray)
                questionsWithImagesNoButton.setBackgroundResource(if (imagesAllowed) R.drawable.button_settings_gray else R.drawable.button_green)
            }

            soundsButton.setChecked(PreferencesManager.canPlaySound(), false)
            musicButton.setChecked(PreferencesManager.canPlayMusic(), false)
            vibrationButton.setChecked(PreferencesManager.canVibrate(), false)
            buildLanguageSection()
        }
        // The stored ISO code is looked up again on each refresh, and the country's name and flag
        // resource fill the two views.
        val myCountry = Country.getCountryByISO(PreferencesManager.userCountry)
        binding.countrySelectedTextView.text = myCountry.name
        binding.countryFlagSelectedImageView.setImageResource(myCountry.flag)
    }

    private fun openCountryPicker() {
        // The picker is titled with the same localized text as the country label.
        val picker = CountryPicker.newInstance(localize(R.string.yourCountry))
        picker.show(supportFragmentManager, "COUNTRY_PICKER")

        // A pick updates the label and flag right away and stores the ISO code, so the next
        // refreshView shows the same country.
        picker.setListener { name: String, code: String, dialCode: String?, flagDrawableResID: Int ->
            picker.onStop()
            binding.countrySelectedTextView.text = name
            binding.countryFlagSelectedImageView.setImageResource(flagDrawableResID)
            PreferencesManager.userCountry = code // Country ISO code
        }
    }

    /* On Click Listeners */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.backButton -> {
                doButtonBack()
            }
            R.id.dataPreferencesButton -> {
                doButtonTermsAndConditions()
            }
            R.id.supportButton -> {
                doButtonFeedback()
            }
            R.id.rateButton -> {
                doButtonRate()
            }
            // The title, the selected name and the edit icon all open the same picker.
            R.id.countryTitleTextView, R.id.countrySelectedTextView, R.id.countryFlagEditImageView -> {
                openCountryPicker()
            }
        }
    }
    /* Custom Button Click Events */
    private fun doButtonTermsAndConditions() {
        Utils.openUrl(this, "https://company.example/privacy-policy-terms-services/")
    }
    private fun doButtonFeedback() {
        // The subject is the app name and the localized support word joined by " - ".
        var subject = localize(R.string.appName) + " - " + localize(R.string.support)

            var versionName = "NaN"
            var versionCode: String
            // Each package lookup has its own try, so a failure leaves "NaN" for that value only.
            try {
                versionCode = "" + packageManager.getPackageInfo(packageName, 0).versionCode
            } catch (e: Exception) {
                e.printStackTrace()
                versionCode = "NaN"
            }

            try {
                versionName = "" + packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
        var userId = "-"
        var userName = "-"

        // Without a login, both ID and name stay "-" in the body.
        if (PreferencesManager.hasLogin()) {
            userId = "" + PreferencesManager.userId
            userName = App.user.run {
                this.name
            }
        }
            // One "Label: value" line per fact, joined by " \n". The Premium line reads "Yes", or
            // "No" followed by four line breaks.
            val feedbackBody = "" +
                    "APP: " + localize(R.string.appName) +
                    " \n" +
                    "Model: " + Build.MANUFACTURER + " (" + Build.MODEL + ")" +
                    " \n" +
                    "OS Version: " + Build.VERSION.SDK_INT +
                    " \n" +
                    "Language: " + Locale.getDefault().displayLanguage +
                    " \n" +
                    "Country: " + this.resources.configuration.locale.displayCountry +
                    " \n" +
                    "App version: " + versionName +
                    " (${versionCode}) \n" +
                    "DB Version: " + PreferencesManager.onlineVersion +
                    " \n" +
                    "ID: " + userId +
                    " \n" +
                    "Name: " + userName +
                    " \n" +
                    "Premium: " + (if (PreferencesManager.isPremium()) "Yes" else "No\n\n\n\n")

        // ACTION_SEND wrapped in a chooser with no title. The recipient goes in as a one-element
        // array because EXTRA_EMAIL expects a String array.
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        i.putExtra(Intent.EXTRA_TEXT, feedbackBody)
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra("turn_music_off_please", true)
        i.type = "vnd.android.cursor.dir/email"
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val chooser = Intent.createChooser(i, null)
        startActivity(chooser)
    }

    /**
     * Each toggle writes its own preference with the new state; any other button id is ignored.
     */
    override fun onButtonStateChanged(button: StatefulImageButton, isChecked: Boolean) {
        when (button.id) {
            R.id.musicButton -> {
                PreferencesManager.setCanPlayMusic(isChecked)
            }
            R.id.soundsButton -> {
                PreferencesManager.setCanPlaySound(isChecked)
            }
            R.id.vibrationButton -> {
                PreferencesManager.setCanVibrate(isChecked)
            }
        }
    }
    private fun doButtonRate() {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    i.putExtra("turn_music_off_please", true)
    startActivity(i)
    }
    private fun buildLanguageSection() {
        // Once the adapter holds items, a rebind is enough: onBindViewHolder reruns checkLanguage
        // for each visible flag, and the method returns before rebuilding or scrolling.
        if (binding.languageGridView.adapter?.itemCount ?: 0 > 0) {
            binding.languageGridView.adapter?.notifyDataSetChanged()
            return
        }

        // Built once: each supported key gets a localized name, with any unknown key labelled as
        // English. The list is then sorted by key, so "br" comes before "de" and "us" is last.
        if (LANGUAGES.size == 0) {
            for (key in PreferencesManager.SUPPORTED_LANGUAGES) {
                val name = when (key) {
                    "de" -> localize(R.string.deutsch)
                    "it" -> localize(R.string.italian)
                    "pt" -> localize(R.string.portuguese)
                    "us" -> localize(R.string.american)
                    "fr" -> localize(R.string.french)
                    "es" -> localize(R.string.spanish)
                    "br" -> localize(R.string.brazilian)
                    else -> localize(R.string.english)
                }

                LANGUAGES.add(Language(key, name))
            }

            // Sort Languages
            LANGUAGES.sortWith { l1: Language, l2: Language -> l1.key.compareTo(l2.key) }
        }

        // The adapter holds the shared LANGUAGES list itself, so later changes to it show after
        // notifyDataSetChanged.
        if (binding.languageGridView.adapter == null)
            binding.languageGridView.adapter = RecyclerLanguageAdapter(LANGUAGES)
        else binding.languageGridView.adapter?.notifyDataSetChanged()

        // Finds the index of the key equal to the localized systemLanguage text. If none matches,
        // position falls back to 0.
        val systemLanguageLabel = localize(R.string.systemLanguage)
        var position = 0
        var found = false
        for (language in LANGUAGES) {
            if (language.key == systemLanguageLabel) {
                found = true
                break
            }
            position++
        }
        if (!found) position = 0
        // Scrolling is posted so it runs after the grid has laid out. Index 0 is already in view,
        // so it is skipped.
        binding.languageGridView.isFocusable = false
        // Scroll to the selected language
        if (position > 0) binding.languageGridView.post {
                binding.languageGridView.smoothScrollToPosition(position)
        }
    }

    /**
     * A null list counts as zero items in getItemCount, but binding and clicks index it with !!.
     */
    inner class RecyclerLanguageAdapter(val languages: ArrayList<Language>?) :
        RecyclerView.Adapter<RecyclerLanguageAdapter.ViewHolder>() {

        inner class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView),
            View.OnClickListener {
            /**
             * The flag image is looked up once, when the holder is created.
             */
            val buttonLang: ImageView = itemLayoutView.findViewById(R.id.languageFlagImageView)
            var item: Language? = null
            /**
             * Makes sure each holder adds its global-layout listener only once, even when the
             * holder is rebound many times.
             */
            var hasListener = false

            init {
                itemLayoutView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                try {
                        // adapterPosition is -1 while the holder is detached; the index then
                        // throws, and the catch below only prints the trace.
                        val key = languages!![adapterPosition].key
                        val systemLanguageLabel = localize(R.string.systemLanguage)
                        val shortLanguage = PreferencesManager.languageShort;
                        // Tapping the language already in use, or the entry matching the
                        // systemLanguage text, changes nothing.
                        if (key != systemLanguageLabel && key != shortLanguage) {
                            var code = ""
                            // Maps the key to a locale code. "es" becomes es_ES when
                            // originalLocale equals "es" ignoring case, otherwise es_MX; any
                            // unknown key becomes en_GB.
                            when (key) {
                                "de" -> code = "de_DE"
                                "it" -> code = "it_IT"
                                "pt" -> code = "pt_PT"
                                "us" -> code = "en_US"
                                "fr" -> code = "fr_FR"
                                "es" -> code = if (PreferencesManager.originalLocale.equals("es", true)) "es_ES" else "es_MX"
                                "br" -> code = "pt_BR"
                                else -> code = "en_GB"
                            }

                            // Inside apply, setLanguage resolves to PreferencesManager. The
                            // database rebuild, shortcut update and notification run after it, in
                            // that order.
                            PreferencesManager.apply {
                                setLanguage(code)
                                App.RecreateDB()

                                // Update Shortcut
                                WMShortcutManager.updateShortcut(this@SettingsActivity)

                                // Send Notification
                                WMNotificationManager.onGameInteraction()
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun getFlagForLanguage(key: String): Int {
            // Splits on "_" and drops trailing empty parts. The country is the part after the
            // first "_" if there is one, otherwise the whole key: "EN_US" gives "US" and "BR"
            // gives "BR". Any country not listed keeps the UK flag.
            val arr = key.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val country = if (arr.size > 1) arr[1] else key
            var resource = R.drawable.icn_flag_uk

            when (country) {
                "IT" -> resource = R.drawable.icn_flag_it
                "DE" -> resource = R.drawable.icn_flag_de
                "US" -> resource = R.drawable.icn_flag_en
                "FR" -> resource = R.drawable.icn_flag_fr
                "PT" -> resource = R.drawable.icn_flag_pt
                "ES" -> resource = R.drawable.icn_flag_es
                "BR" -> resource = R.drawable.icn_flag_br
                "EN" -> resource = R.drawable.icn_flag_uk
            }
            return resource
        }

        // Create new views
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val itemLayoutView = inflater.inflate(R.layout.item_settings_language, parent, false)
            return ViewHolder(itemLayoutView)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // item is set before checkLanguage, which returns early while item is null.
            val item = languages!![position]
            viewHolder.item = item
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            viewHolder.buttonLang.setImageResource(getFlagForLanguage(item.key.uppercase(Locale.ENGLISH)))
            viewHolder.buttonLang.contentDescription = item.name

            checkLanguage(viewHolder)
        }

        private fun checkLanguage(holder: ViewHolder?) {
            try {
                // A null holder or an unbound item is skipped without changes.
                if (holder == null || holder.item == null) return

                val systemLanguageLabel = localize(R.string.systemLanguage)
                val isSystemLanguage = holder.item!!.key == systemLanguageLabel

                // The entry whose key equals the systemLanguage text is disabled and gets a filled
                // strokeFlagColor border; every other entry stays enabled with a transparent
                // border.
                holder.buttonLang.isEnabled = isSystemLanguage == false
                holder.itemView.isEnabled = isSystemLanguage == false

                // A new drawable on every call keeps holders from sharing stroke and fill state.
                val border = GradientDrawable()

                border.setStroke(
                    resources.getDimensionPixelSize(R.dimen.marginPaddingSmall),
                    if (isSystemLanguage) ContextCompat.getColor(this@SettingsActivity, R.color.strokeFlagColor)
                    else Color.TRANSPARENT
                )

                border.setColor(
                    if (isSystemLanguage) ContextCompat.getColor(this@SettingsActivity, R.color.strokeFlagColor)
                    else Color.TRANSPARENT
                )

                holder.buttonLang.background = border

                // Re-check the selection state after each layout pass
                if (holder.hasListener == false) {
                    // The flag is re-checked after every global layout pass, so a holder rebound
                    // to another language gets its border updated.
                    holder.hasListener = true
                    holder.buttonLang.viewTreeObserver
                        .addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    checkLanguage(holder)
                                }
                            })
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            // Returns the list size, or 0 when the list is null.
            return if (languages == null) 0 else languages.size
        }
    }

    /**
     * Nothing happens when a toggle's touch ends.
     */
    override fun onButtonTouchEnd() {}
}
