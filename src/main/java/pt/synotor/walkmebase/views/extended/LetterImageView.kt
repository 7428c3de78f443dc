/*
 * Draws either the set drawable or uppercase letters on a solid colour, both inside a
 * rounded-rectangle clip. setLetter stores the letters and colour, then clears the drawable
 * through the superclass, which bypasses this class's setImageDrawable override that would drop
 * the letters again. Any later setImageDrawable call brings the image back in place of the
 * letters. onDraw rebuilds the clip from the current size and cornerRadius on every draw.
 */
package pt.synotor.walkmebase.views.extended

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An avatar: either an image, clipped to cornerRadius, or a person's letters on a colour picked
 * from their id (the user's own avatar, in user mode, always on the same colour).
 */
open class LetterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var cornerRadius: Float = 0f
        set(value) {
            // Invalidating makes the next draw rebuild the clip with the new radius.
            field = value
            invalidate()
        }

    private var letters: String? = null
    private var letterColor = Color.GRAY
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val clip = Path()
    private val bounds = RectF()

    fun setLetter(text: String, id: Int, isUserMode: Boolean) {
        letters = text.uppercase()
        // floorMod keeps negative ids in range: id -1 with six colours picks index 5, the last
        // colour.
        letterColor = if (isUserMode) USER_COLOR else PALETTE[Math.floorMod(id, PALETTE.size)]
        super.setImageDrawable(null)
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        letters = null
        super.setImageDrawable(drawable)
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        val text = letters
        if (text != null) {
            backgroundPaint.color = letterColor
            canvas.drawRect(bounds, backgroundPaint)
            // The text is 40% of the view height. Subtracting half of descent plus ascent (ascent
            // is negative) centres the glyphs on the middle line.
            textPaint.textSize = height * 0.4f
            val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, width / 2f, y, textPaint)
        } else {
            super.onDraw(canvas)
        }
        canvas.restore()
    }

    private companion object {
        val USER_COLOR = Color.rgb(0x2E, 0x7D, 0x32)
        val PALETTE = intArrayOf(
            Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0xF4, 0x51, 0x1E),
            Color.rgb(0x00, 0x89, 0x7B), Color.rgb(0xC0, 0xCA, 0x33), Color.rgb(0x6D, 0x4C, 0x41)
        )
    }
}
