/*
 * Drives the background editor from EditBackgroundViewModel's uiState. Each emission picks the tab
 * shown in the Epoxy list, marks the selected item, redraws the preview and, once per save, shows
 * the saved-image dialog. Input flows the other way: list callbacks, the colour picker result, the
 * strength slider, tab buttons and gestures on the preview all call into the view model. Its new
 * state returns through the same collector. Background photos are decoded or downloaded lazily and
 * cached by URL, and a finished download re-renders the current state.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.editor.transform.Transform
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import app.remove.listeners.ClickDispatcher
import app.ui.SecondaryClickListener
import base.BaseActivity
import colorpicker.ColorPickerDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.CoroutineHelper

/** The background editor: the cut-out on a chosen colour or photo, with opacity or blur, saved. */
class EditBackgroundFragment : Fragment(), BackgroundSelectionController.Callbacks {

    /**
     * Koin's delegate creates the view model lazily on first access, scoped to this fragment.
     */
    val viewModel: EditBackgroundViewModel by viewModel()

    private val controller = BackgroundSelectionController()

    /** The picker, asked for a photo back (SHOULD_SEND_RESULT): it becomes a background of the upload tab. */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        // A result with no data URI, such as a cancelled pick, is ignored. Otherwise the copy runs
        // in the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.addLocalPhoto(uri) }
    }
    /**
     * Held only while the view exists and cleared in onDestroyView; render and the download
     * callback reach it through safe calls.
     */
    private var preview: EditBackgroundView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_background, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preview = view.findViewById(R.id.editBackgroundView)
        val list = view.findViewById<EpoxyRecyclerView>(R.id.rvBackgrounds)
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.setController(controller)
        controller.callbacks = this
        // A colour typed in the colour picker becomes the background when it can be read.
        childFragmentManager.setFragmentResultListener("color_picker", viewLifecycleOwner) { _, result ->
            val color = result.getString("bundle_color")?.trim().orEmpty()
            // Accepts hex with or without '#': "ff0000" becomes "#ff0000". It is applied only when
            // the first tab is the colour tab and parseColor accepts the string, so unreadable
            // input changes nothing.
            val hex = if (color.startsWith("#")) color else "#$color"
            val tab = viewModel.uiState.value.backgrounds?.firstOrNull() as? BackgroundType.Color
            if (tab != null && runCatching { Color.parseColor(hex) }.isSuccess) viewModel.selectBackground(tab, hex)
        }
        view.findViewById<SeekBar>(R.id.sbStrength).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user send live updates, with false; programmatic progress
                // changes are ignored. The final value is sent again with true when the touch
                // ends.
                if (fromUser) viewModel.updateOpacity(progress.toFloat(), false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.updateOpacity(seekBar.progress.toFloat(), true)
            }
        })
        // The view reports whether the cut-out or the background moved, its new transform, and
        // whether the gesture has ended.
        preview?.onTransform = { layer, transform, done -> viewModel.updateTransform(layer, transform, done) }
        view.findViewById<Button>(R.id.btnSaveBackground).setOnClickListener { viewModel.saveImageToGallery() }
        view.findViewById<Button>(R.id.btnUndoBackground).setOnClickListener(ClickDispatcher(this, 7))
        view.findViewById<Button>(R.id.btnRedoBackground).setOnClickListener(SecondaryClickListener(this, 5))
        // A button's index is its tab's position in state.backgrounds: 0 for colours, 1 for the
        // person's photos, 2 for the server's, the order loadInitialBackground builds.
        val tabs = listOf(R.id.btnTabColor, R.id.btnTabUpload, R.id.btnTabPhoto)
        tabs.forEachIndexed { index, id ->
            view.findViewById<Button>(id).setOnClickListener { viewModel.uiState.value = viewModel.uiState.value.copy(mode = index) }
        }
        CoroutineHelper.launchWhenStarted(viewLifecycleOwner) {
            viewModel.uiState.collect { state ->
                controller.backgroundType = state.backgrounds?.getOrNull(state.mode)
                // The selected colour string or photo URL is what the controller receives as
                // selectedItemId.
                controller.selectedItemId = state.selectedBackground?.second
                render(state)
                // Clearing showResult before showing the dialog makes it a one-shot event. The
                // re-emitted copy lacks the flag, so the same result is not shown twice.
                if (state.showResult) {
                    viewModel.uiState.value = state.copy(showResult = false)
                    (activity as? BaseActivity)?.showSavedImageDialog(state.removeResult, null, null)
                }
            }
        }
    }

    override fun onDestroyView() {
        preview = null
        super.onDestroyView()
    }

    /** The cut-out over a preview of the chosen background (the save composes it in full). */
    private fun render(state: EditBackgroundUiState) {
        // Nothing is drawn until the cut-out has loaded.
        val bitmap = state.bitmap ?: return
        val background = state.selectedBackground
        // A new bitmap the size of the cut-out is made for every state, so the background preview
        // always matches the cut-out's pixel size.
        val shown = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shown)
        if (background?.first is BackgroundType.Color) {
            val color = try {
                Color.parseColor(background.second)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            }
            // Opacity 0–100 scales the colour's own alpha: white at opacity 50 gives alpha
            // 255*50/100 = 127.
            canvas.drawColor(Color.argb((Color.alpha(color) * state.opacity / 100f).toInt(), Color.red(color), Color.green(color), Color.blue(color)))
        } else if (background != null) {
            photo(background.second)?.let {
                // Blurred at a small size for the preview; the save blurs the full photo.
                val scale = minOf(1f, PREVIEW_SIZE / maxOf(bitmap.width, bitmap.height))
                // If resize returns null, this render has a blank background.
                val small = viewModel.bitmapHandler.resize(it, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), state.backgroundInfo) ?: return@let
                viewModel.removeBackgroundRepository.applyStrength(small, state.blur)
                canvas.drawBitmap(Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true), 0f, 0f, null)
            }
        }
        preview?.binding?.backgroundImageView?.setImageBitmap(shown)
        preview?.binding?.layerImageView?.setImageBitmap(bitmap)
        // The cut-out where it was moved and scaled to (the save places it the same way).
        val layer = state.objectInfo ?: Transform()
        preview?.layerTransform = layer
        preview?.backgroundTransform = state.backgroundInfo ?: Transform()
        // b is the uniform scale and c, d the offset, the same fields EditBackgroundView.move
        // changes.
        preview?.binding?.layerImageView?.apply { translationX = layer.c; translationY = layer.d; scaleX = layer.b; scaleY = layer.b }
    }

    /**
     * A key mapped to null means a download is under way or a decode gave nothing, so photo() does
     * not start it again. A failed download removes the key, so a later render retries.
     */
    private val photos = mutableMapOf<String, Bitmap?>()

    /** The background photo at [url] (a file, or fetched once from the server); null until it is had. */
    private fun photo(url: String): Bitmap? {
        if (url in photos) return photos[url]
        // A local file is decoded at once and cached, a null decode included, so an unreadable
        // file is not decoded again.
        if (File(url).exists()) return BitmapFactory.decodeFile(url).also { photos[url] = it }
        photos[url] = null
        viewLifecycleOwner.lifecycleScope.launch {
            val path = viewModel.removeBackgroundRepository.download(url) ?: return@launch run { photos.remove(url) }
            photos[url] = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
            // Re-renders only while the view exists, using the latest state rather than the one
            // that asked, so a selection changed in the meantime is kept.
            if (preview != null) render(viewModel.uiState.value)
        }
        return null
    }

    override fun onAddPhotoClick() {
        // The picked URI comes back to pickPhoto's callback, which hands it to addLocalPhoto.
        pickPhoto.launch(ImagePickerActivity.newIntent(requireContext(), "remove_background").putExtra("SHOULD_SEND_RESULT", true))
    }

    override fun onPhotoSelected(photoType: BackgroundType.Photo, photoUrl: String) {
        viewModel.selectBackground(photoType, photoUrl)
    }

    override fun onColorSelected(colorType: BackgroundType.Color, color: String) {
        viewModel.selectBackground(colorType, color)
    }

    override fun onColorPickerClick() {
        // Shown on childFragmentManager, the manager the "color_picker" result listener is
        // registered on in onViewCreated.
        ColorPickerDialog().show(childFragmentManager, "ColorPickerDialog")
    }

    companion object {
        /**
         * Longest side, in pixels, of the blurred photo used for the preview.
         */
        private const val PREVIEW_SIZE = 400f
        const val DEFAULT_INT = 0
    }
}
