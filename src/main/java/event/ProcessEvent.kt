/*
 * A closed set of singleton cases with no payload, so a when over ProcessEvent can be exhaustive
 * without an else branch.
 */
package event

/** The steps of preparing a picked photo for a feature (BaseViewModel.handleImageFor*). */
sealed class ProcessEvent {
    object ProcessingPickImage : ProcessEvent()
    object ProcessPickAnimeDone : ProcessEvent()
    object ProcessPickObjectRemovalDone : ProcessEvent()
    object ProcessPickEditor : ProcessEvent()
    object ProcessPickSkyWizardDone : ProcessEvent()
    object ProcessPickRemoveBackgroundDone : ProcessEvent()
    object ProcessPickRestorationDone : ProcessEvent()
    object ProcessPickEnhanceDone : ProcessEvent()
    object ProcessPickRestyleDone : ProcessEvent()
    object ProcessPickProfilePhoto : ProcessEvent()
    /**
     * Failure and cancellation carry no reason, so observers learn only which outcome happened.
     */
    object ProcessPickFailed : ProcessEvent()
    object ProcessPickCancelled : ProcessEvent()
}
