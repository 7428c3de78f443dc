/*
 * Fills one ranking row from a RankingSimpleUser: position, flag, display name, avatar, formatted
 * score and an optional podium medal. setListItem binds the layout on first use and reuses it on
 * later calls, so the view can be rebound as it is recycled. setItsMe is separate and only adds
 * the highlight colour for the current user.
 */
package pt.wm.pyramidquiz.views.lists.ranking

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ybs.countrypicker.Country
import pt.synotor.api.nodes.ranking.RankingSimpleUser
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.ItemRankingWeekBinding
import pt.wm.pyramidquiz.setImageToView
import pt.wm.pyramidquiz.supers.App

class RankingListItem(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Assigned on each setListItem call; reading it before the first call throws, since it is
     * lateinit.
     */
    lateinit var user: RankingSimpleUser
        internal set

    /**
     * Created once from this view on the first setListItem and cached, so rebinding a recycled row
     * skips the lookup.
     */
    private var binding: ItemRankingWeekBinding? = null
    /**
     * Zero turns off podium display for ranks 1 to 3.
     */
    private var type: Int = 0
    private var isMe: Boolean = false

    @SuppressLint("SetTextI18n")
    fun setListItem(entry: RankingSimpleUser, rank: Int, type: Int, isMe: Boolean) {
        try {
            var binding = this.binding
            if (binding == null) {
                // Binds to this view itself, so this view must be the root of the
                // ItemRankingWeekBinding layout.
                binding = ItemRankingWeekBinding.bind(this)
                this.binding = binding
            }

            this.user = entry
            this.type = type
            this.isMe = isMe

            // Entries without an id or with the logged-in user's id show the local user's name
            var name = if (entry.id != null && entry.id != PreferencesManager.getUserId()) {
                entry.name ?: ""
            } else App.getUser().name

            // A blank result, such as a local user with no name, falls back to the localized "you"
            // text.
            if (name.isBlank()) {
                name = localize("you")
            }

            binding.userPositionTextview.text = rank.toString().trim()

            try {
                var country = entry.country

                // Entries with no id, or an empty country, use the country of the stored original
                // locale instead.
                if (entry.id == null || Utils.isEmpty(country)) {
                    country = PreferencesManager.getOriginalLocaleObject().country
                }

                // Keeps only the text before the first underscore, so a value like "en_US" becomes
                // "en" before the ISO lookup.
                if (country != null && country.contains("_")) {
                    country = country.substring(0, country.indexOf("_"))
                }

                val countryObj = Country.getCountryByISO(country)
                // An unknown code gives a null country and the world flag; any exception in the
                // lookup also falls back to it.
                binding.userFlagImageView.setImageResource(countryObj?.flag ?: R.drawable.world_flag_ww)
            } catch (e: Exception) {
                binding.userFlagImageView.setImageResource(R.drawable.world_flag_ww)
            }

            binding.userNameTextview.text = name
            binding.userImageView.visibility = View.VISIBLE

            binding.userImageView.let { userImageView ->
                setImageToView(entry, context, userImageView)
            }

            // A null score is shown as zero.
            binding.userPointsTextview.text = Utils.formatPoints(entry.score ?: 0L)

            // Ranks 1 and 2 get their own medal images and any other rank below 4 gets the third;
            // the points text is anchored to the medal's left edge, otherwise to the parent's
            // right edge, and the other constraint is unset so only one applies.
            if (rank < 4 && type != 0) {
                (binding.userPointsTextview.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.UNSET

                (binding.userPointsTextview.layoutParams as? ConstraintLayout.LayoutParams)?.rightToLeft = R.id.userPodiumPositionImageView

                binding.userPodiumPositionImageView.visibility = View.VISIBLE

                binding.userPodiumPositionImageView.setImageResource(when (rank) {
                    1 -> R.drawable.img_podium_first
                    2 -> R.drawable.img_podium_second
                    else -> R.drawable.img_podium_third
                })
            } else {
                binding.userPodiumPositionImageView.visibility = View.GONE

                (binding.userPointsTextview.layoutParams as? ConstraintLayout.LayoutParams)?.rightToLeft = ConstraintLayout.LayoutParams.UNSET

                (binding.userPointsTextview.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
        } catch (e: Exception) {
            // Any failure is only logged, so a row can be left partly filled.
            e.printStackTrace()
        }
    }

    /**
     * Passing false only stores the flag and leaves the background as it is.
     */
    fun setItsMe(isMe: Boolean) {
        if (isMe) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.rankingUserPositionColor))
        }

        this.isMe = isMe
    }
}
