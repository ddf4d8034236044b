/*
 * Configures the animation through chained setters and runs it in startAnimation, which does
 * nothing unless the activity, target and destination are all set. The setters only store values,
 * so they can be called in any order before startAnimation. The run draws the target into a bitmap
 * clipped to a circle and adds it as an ImageView to the window's decor view. It then animates the
 * copy's X, Y and scale together for moveDuration milliseconds and removes the copy at the end.
 */
package com.jalroza.appstudiobuyer.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The "fly to cart" animation: a round copy of the target view moves onto the destination view
 * (e.g. the cart icon) and shrinks there. The listener hears the start and the end of each run.
 */
class CircleAnimationUtil {

    private var activity: Activity? = null
    private var targetView: View? = null
    private var destView: View? = null
    /**
     * In milliseconds; 1000 unless setMoveDuration changes it.
     */
    private var moveDuration = 1000
    private var animationListener: Animator.AnimatorListener? = null

    fun attachActivity(activity: Activity): CircleAnimationUtil? {
        this.activity = activity
        return this
    }

    fun setTargetView(view: View): CircleAnimationUtil? {
        targetView = view
        return this
    }

    fun setMoveDuration(duration: Int): CircleAnimationUtil? {
        moveDuration = duration
        return this
    }

    fun setDestView(view: View): CircleAnimationUtil? {
        destView = view
        return this
    }

    fun setAnimationListener(listener: Animator.AnimatorListener): CircleAnimationUtil? {
        animationListener = listener
        return this
    }

    fun startAnimation() {
        val activity = activity ?: return
        val target = targetView ?: return
        val dest = destView ?: return
        // At least 1 pixel each way, because createBitmap rejects a zero width or height, which an
        // unmeasured view has.
        val width = maxOf(target.width, 1)
        val height = maxOf(target.height, 1)

        // A round snapshot of the target, laid over the whole window.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.clipPath(Path().apply {
            addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        })
        target.draw(canvas)
        val copy = ImageView(activity)
        copy.setImageBitmap(bitmap)
        val overlay = activity.window.decorView as ViewGroup
        overlay.addView(copy, FrameLayout.LayoutParams(width, height))

        val from = IntArray(2)
        val to = IntArray(2)
        target.getLocationInWindow(from)
        dest.getLocationInWindow(to)
        // Centres the copy on the destination. For example, a destination 40 pixels wide at x 300
        // and a copy 100 pixels wide give toX = 300 + (40 - 100) / 2 = 270.
        val toX = to[0] + (dest.width - width) / 2f
        val toY = to[1] + (dest.height - height) / 2f

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(copy, View.X, from[0].toFloat(), toX),
            ObjectAnimator.ofFloat(copy, View.Y, from[1].toFloat(), toY),
            ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, 0.2f),
            ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, 0.2f)
        )
        set.duration = moveDuration.toLong()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Takes the copy off the decor view once the run ends, whatever listener the
                // caller set.
                overlay.removeView(copy)
            }
        })
        animationListener?.let { set.addListener(it) }
        set.start()
    }
}
