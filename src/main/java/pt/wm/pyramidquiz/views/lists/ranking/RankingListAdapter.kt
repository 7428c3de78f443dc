/*
 * Shows a weekly ranking as a flat RecyclerView list built once in the constructor: an optional
 * header, the top users, then an expand separator followed by the remaining users. Each item's
 * type value picks its layout and holder. Section headers get a SectionViewHolder whose countdown
 * to the weekly reset refreshes every half second while attached. Every other row gets a
 * ViewHolder that binds the user and fades the row in once per position. A shared flag in the
 * companion gates all countdown loops.
 */
package pt.wm.pyramidquiz.views.lists.ranking

import android.app.Activity
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import java.util.Calendar
import java.util.TimeZone

import pt.synotor.api.interfaces.APIRankingItem
import pt.synotor.api.nodes.ranking.RankingSimpleUser
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.animation.EaseInInterpolator

class RankingListAdapter(
    topUsers: List<RankingSimpleUser>?,
    restUsers: List<RankingSimpleUser>?,
    type: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items in display order; indexes here are adapter positions.
     */
    private var _items: ArrayList<APIRankingItem> = ArrayList()
    /**
     * Holds adapter positions that have already faded in, stored as 1. Nothing clears it, so a row
     * scrolled back into view does not fade again.
     */
    private var _didAnimate: SparseIntArray = SparseIntArray()
    private var _type: Int = 0

    /**
     * Example: type 1 with two top users and three rest users gives seven items. They are the
     * header, the top users with listPosition 0 and 1, an expand item with listPosition 2, then
     * rest users numbered 0 to 2 and flagged isInRest. Rest users are skipped when topUsers is
     * null, and the expand item only appears when there is at least one rest user.
     */
    init {
        _type = type
        if (type != 0) {
            _items.add(RankingSection())
        }

        var i = 0
        if (topUsers != null) {
            for (user in topUsers) {
                user.section = 2
                user.listPosition = i
                _items.add(user)
                i++
            }

            if (restUsers != null && restUsers.isNotEmpty()) {
                val expand = RankingExpand()
                expand.listPosition = i
                expand.section = 2
                _items.add(expand)

                i = 0
                for (user in restUsers) {
                    user.section = 2
                    user.listPosition = i
                    user.isInRest = true
                    _items.add(user)
                    i++
                }
            }
        }
    }

    interface OnRankingItemSelected {
        val activityContext: Activity
    }

    override fun getItemCount(): Int {
        return this._items.size
    }

    /**
     * Expand items use the separator layout but still get a ViewHolder; only section items get the
     * timer layout and a SectionViewHolder. Views are inflated from the application context, not
     * the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var view: View
        if (viewType == APIRankingItem.RANKING_TYPE.EXPAND.value) {
            view = LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.item_ranking_separator, parent, false)
        } else if (viewType == APIRankingItem.RANKING_TYPE.SECTION.value) {
            view = LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.item_ranking_timer, parent, false)
        } else {
            view = LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.item_ranking_week, parent, false)
        }
        return if (viewType == APIRankingItem.RANKING_TYPE.SECTION.value)
            SectionViewHolder(
                view
            ) else ViewHolder(view)
    }

    /**
     * Section holders restart their countdown on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.updateView(position)
            holder.doAnimation()
        } else if (holder is SectionViewHolder) {
            holder.startTimer()
        }
    }

    /**
     * Must return the same RANKING_TYPE values that onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int): Int {
        return _items[position].type.value
    }

    /**
     * Stops a fade left running when a recycled view is attached again, and restarts a section timer.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            holder.clearAnimation()
        } else if (holder is SectionViewHolder) {
            holder.startTimer()
        }
    }

    /**
     * Ids are plain positions, so an id follows the slot rather than the user in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(layout: View) : RecyclerView.ViewHolder(layout), View.OnClickListener {
        private var currentPosition: Int = 0
        private var layout: View? = null

        init {
            this.layout = layout
        }

        fun clearAnimation() {
            layout!!.clearAnimation()
        }

        /**
         * Keyed by currentPosition, so updateView must run first, as onBindViewHolder does.
         */
        fun doAnimation() {
            if (_didAnimate.get(currentPosition) == 1) {
                return
            }

            _didAnimate.put(currentPosition, 1)

            YoYo.with(Techniques.FadeInDown)
                .duration(500)
                .interpolate(EaseInInterpolator())
                .playOn(layout)
        }

        /**
         * Expand rows only refresh their listPosition. Every other item must be a
         * RankingSimpleUser and its row root a RankingListItem, or the casts throw.
         */
        fun updateView(position: Int) {
            currentPosition = position
            val item = _items[position]
            if (item is RankingExpand) {
                item.listPosition = position
                return
            }
            val user = item as RankingSimpleUser

            val layoutItem: RankingListItem = layout as RankingListItem
            // A missing position is treated as rank 1.
            val rank = user.position?.toInt() ?: 1
            val id = user.id
            val userId = App.getUser().id
            layoutItem.setListItem(user, rank, _type, id == userId)
            layoutItem.setOnClickListener(this)

            // Even ranks get the alternate colour and odd ranks get 0; for example, rank 4 is
            // shaded and rank 5 is not. Setting 0 explicitly clears colour left over from a
            // recycled row.
            layoutItem.setBackgroundColor(
                if (rank % 2 == 0) ContextCompat.getColor(
                    BaseApp.getContext(),
                    R.color.rankingAlternativeRowColor
                ) else 0
            )

            layoutItem.setItsMe((id == userId))
        }

        override fun onClick(v: View?) {
            if (v == null) {
                return
            }

            getItemViewType()
        }
    }

    inner class SectionViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
        private var layout: View = layout
        private val timerTextView: TextView = this.layout.findViewById(R.id.timerTextView)
        private val timerRunnable = Runnable { doTimer() }

        // Milliseconds until the next Monday midnight in Lisbon time
        private fun getTimeUntilNextReset(): Long {
            val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Lisbon"))
            val nextResetCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Lisbon"))


            // Counts forward to the coming Monday: Wednesday adds 5 days and Sunday, through the
            // else branch, adds 1. Monday itself adds 7, so the target is next week rather than
            // today's midnight, which has already passed. Adding to DAY_OF_MONTH rolls over into
            // the next month or year.
            when (nextResetCalendar[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 7)
                }
                Calendar.TUESDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 6)
                }
                Calendar.WEDNESDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 5)
                }
                Calendar.THURSDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 4)
                }
                Calendar.FRIDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 3)
                }
                Calendar.SATURDAY -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 2)
                }
                else -> {
                    nextResetCalendar.add(Calendar.DAY_OF_MONTH, 1)
                }
            }

            // Zeroing the time fields moves the target to that day's midnight, so the result is
            // greater than zero and at most seven days.
            nextResetCalendar[Calendar.HOUR_OF_DAY] = 0
            nextResetCalendar[Calendar.MINUTE] = 0
            nextResetCalendar[Calendar.SECOND] = 0
            nextResetCalendar[Calendar.MILLISECOND] = 0

            return nextResetCalendar.timeInMillis - currentCalendar.timeInMillis
        }

        fun startTimer() {
            // The flag is in the companion, so every section holder shares it. Each loop keeps
            // running while its view is attached and the flag is set.
            isTimerRunning = true
            // Dropping any pending tick first keeps one loop per holder when startTimer runs from
            // both bind and attach.
            timerTextView.removeCallbacks(timerRunnable)
            doTimer()
        }

        /**
         * Reschedules itself every 500 ms only while the text view is attached. After the view
         * detaches, the loop ends until onViewAttachedToWindow calls startTimer again. An
         * exception during an update ends the loop without any message.
         */
        private fun doTimer() {
            if (!isTimerRunning) {
                return
            }

            try {
                timerTextView.text = Utils.formatTime(getTimeUntilNextReset())
                if (ViewCompat.isAttachedToWindow(timerTextView)) {
                    timerTextView.postDelayed(timerRunnable, 500)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    companion object {
        /**
         * Setting this to false stops every section's loop at its next tick.
         */
        var isTimerRunning: Boolean = false
    }
}
