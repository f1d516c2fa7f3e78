package results

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch
import premium.PremiumStatusAction

/**
 * Back from the premium plans ([kind] 7: the picker's). Once the person is premium, the photo they
 * picked goes on: anime opens its result in the premium quality, other features process it.
 */
class PremiumResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ImagePickerActivity
        activity.lifecycleScope.launch {
            if (!PremiumStatusAction.isPremium()) return@launch
            if (activity.featureName == "anime") {
                Intent(activity, AnimeResultActivity::class.java).apply {
                    putExtra("ARG_IS_SAMPLE_IMAGE", activity.isSampleImage)
                    activity.launchNavigationAppLauncher.launch(this)
                }
            } else {
                activity.handleImageResult(activity.viewModel.currentUri)
            }
        }
    }
}
