package pt.wm.pyramidquiz.views.lists.ranking.podium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import pt.synotor.api.nodes.podium.PodiumItem
import pt.synotor.api.nodes.ranking.RankingSimpleUser
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.extended.LetterImageView
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.ItemRankingPodiumFirstWeekBinding
import pt.wm.pyramidquiz.setImageToView

/**
 * Row view for one finished week of the podium list: the week's dates, then one row per place
 * with the user's medal, photo, name and points, and the place's gold prize. The binding is
 * created on the first setListItem call and reused after that, so a recycled row keeps the same
 * view references.
 */
class PodiumListItem(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var binding: ItemRankingPodiumFirstWeekBinding? = null

    fun setListItem(item: PodiumItem) {
        try {
            var binding = this.binding
            if (binding == null) {
                binding = ItemRankingPodiumFirstWeekBinding.bind(this)
                this.binding = binding
            }

            binding.podiumWeekTextView.text = weekText(item.startDate, item.endDate)

            setPlace(item.first, 1, binding.firstUserContainer, binding.firstUserPositionImageView,
                binding.firstUserImageView, binding.firstUserNameTextview, binding.firstUserPointsTextview,
                binding.firstPlacePodiumValueTextView)
            setPlace(item.second, 2, binding.secondUserContainer, binding.secondUserPositionImageView,
                binding.secondUserImageView, binding.secondUserNameTextview, binding.secondUserPointsTextview,
                binding.secondPlacePodiumValueTextView)
            setPlace(item.third, 3, binding.thirdUserContainer, binding.thirdUserPositionImageView,
                binding.thirdUserImageView, binding.thirdUserNameTextview, binding.thirdUserPointsTextview,
                binding.thirdPlacePodiumValueTextView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Start and end of the week as short dates, in Lisbon time like the weekly reset. Either date
     * missing gives an empty text.
     */
    private fun weekText(startDate: Long?, endDate: Long?): String {
        if (startDate == null || endDate == null) {
            return ""
        }

        val format = DateFormat.getDateInstance(DateFormat.SHORT)
        format.timeZone = TimeZone.getTimeZone("Europe/Lisbon")
        return format.format(Date(startDate)) + " - " + format.format(Date(endDate))
    }

    private fun setPlace(
        user: RankingSimpleUser?, place: Int, container: View, positionImageView: ImageView,
        userImageView: LetterImageView, nameTextView: TextView, pointsTextView: TextView,
        prizeTextView: TextView
    ) {
        // A place nobody took leaves its row out. Rows are reused, so it is shown again otherwise.
        if (user == null) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE

        positionImageView.setImageResource(when (place) {
            1 -> R.drawable.img_podium_first
            2 -> R.drawable.img_podium_second
            else -> R.drawable.img_podium_third
        })

        setImageToView(user, context, userImageView)
        nameTextView.text = user.name ?: ""
        pointsTextView.text = Utils.formatPoints(user.score ?: 0L)

        // The prize of the place, the same amounts PodiumAwardDialog gives
        prizeTextView.text = "+" + formatNumber(when (place) {
            1 -> 300L
            2 -> 150L
            else -> 75L
        })
    }
}
