package ixvelio.app.remove.screen.profilephoto

/** Makes the passport photo with [options], saves it and shares it. */
class ShareImageAction(
    private val activity: ProfilePhotoActivity,
    private val options: ProfilePhotoViewModel.PhotoOptions
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.makeProfilePhoto(options, ProfilePhotoViewModel.ResultType.SHARE)
    }
}
