package ixvelio.app.remove.screen.editor

/** Once the brush tooltip closes, the next tooltip (lasso) is offered. */
class BrushTooltipDismissAction(private val activity: RemoveObjectActivity) : () -> Unit {
    override fun invoke() = activity.showManualTooltip()
}
