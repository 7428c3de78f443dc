/*
 * Runs a subclass's run() once, the first time an accessibility event of a chosen type passes up
 * through the root view. Creating an instance makes it the root's accessibility delegate. The
 * first matching event clears that delegate and calls run(). The companion picks the event type
 * for the device and offers focusOnView, which sends a version-dependent series of focus-related
 * events from a view.
 */
package pt.synotor.walkmebase.utils

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

abstract class AccessibilityEventChecker(private val rootView: View) : View.AccessibilityDelegate(), Runnable {
  companion object {
    val eventToCheckFor: Int get() {
      // Android P or later on samsung devices watches window-content-changed instead of
      // accessibility-focused.
      val isAfterSamsungHack = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.MANUFACTURER.equals("samsung", ignoreCase = true)
      return if (isAfterSamsungHack) AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED else AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
    }

    fun focusOnView(view: View) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_EXIT)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
      } else {
        // Before P, the view also asks for input focus before the events are sent.
        view.requestFocus()
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
      }
    }
  }

  /**
   * Keeps run() to a single call even if more matching events arrive.
   */
  private var hasAlreadyRun = false

  init {
    rootView.accessibilityDelegate = this
  }

  override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
    if (!hasAlreadyRun && event.eventType == eventToCheckFor) {
      hasAlreadyRun = true
      rootView.accessibilityDelegate = null
      run()
    }

    // Every event still goes to the default handling, whether or not run() fired.
    return super.onRequestSendAccessibilityEvent(host, child, event)
  }
}
