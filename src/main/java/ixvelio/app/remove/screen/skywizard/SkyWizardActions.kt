package ixvelio.app.remove.screen.skywizard

/** Saving after the download popup closes. */
class SkyWizardSaveAction(private val activity: SkyWizardActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.saveResult()
    }
}

/** The revert popup's confirm: back to the prepared photo. */
class SkyWizardRevertAction(private val activity: SkyWizardActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.revert()
    }
}

/** The revert popup's cancel: nothing changes. */
object SkyWizardCancelAction : () -> Unit {
    override fun invoke() {
    }
}
