/*
 * Builds a timed message banner that is attached to an activity's decor view and removed with a
 * fade. A Builder supplies the text, icon, type and actions, and the constructor fixes them. show
 * creates the SnackMessageView, loads the fade animations, adds the view and registers a global
 * layout listener carrying a SnapCallback. onAttached fades the view in and schedules dismiss,
 * which fades it out and detaches it. Both need show to have found a window, since that is where
 * rootView and the animations are assigned.
 */
package app.remove.listeners

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.R
import layout.SnapAttachListener
import snack.SnackAction

class Snackbar(builder: Builder) {

    private val message: String = builder.message
    private val icon: Int = builder.icon
    /**
     * A type of 0 is treated as never set, and construction fails.
     */
    private val color: Int = if (builder.type == 0) {
        throw UninitializedPropertyAccessException("lateinit property type has not been initialized")
    } else {
        SnackType.colorOf(builder.type)
    }
    /**
     * The builder's fixed 2 seconds become 2000 ms here.
     */
    private val duration: Long = builder.duration * 1000L
    private val primaryAction: SnackAction? = builder.primaryAction
    private val secondaryAction: SnackAction? = builder.secondaryAction
    private val tertiaryAction: SnackAction? = builder.tertiaryAction

    private lateinit var snackMessageView: SnackMessageView
    private lateinit var rootView: ViewGroup
    private lateinit var exitAnimation: Animation
    private lateinit var enterAnimation: Animation

    /**
     * Keeping one stored Runnable lets dismiss cancel the pending timed call through
     * removeCallbacks.
     */
    private val dismissRunnable = Runnable { dismiss() }

    fun dismiss() {
        // A manual dismiss cancels the timed one, so the exit animation is not started a second
        // time.
        rootView.removeCallbacks(dismissRunnable)

        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // The view is detached only after the fade-out finishes, so it stays visible while
                // the animation plays.
                rootView.removeView(snackMessageView)
            }

            override fun onAnimationRepeat(animation: Animation) {}

        })

        snackMessageView.startAnimation(exitAnimation)
    }

    /** On screen: fades in, and is dismissed after [duration]. */
    internal fun onAttached() {
        snackMessageView.startAnimation(enterAnimation)
        rootView.postDelayed(dismissRunnable, duration)
    }

    companion object {
        @JvmStatic
        fun show(snackbar: Snackbar, activity: FragmentActivity) {
            with(snackbar) {
                snackMessageView = SnackMessageView(activity)

                snackMessageView.setIcon(this.icon)
                snackMessageView.setMessage(this.message)
                snackMessageView.setColor(this.color)
                snackMessageView.setOnClosePressedListener(SnackDismissListener(this))

                activity.window?.let { window ->
                    rootView = window.decorView as ViewGroup
                    exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_fade_out)
                    enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in).apply {
                        duration = 100
                    }
                    rootView.addView(snackMessageView)

                    rootView.viewTreeObserver.addOnGlobalLayoutListener(
                        SnapAttachListener(
                            rootView,
                            SnapCallback(this, activity)
                        )
                    )

                    // The primary action runs right after the view is added, without waiting for
                    // layout.
                    primaryAction?.perform()
                }
            }
        }
    }

    /**
     * Builder class
     */
    class Builder {
        /**
         * If this is left unset, reading it in the Snackbar constructor throws
         * UninitializedPropertyAccessException.
         */
        lateinit var message: String
        var icon: Int = ixvelio.app.remove.R.drawable.ic_info
        var type: Int = 0
        val duration: Int = 2

        var primaryAction: SnackAction? = null
        var secondaryAction: SnackAction? = null
        var tertiaryAction: SnackAction? = null
    }
}
