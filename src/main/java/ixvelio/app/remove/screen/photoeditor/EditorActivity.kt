package ixvelio.app.remove.screen.photoeditor

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import com.google.android.gms.internal.ads.mk0
import editor.EditorViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import r0.CallbackDispatcher
import result.RemoveBackgroundResult

/** The photo editor: the photo prepared by BaseViewModel.handleImageForEditor, its undo/redo/reset and save. */
class EditorActivity : BaseActivity() {

    override val viewModel: EditorViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mk0.a(this, null, EditorViewModel::class, null)
    }

    /** Screens the editor opens (the premium plans); RESULT_OK comes back to onResultOk. */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 9))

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
        updateUndoRedoButtons()
        var shownSavedUri: String? = null
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.current.collect { state ->
                        state?.let { photo.setImageBitmap(BitmapFactory.decodeFile(it.imagePath)) }
                    }
                }
                viewModel.savedUri.collect { uri ->
                    if (uri != null && uri != shownSavedUri) {
                        shownSavedUri = uri
                        dismissLoadingDialog()
                        showSavedImageDialog(RemoveBackgroundResult(Uri.parse(uri)), null, null)
                    }
                }
            }
        }
    }

    /** Undo is possible with a step before the current one, redo with an undone step. */
    fun updateUndoRedoButtons() {
        undoButton.isEnabled = viewModel.history.undoStack.size > 1
        redoButton.isEnabled = viewModel.history.redoStack.isNotEmpty()
    }

    /** Saves the edited photo to the gallery; the saved-image popup follows. */
    fun saveLocally() {
        showLoading()
        viewModel.save()
    }

    /** A screen opened from the editor (the premium plans) answered OK: the save goes ahead. */
    fun onResultOk() {
        saveLocally()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
