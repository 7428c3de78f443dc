/*
 * Shows a full-screen dialog where the player picks one of nine quiz categories. Three of them
 * (music, movies, football) start locked and can be bought for 1000 gold bars. onBuildLayout fills
 * the texts and the lock state from GameManager.lockedThemes and routes every tap to onClick.
 * onClick maps the tapped view to a category number from 1 to 9. It then either saves the choice
 * and closes, or buys the category, plays an unlock animation and rebuilds the layout. When the
 * closing animation ends, the delegate receives the chosen action and category number.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.ActivityCategoriesBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.setSelectedGameCategory
import pt.wm.pyramidquiz.supers.App
import tyrantgit.explosionfield.ExplosionField

/**
 * Passes itself as the delegate to the UnlockedDialog and InAppDialog it opens, so those dialogs
 * can reach this dialog's gold views and window.
 */
class CategoryDialog(private val delegate: CategoryDialogDelegate) :
    BaseDialog(delegate.activityContext, R.style.modalDialogStyleMatchParent),
    UnlockedDialog.UnlockedDelegate, InAppDialog.InAppDelegate {
    /**
     * Forwards to the delegate, so this dialog and any dialog it opens use the same activity.
     */
    override val activityContext: Activity
        get() = delegate.activityContext

    /**
     * Assigns the lateinit binding; onBuildLayout and onClick read it, so they would throw if they
     * ran before this.
     */
    override fun layout(): View {
        binding = ActivityCategoriesBinding.inflate(layoutInflater)
        return binding.root
    }

    interface CategoryDialogDelegate {
        val activityContext: Activity
        /**
         * category is -1 when no category was chosen, otherwise 1 to 9; action is CLOSE unless a
         * category was started.
         */
        fun onCategoryDialogClosed(action: CategoryDialogAction?, category: Int)
    }

    private lateinit var binding: ActivityCategoriesBinding
    /**
     * Stays CLOSE unless onClick reaches the start branch, so any other dismissal reports CLOSE to
     * the delegate.
     */
    private var mSelectedAction: CategoryDialogAction = CategoryDialogAction.CLOSE
    /**
     * -1 means nothing chosen; 1–6 are the fixed categories and 7–9 are the lockable music, movies
     * and football.
     */
    private var _selectedCategory = -1
    /**
     * Turned off during the unlock animation so taps are ignored until the layout has been
     * rebuilt.
     */
    private var userInteraction = true

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posted to the root view so that the delegate is notified and the dialog is cancelled
        // after the current frame's work; any exception is printed and ignored.
        rootView?.post {
            try {
                mIsOpen = false
                delegate.onCategoryDialogClosed(mSelectedAction, _selectedCategory)
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    enum class CategoryDialogAction {
        START,
        CLOSE
    }

    companion object {
        /**
         * Lives in the companion object, so one flag is shared by all instances; it is reset to
         * false when a dialog finishes closing.
         */
        private var mIsOpen = false
    }

    override fun onIsOpen() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_categories
    }

    /**
     * Runs again after a purchase, so every step must be safe to repeat; texts, visibilities and
     * listeners are simply set again.
     */
    override fun onBuildLayout() {
        super.onBuildLayout()

        // The !! throws if the localized resources are not loaded yet; this locale is used for
        // every uppercase() call below.
        val locale = BaseApp.localizedResources!!.configuration.locale

        // TEXTS
        binding.popupTitleTextView.text = localize(R.string.categories).uppercase(locale)
        binding.popupMessageTextView.text =
            localize(R.string.chooseCategory).uppercase(locale)
        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

        // VARS
        val musicUnlocked = "themedQuiz_Trivial_Music" !in GameManager.lockedThemes
        val moviesUnlocked = "themedQuiz_Trivial_Movies" !in GameManager.lockedThemes
        val footballUnlocked = "themedQuiz_Trivial_Football" !in GameManager.lockedThemes

        // TEXT
        binding.categoryGeographyTextView.text =
            localize(R.string.geography).uppercase(locale)
        binding.categoryEntertainmentTextView.text =
            localize(R.string.entertainment).uppercase(locale)
        binding.categoryHistoryTextView.text =
            localize(R.string.history).uppercase(locale)
        binding.categoryArtTextView.text =
            localize(R.string.artAndLiterature).uppercase(locale)
        binding.categoryScienceTextView.text =
            localize(R.string.scienceAndNature).uppercase(locale)
        binding.categorySportTextView.text = localize(R.string.sport).uppercase(locale)
        binding.categoryMusicTextView.text = localize(R.string.music).uppercase(locale)
        binding.categoryMoviesTextView.text = localize(R.string.movies).uppercase(locale)
        binding.categoryFootballTextView.text =
            localize(R.string.football).uppercase(locale)

        // ALPHA
        binding.categoryMusicButton.alpha = if (musicUnlocked) 1.0f else 0.5f
        binding.categoryMoviesButton.alpha = if (moviesUnlocked) 1.0f else 0.5f
        binding.categoryFootballButton.alpha = if (footballUnlocked) 1.0f else 0.5f

        // VISIBILITY
        binding.lockCircleCatMusicImageView.visibility =
            if (musicUnlocked) View.INVISIBLE else View.VISIBLE
        binding.lockCircleCatMoviesImageView.visibility =
            if (moviesUnlocked) View.INVISIBLE else View.VISIBLE
        binding.lockCircleCatFootballImageView.visibility =
            if (footballUnlocked) View.INVISIBLE else View.VISIBLE
        binding.unlockCategorieMusicRelativeLayout.visibility =
            if (musicUnlocked) View.INVISIBLE else View.VISIBLE
        binding.unlockCategorieMoviesRelativeLayout.visibility =
            if (moviesUnlocked) View.INVISIBLE else View.VISIBLE
        binding.unlockCategorieFootballRelativeLayout.visibility =
            if (footballUnlocked) View.INVISIBLE else View.VISIBLE
        binding.goldbarsImageViewMusic.visibility =
            if (musicUnlocked) View.INVISIBLE else View.VISIBLE
        binding.goldbarsImageViewMovies.visibility =
            if (moviesUnlocked) View.INVISIBLE else View.VISIBLE
        binding.goldbarsImageViewFootball.visibility =
            if (footballUnlocked) View.INVISIBLE else View.VISIBLE
        binding.lockMusicImageView.visibility = if (musicUnlocked) View.INVISIBLE else View.VISIBLE
        binding.lockMoviesImageView.visibility = if (moviesUnlocked) View.INVISIBLE else View.VISIBLE
        binding.lockFootballImageView.visibility =
            if (footballUnlocked) View.INVISIBLE else View.VISIBLE

        // TEXTS
        binding.musicCategorieGoldTextView.text = formatNumber(1000L)
        binding.moviesCategorieGoldTextView.text = formatNumber(1000L)
        binding.footballCategorieGoldTextView.text = formatNumber(1000L)

        // CLICKS
        binding.categoryGeographyButton.setOnClickListener(this)
        binding.categoryEntertainmentButton.setOnClickListener(this)
        binding.categoryHistoryButton.setOnClickListener(this)
        binding.categoryArtButton.setOnClickListener(this)
        binding.categoryScienceButton.setOnClickListener(this)
        binding.categorySportButton.setOnClickListener(this)
        // The lockable categories use their container views as tap targets, and onClick matches
        // these container ids.
        binding.categoryMusicButtonContainer.setOnClickListener(this)
        binding.categoryMoviesButtonContainer.setOnClickListener(this)
        binding.categoryFootballButtonContainer.setOnClickListener(this)

        binding.closeButton.setOnClickListener(this)
        binding.closeButton.contentDescription = localize(R.string.close)

        binding.userTotalGoldContainer.setOnClickListener(this)
    }

    /**
     * Example: with movies locked and 1500 gold, a tap sets category 8. It passes the >6 and
     * locked checks, so gold drops to 500 and the lock views explode. After 1000 ms
     * UnlockedDialog(2) opens and theme 2 is unlocked, and 500 ms later the layout is rebuilt.
     */
    override fun onClick(view: View) {
        if (!userInteraction) return
        when (view.id) {
            R.id.categoryGeographyButton -> _selectedCategory = 1
            R.id.categoryEntertainmentButton -> _selectedCategory = 2
            R.id.categoryHistoryButton -> _selectedCategory = 3
            R.id.categoryArtButton -> _selectedCategory = 4
            R.id.categoryScienceButton -> _selectedCategory = 5
            R.id.categorySportButton -> _selectedCategory = 6
            R.id.categoryMusicButtonContainer -> _selectedCategory = 7
            R.id.categoryMoviesButtonContainer -> _selectedCategory = 8
            R.id.categoryFootballButtonContainer -> _selectedCategory = 9
            // Resets the category to -1 so the block below is skipped and the delegate receives
            // CLOSE with -1.
            R.id.closeButton -> {
                _selectedCategory = -1
                mSelectedAction = CategoryDialogAction.CLOSE
                cancel()
            }

            // Opens the shop without changing the category, so the block below acts only if a
            // category was already set.
            R.id.userTotalGoldContainer -> InAppDialog(this).showDialog(delegate.activityContext)
        }

        if (_selectedCategory != -1) {
            // Categories above 6 (music, movies, football) can be locked
            if (_selectedCategory > 6 && GameManager.themeForId(_selectedCategory) in GameManager.lockedThemes) {
                // Locked
                if (1000 <= App.user.goldBars) {
                    // Blocks further taps for the whole 1500 ms sequence that follows.
                    userInteraction = false
                    App.user.addGold(
                        -1000,
                        "BUY CATEGORY: " + GameManager.nameForCategoryWithThemes(_selectedCategory)
                    )
                    // The explosion overlay is added over the whole content view with MATCH_PARENT
                    // (-1) in both directions, so particles can travel across the dialog.
                    val root = this@CategoryDialog.findViewById<ViewGroup>(android.R.id.content)
                    val explosionField = ExplosionField(context)
                    root.addView(explosionField, ViewGroup.LayoutParams(-1, -1))
                    // Any value other than 7 or 8 falls through to the football views; only 7–9
                    // can reach this point.
                    explosionField.explode(
                        when (_selectedCategory) {
                            7 -> findViewById(R.id.lockMusicImageView)
                            8 -> findViewById(R.id.lockMoviesImageView)
                            else -> findViewById(R.id.lockFootballImageView)
                        }
                    )
                    explosionField.explode(
                        when (_selectedCategory) {
                            7 -> findViewById(R.id.lockCircleCatMusicImageView)
                            8 -> findViewById(R.id.lockCircleCatMoviesImageView)
                            else -> findViewById(R.id.lockCircleCatFootballImageView)
                        }
                    )
                    explosionField.explode(
                        when (_selectedCategory) {
                            7 -> findViewById(R.id.goldbarsImageViewMusic)
                            8 -> findViewById(R.id.goldbarsImageViewMovies)
                            else -> findViewById(R.id.goldbarsImageViewFootball)
                        }
                    )
                    explosionField.explode(
                        when (_selectedCategory) {
                            7 -> findViewById(R.id.unlockCategorieMusicRelativeLayout)
                            8 -> findViewById(R.id.unlockCategorieMoviesRelativeLayout)
                            else -> findViewById(R.id.unlockCategorieFootballRelativeLayout)
                        }
                    )
                    // The 1000 ms delay gives the explosions time to play before the unlocked
                    // dialog appears.
                    root.postDelayed({
                        UnlockedDialog(
                            this@CategoryDialog,
                            when (_selectedCategory) {
                                // Maps categories 7, 8 and 9 to theme indexes 1, 2 and 3; the same
                                // mapping is repeated for unlockTheme below.
                                7 -> 1
                                8 -> 2
                                else -> 3
                            }
                        ).showDialog(delegate.activityContext)
                        // Unlock category
                        GameManager.unlockTheme(
                            when (_selectedCategory) {
                                7 -> 1
                                8 -> 2
                                else -> 3
                            }
                        )
                        // Rebuild the layout so the unlocked category shows as available
                        _selectedCategory = -1
                        // A further 500 ms passes before the rebuild, which shows the category as
                        // unlocked and re-enables taps.
                        root.postDelayed({
                            onBuildLayout()
                            userInteraction = true
                        }, 500)
                    }, 1000)
                } else {
                    // Not enough gold: the shop opens, and the category is cleared so a later
                    // close reports -1.
                    InAppDialog(this@CategoryDialog).showDialog(delegate.activityContext)
                    _selectedCategory = -1
                }
            } else {
                // Reached for categories 1–6 and for unlocked 7–9. The choice is saved and
                // GameManager is set up synchronously, which finishes before cancel() starts the
                // close. The delegate starts the game on START.
                PreferencesManager.setSelectedGameCategory(_selectedCategory)
                GameManager.init(activityContext, bonus = false, start = false)
                // Set just before cancel(), so onDialogOutAnimationFinished reports START with
                // this category.
                mSelectedAction = CategoryDialogAction.START
                cancel()
            }

        }
    }

    /**
     * These two views and the window below are what the child dialogs receive through their
     * delegate interfaces.
     */
    override fun goldView(): ImageView = findViewById(R.id.userTotalGoldImageView)
    override fun goldTextView(): TextView = findViewById(R.id.userTotalGoldTextView)
    /**
     * Falls back to the activity's window when this dialog has no window of its own.
     */
    override fun animationWindow(): Window = if (window != null) window!! else {
        delegate.activityContext.window
    }

    override fun onPurchaseComplete() {

    }
}
