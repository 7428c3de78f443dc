/*
 * A row that inflates a small progress layout into itself and reports the LOAD type, so it can be
 * held in a ranking item list as a placeholder.
 */
package pt.wm.pyramidquiz.views.lists.ranking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import pt.synotor.api.interfaces.APIRankingItem
import pt.wm.pyramidquiz.R

class RankingLoadingView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), APIRankingItem {

    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.LOAD

    override var listPosition: Int = 0

    override var section: Int = 0

    init {
        View.inflate(context, R.layout.simple_progressdialog_small, this)
    }
}
