/*
 * Feeds a RecyclerView with a mixed podium list: a timer section first, a login prompt at index 1
 * when no login is stored, then podium items or, when no list was given, a single loading
 * placeholder. Each item's type value becomes the view type, which picks both the layout and the
 * holder class, and onBindViewHolder dispatches on the holder class. The section timer runs
 * through a companion flag shared by every adapter instance. Rows fade in once per position,
 * tracked in a per-adapter map.
 */
package pt.wm.pyramidquiz.views.lists.ranking.podium

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import java.util.Calendar
import java.util.TimeZone
import pt.synotor.api.interfaces.APIRankingItem
import pt.synotor.api.nodes.podium.PodiumItem
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.LoginActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.views.animation.EaseInInterpolator
import pt.wm.pyramidquiz.views.lists.ranking.RankingFacebookButton
import pt.wm.pyramidquiz.views.lists.ranking.RankingListAdapter
import pt.wm.pyramidquiz.views.lists.ranking.RankingLoadingView
import pt.wm.pyramidquiz.views.lists.ranking.RankingSection

class PodiumListAdapter(private val _delegate: RankingListAdapter.OnRankingItemSelected, list: List<PodiumItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index 0 is always the RankingSection added in init; updateLogin relies on the login button
     * sitting at index 1.
     */
    private val _items = ArrayList<APIRankingItem>()

    /**
     * Positions already animated, stored with value 1.
     */
    private val _didAnimate = SparseIntArray()

    init {
        _items.add(RankingSection())

        if (!PreferencesManager.hasLogin()) {
            _items.add(RankingFacebookButton())
        }

        if (list != null) {
            var i = 0
            for (item in list) {
                // listPosition counts from 0 within the podium items, not from the adapter
                // position, e.g. with the login button present the first item is at adapter
                // position 2 but has listPosition 0.
                item.section = 1
                item.listPosition = i
                _items.add(item)
                i++
            }
        } else {
            // A null list means the data is not loaded yet, so one loading placeholder stands in
            // for it.
            val loadItem = RankingLoadingView(_delegate.activityContext)
            loadItem.section = 1
            loadItem.listPosition = 0
            _items.add(loadItem)
        }
    }

    /**
     * Adds or removes the button at index 1 to match the login state; the checks stop it being
     * added twice, and the whole list is refreshed.
     */
    fun updateLogin() {
        if (PreferencesManager.hasLogin()) {
            if (_items.size > 1 && _items[1] is RankingFacebookButton) {
                _items.removeAt(1)
                notifyDataSetChanged()
            }
        } else {
            if (_items.size < 2 || _items[1] !is RankingFacebookButton) {
                _items.add(1, RankingFacebookButton())
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return this._items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // A LOAD row gets a new RankingLoadingView rather than the one stored in the items; any
        // type other than LOAD, SECTION or FACEBOOK inflates the podium layout.
        val view = if (i == APIRankingItem.RANKING_TYPE.LOAD.value) {
            val view = RankingLoadingView(_delegate.activityContext)
            view.section = 1
            view.isClickable = false
            view
        } else if (i == APIRankingItem.RANKING_TYPE.SECTION.value) {
            LayoutInflater.from(BaseApp.context).inflate(R.layout.item_ranking_timer, parent, false)
        } else if (i == APIRankingItem.RANKING_TYPE.FACEBOOK.value) {
            LayoutInflater.from(BaseApp.context).inflate(R.layout.item_ranking_need_login, parent, false)
        } else LayoutInflater.from(BaseApp.context).inflate(R.layout.item_ranking_podium_first_week, parent, false)

        // Loading and podium rows share ViewHolder, whose updateView returns early for a
        // placeholder.
        return if (i == APIRankingItem.RANKING_TYPE.SECTION.value) {
            SectionViewHolder(view)
        } else if (i == APIRankingItem.RANKING_TYPE.FACEBOOK.value) {
            NeedLoginViewHolder(view)
        } else ViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is ViewHolder) {
            holder.updateView(i)
            // updateView must run first because doAnimation keys on the position it stores.
            holder.doAnimation()
        } else if (holder is SectionViewHolder) {
            holder.startTimer()
        } else if (holder is NeedLoginViewHolder) {
            holder.updateView()
        }
    }

    override fun getItemViewType(i: Int): Int {
        return _items[i].type.value
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            holder.clearAnimation()
        }
    }

    /**
     * Ids equal positions, so inserting or removing the login row shifts the id of every later
     * item.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    companion object {
        /**
         * Shared by every adapter; startTimer sets it and doTimer stops rescheduling once it is
         * false.
         */
        var isTimerRunning = false
    }

    inner class SectionViewHolder(private var layout: View) : RecyclerView.ViewHolder(layout) {
        private val timerTextView: TextView = layout.findViewById(R.id.timerTextView)

        // Milliseconds until the next Monday at midnight, Lisbon time
        private val timeUntilNextReset: Long
            get() {
                val now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Lisbon"))

                val nextResetDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Lisbon"))

                val dayOfWeek = nextResetDate.get(Calendar.DAY_OF_WEEK)

                // Monday adds 7, so on a Monday the target is the following Monday. E.g. Wednesday
                // 15:00 adds 5 days, and clearing the time fields gives Monday 00:00, about 4 days
                // 9 hours ahead.
                val addDays = if (dayOfWeek == Calendar.MONDAY) 7
                else if (dayOfWeek == Calendar.TUESDAY) 6
                else if (dayOfWeek == Calendar.WEDNESDAY) 5
                else if (dayOfWeek == Calendar.THURSDAY) 4
                else if (dayOfWeek == Calendar.FRIDAY) 3
                else if (dayOfWeek == Calendar.SATURDAY) 2
                else 1

                nextResetDate.add(Calendar.DAY_OF_MONTH, addDays)
                nextResetDate.set(Calendar.HOUR_OF_DAY, 0)
                nextResetDate.set(Calendar.MINUTE, 0)
                nextResetDate.set(Calendar.SECOND, 0)
                nextResetDate.set(Calendar.MILLISECOND, 0)

                // Always positive, since the target is midnight at least one day ahead of today.
                return nextResetDate.timeInMillis - now.timeInMillis
            }

        /**
         * Runs on every bind and clears the row background to transparent.
         */
        fun startTimer() {
            PodiumListAdapter.isTimerRunning = true

            this.doTimer()

            itemView.setBackgroundColor(0)
        }

        private fun doTimer() {
            if (!PodiumListAdapter.isTimerRunning) return

            try {
                val timeUntilNextReset = this.timeUntilNextReset

                this.timerTextView.text = Utils.formatTime(timeUntilNextReset)

                // Re-posts itself every 500 ms on the text view; an exception ends the chain
                // because the re-post is skipped.
                this.timerTextView.postDelayed({ this@SectionViewHolder.doTimer() }, 500)
            } catch (ignore: Exception) {
            }
        }
    }

    inner class NeedLoginViewHolder(private var layout: View) : RecyclerView.ViewHolder(layout), View.OnClickListener {

        private val needLoginTextView: TextView = layout.findViewById(R.id.needLoginTextView)
        /**
         * Clicks go to the text view's parent, so the whole container is tappable.
         */
        private val clickViewGroup: ViewGroup = needLoginTextView.parent as ViewGroup

        fun updateView() {
            clickViewGroup.setOnClickListener(this)
            needLoginTextView.text = localize(R.string.podiumLogin)
            itemView.setBackgroundColor(colorForId(R.color.rankingAlternativeRowColor))
        }

        override fun onClick(view: View?) {
            if (view == null) return

            // Opens LoginActivity from the delegate's activity context.
            startActivity(_delegate.activityContext, LoginActivity::class.java)
        }
    }

    inner class ViewHolder(private var layout: View) : RecyclerView.ViewHolder(layout) {
        private var currentPosition = 0

        fun clearAnimation() {
            layout.clearAnimation()
        }

        fun doAnimation() {
            // Once a position is marked, later binds of it, e.g. when scrolling back, skip the
            // fade-in.
            if (_didAnimate.get(currentPosition) == 1) return

            _didAnimate.put(currentPosition, 1)

            YoYo.with(Techniques.FadeInDown)
                    .duration(250)
                    .interpolate(EaseInInterpolator())
                    .playOn(layout)
        }

        fun updateView(currentPosition: Int) {
            this.currentPosition = currentPosition

            val item = _items[currentPosition]
            if (item is RankingLoadingView) {
                // A placeholder only records its adapter position and draws nothing.
                item.listPosition = currentPosition
                return
            }

            // Requires the root of item_ranking_podium_first_week to be a PodiumListItem, or the
            // cast throws.
            val view = layout as PodiumListItem
            view.setListItem(item as PodiumItem)

            // The offset for the login row keeps the stripe pattern the same: logged in, the first
            // item at position 1 gives 1, odd and transparent; logged out, it sits at 2 and 2 + 1
            // = 3 is also odd.
            val useAlternateColor = (currentPosition + (if (!PreferencesManager.hasLogin()) 1 else 0)) % 2 == 0
            val backgroundColor = if (useAlternateColor) ContextCompat.getColor(BaseApp.context, R.color.rankingAlternativeRowColor) else 0
            view.setBackgroundColor(backgroundColor)
        }
    }
}
