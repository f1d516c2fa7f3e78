/*
 * Extension helpers for the magic-fill and remove-object UI models. The copy functions rebuild a
 * model through its constructor, with each argument defaulting to the receiver's current value.
 * The read-only flags are what the screen reads off those models.
 */
package app.remove.editor

import ixvelio.app.remove.network.model.DetectObjectModel

fun MagicFillUiModel.copy(
    isAvailable: Boolean = this.isAvailable,
    shouldShowTooltip: Boolean = this.shouldShowTooltip,
    isLimited: Boolean = this.isLimited,
    shouldShowFeedback: Boolean = this.shouldShowFeedback
) = MagicFillUiModel(isAvailable, shouldShowTooltip, isLimited, shouldShowFeedback)

/** The magic-fill button shows while magic fill is available. */
val MagicFillUiModel.showButton: Boolean get() = isAvailable

/** The magic-fill message is the tooltip. */
val MagicFillUiModel.showMessage: Boolean get() = shouldShowTooltip

val MagicFillUiModel.showFeedback: Boolean get() = shouldShowFeedback

val RemoveObjectUiModel.showPaletteColors: Boolean get() = shouldShowSuggestionMessage

/**
 * Only the arguments passed change. For example, copy(hasRemovedObjects = true) keeps the objects,
 * ids and suggestion flag, and the third argument lands in shouldShowSuggestionMessage, which
 * showPaletteColors reads.
 */
fun RemoveObjectUiModel.copy(
    detectedObjects: List<DetectObjectModel>? = this.detectedObjects,
    suggestedObjectIds: List<String> = this.suggestedObjectIds,
    showPaletteColors: Boolean = this.shouldShowSuggestionMessage,
    hasRemovedObjects: Boolean = this.hasRemovedObjects
) = RemoveObjectUiModel(detectedObjects, suggestedObjectIds, showPaletteColors, hasRemovedObjects)
