/*
 * Image button that toggles between two image resources, and optionally a pressed background
 * colour, every time it becomes pressed, reporting changes to a delegate. Attributes read at
 * construction give the images, colour and starting state, which setChecked applies. onTouchEvent
 * reports touch end to the delegate on cancel, hover exit, button release or an ACTION_UP that
 * moved more than 200 px, then passes the event to the base class.
 */
package pt.wm.pyramidquiz.views.extended

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton
import pt.wm.pyramidquiz.R

class StatefulImageButton(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr)
{
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	interface OnButtonStateChanged
	{
		@Suppress("unused")
		fun onButtonStateChanged(button: StatefulImageButton, checked: Boolean)
		fun onButtonTouchEnd()
	}

	/**
	 * Captured the first time setChecked runs with a pressed colour, and restored whenever the
	 * button is unchecked.
	 */
	internal var _defaultBackground: Drawable? = null

	internal var _isChecked: Boolean = false
	internal var _normalStateDrawable: Int = R.mipmap.ic_launcher
	internal var _pressedStateDrawable: Int = R.mipmap.ic_launcher
	/**
	 * White means no pressed colour, so the background is then left alone.
	 */
	internal var _pressedStateColor: Int = Color.WHITE

	internal var _delegate: OnButtonStateChanged? = null

	init
	{
		initAttrs(context, attrs, defStyleAttr)
	}

	private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
	{
		if (attrs != null)
		{
			val a = context.obtainStyledAttributes(attrs, R.styleable.StatefulImageButton, defStyleAttr, 0)
			// The indices are the generated R.styleable.StatefulImageButton_* constants, so they
			// follow the styleable's declared order.
			_normalStateDrawable = a.getResourceId(R.styleable.StatefulImageButton_sib_defaultDrawable, R.mipmap.ic_launcher)
			_pressedStateDrawable = a.getResourceId(R.styleable.StatefulImageButton_sib_pressedDrawable, R.mipmap.ic_launcher)
			_pressedStateColor = a.getColor(R.styleable.StatefulImageButton_sib_pressedColor, Color.WHITE)

			_isChecked = a.getBoolean(R.styleable.StatefulImageButton_sib_isChecked, false)
			a.recycle()
		}
		// Applies the starting image even when no attributes were given.
		setChecked(_isChecked)
	}

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Flips only on the change to pressed, and always notifies the delegate.
        if (pressed) setChecked(!_isChecked, true)
    }

	fun setDelegate(delegate: OnButtonStateChanged)
	{
		_delegate = delegate
	}

	/**
	 * Java callers also get setChecked(boolean), which does not notify.
	 */
	@JvmOverloads
	fun setChecked(checked: Boolean, notifyDelegate: Boolean = false)
	{
		_isChecked = checked
		if (_pressedStateColor != Color.WHITE)
		{
			if (_defaultBackground == null) _defaultBackground = background
			if (!_isChecked)
			{
				// Clears the background before the transparent colour and then puts the saved
				// drawable back.
				background = null
				setBackgroundColor(Color.TRANSPARENT)
				background = _defaultBackground
			}
			else
			{
				background = null
				setBackgroundColor(_pressedStateColor)
			}
		}

		setImageResource(if (_isChecked) _pressedStateDrawable else _normalStateDrawable)

		if (notifyDelegate)
		{
			_delegate?.onButtonStateChanged(this, checked)
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean
	{
		// A tap that ends within 200 px of where it began produces no touch-end call.
		when(event.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				this.startX = event.x
				this.startY = event.y
			}

			MotionEvent.ACTION_CANCEL -> {
				_delegate?.onButtonTouchEnd()
			}

			MotionEvent.ACTION_HOVER_EXIT -> {
				_delegate?.onButtonTouchEnd()
			}

			MotionEvent.ACTION_BUTTON_RELEASE -> {
				_delegate?.onButtonTouchEnd()
			}

			MotionEvent.ACTION_UP -> {
				val upX = event.x
				val upY = event.y

				if(!isAClick(this.startX, upX, this.startY, upY)) {
					_delegate?.onButtonTouchEnd()
				}

			}
		}
		// The base class still handles the event, so press state and clicks keep working.
		return super.onTouchEvent(event)
	}

	private var startX = 0f
	private var startY = 0f

	/**
	 * A click means both axes moved at most 200 px, e.g. down at (10,10) and up at (250,20) gives
	 * dx 240, so it is not a click.
	 */
	private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
		val differenceX = Math.abs(startX - endX)
		val differenceY = Math.abs(startY - endY)

		return !(differenceX > 200 || differenceY > 200)
	}

}
