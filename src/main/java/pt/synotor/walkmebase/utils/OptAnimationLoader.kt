/*
 * Loads a view animation from a resource id through the platform's AnimationUtils, unchanged.
 */
package pt.synotor.walkmebase.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

object OptAnimationLoader {
    fun loadAnimation(context: Context, id: Int): Animation = AnimationUtils.loadAnimation(context, id)
}
