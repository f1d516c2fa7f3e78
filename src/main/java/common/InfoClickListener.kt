package common

import android.view.View
import app.remove.editor.ActivityActionLambda
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/** The info button: shows the tutorial again from its first step. */
class InfoClickListener(private val activity: RemoveObjectActivity, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.inflateTutorial(ActivityActionLambda(activity))
        activity.showAutoAiTutorialStep()
    }
}
