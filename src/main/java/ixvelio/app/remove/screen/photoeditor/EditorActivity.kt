/*
 * Runs the photo editor. onCreate attaches listeners to the toolbar, undo, redo, reset, save,
 * clear and text buttons, and builds the crop and adjust rows from string arrays. It also gives
 * callbacks to the save-tier popup each time that fragment is attached. While the screen is
 * started, it collects two view-model flows. Each non-null editor state decodes its image file
 * into the photo view. Each new saved URI closes the loading dialog and opens the saved-image
 * popup. Undo and redo enablement is read from the view model's history stacks.
 */
package ixvelio.app.remove.screen.photoeditor

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.dialogs.DownloadEnhanceImageFragment
import app.remove.editor.ToolClickListener
import app.remove.editor.TutorialAdjustClickListener
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuEpoxyController
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuItem
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuEpoxyController
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuItem
import ixvelio.app.remove.screen.photoeditor.text.input.TextInputDialog
import ixvelio.app.remove.screen.photoeditor.view.EditorGraphicView
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import textstyle.TextStyle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import editor.EditorViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import r0.CallbackDispatcher
import result.RemoveBackgroundResult

/** The photo editor: the photo prepared by BaseViewModel.handleImageForEditor, its undo/redo/reset and save. */
class EditorActivity : BaseActivity() {

    override val viewModel: EditorViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<EditorViewModel>()
    }

    /** Screens the editor opens (the premium plans); RESULT_OK comes back to onResultOk. */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 9))

    /**
     * Fields rather than locals so updateUndoRedoButtons can reach them; they are set in onCreate
     * before its first call.
     */
    private lateinit var undoButton: View
    private lateinit var redoButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)
        val photo = findViewById<ImageView>(R.id.ivPhoto)
        undoButton = findViewById(R.id.btnUndo)
        redoButton = findViewById(R.id.btnRedo)
        findViewById<View>(R.id.ivBack).setOnClickListener(app.dialogs.ToolbarClickListener2(this, 5))
        undoButton.setOnClickListener(app.ui.ActionClickListener(this, 5))
        redoButton.setOnClickListener(app.ui.ToolbarClickListener(this, 5))
        findViewById<View>(R.id.btnReset).setOnClickListener(app.dialogs.RevertClickListener(this, 4))
        findViewById<View>(R.id.btnSave).setOnClickListener(app.dialogs.SaveClickListener(this, 4))
        val graphicView = findViewById<EditorGraphicView>(R.id.graphicView)
        // Clear's listener is given the graphic layer itself rather than the activity.
        findViewById<View>(R.id.btnClear).setOnClickListener(app.dialogs.SecondaryClickListener(graphicView, 6))
        findViewById<View>(R.id.btnText).setOnClickListener {
            // A new dialog is made for each tap; on confirm, the text becomes a TextView child of
            // the graphic layer.
            TextInputDialog().apply { onConfirm = { text, style -> addText(graphicView, text, style) } }
                .show(supportFragmentManager, "TextInputDialog")
        }
        val cropRow = findViewById<LinearLayout>(R.id.cropMenu)
        // Buttons are matched to items by identity through their tags, so only the button holding
        // that exact item instance is selected, even if two items share a name.
        cropMenu.onItemSelected = { item -> cropRow.children.forEach { it.isSelected = it.tag === item } }
        // One item and one button for each string in the array, in array order.
        resources.getStringArray(R.array.photo_editor_crop_items).map(::CropMenuItem)
            .forEach { cropRow.addView(menuButton(it.name, it, ToolClickListener(cropMenu, 1, it))) }
        val adjustRow = findViewById<LinearLayout>(R.id.adjustMenu)
        // Same identity matching as the crop row, for the adjust buttons.
        adjustMenu.onItemSelected = { item -> adjustRow.children.forEach { it.isSelected = it.tag === item } }
        resources.getStringArray(R.array.photo_editor_adjust_items).map(::AdjustMenuItem)
            .forEach { adjustRow.addView(menuButton(it.name, it, TutorialAdjustClickListener(adjustMenu, 1, it))) }
        // The tier popup of the save (SaveClickListener case 4): continue saves, pro opens the plans first.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is DownloadEnhanceImageFragment) fragment.callback = object : DownloadEnhanceImageFragment.Callback {
                // The plans screen's OK answer returns through resultLauncher to onResultOk, which
                // then saves.
                override fun onUpgrade() = resultLauncher.launch(PremiumPlanActivity.createIntent("editor", false, this@EditorActivity))
                override fun onContinue() = saveLocally()
            }
        }
        // Sets the starting enabled state before any history change.
        updateUndoRedoButtons()
        // Declared outside the repeating block, so it survives a restart of collection; a replayed
        // URI that was already shown does not open the popup twice.
        var shownSavedUri: String? = null
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null state leaves the shown photo as it is.
                    viewModel.current.collect { state ->
                        state?.let { photo.setImageBitmap(BitmapFactory.decodeFile(it.imagePath)) }
                    }
                }
                viewModel.savedUri.collect { uri ->
                    if (uri != null && uri != shownSavedUri) {
                        shownSavedUri = uri
                        // Closes the loading dialog that saveLocally opened, once the saved URI
                        // arrives.
                        dismissLoadingDialog()
                        showSavedImageDialog(RemoveBackgroundResult(Uri.parse(uri)), null, null)
                    }
                }
            }
        }
    }

    /** Undo is possible with a step before the current one, redo with an undone step. */
    fun updateUndoRedoButtons() {
        // The undo stack holds the current state too, so undo needs two entries. For example,
        // sizes 3 and 0 enable undo only.
        undoButton.isEnabled = viewModel.history.undoStack.size > 1
        redoButton.isEnabled = viewModel.history.redoStack.isNotEmpty()
    }

    /**
     * The tag holds the item so the selection callbacks in onCreate can match buttons to items.
     */
    private fun menuButton(label: String, item: Any, listener: View.OnClickListener) =
        Button(this).apply { text = label; tag = item; backgroundTintList = getColorStateList(R.color.choice_button_tint); setOnClickListener(listener) }

    /** Adds [text], drawn in [style], to the layer of added graphics. */
    private fun addText(graphicView: EditorGraphicView, text: String, style: TextStyle) {
        // Added without layout params, so the text sits at the layer's top-left corner.
        graphicView.addView(TextView(this).apply {
            this.text = text
            // The size is read as sp, the default unit of a TextView's text size.
            textSize = style.fontSize
            setTextColor(style.textColor)
        })
    }

    /** Saves the edited photo to the gallery; the saved-image popup follows. */
    fun saveLocally() {
        // The loading dialog stays open until the savedUri collector sees a new URI.
        showLoading()
        viewModel.save()
    }

    /** A screen opened from the editor (the premium plans) answered OK: the save goes ahead. */
    fun onResultOk() {
        saveLocally()
    }

    /**
     * Set when the activity is built, so onCreate can give them callbacks even though they are
     * declared below it.
     */
    @JvmField
    val cropMenu = CropMenuEpoxyController()

    @JvmField
    val adjustMenu = AdjustMenuEpoxyController()

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
