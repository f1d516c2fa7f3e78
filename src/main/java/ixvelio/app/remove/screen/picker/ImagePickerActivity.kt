/*
 * Lets the user pick a photo from the device gallery, browsed by album in a three-column grid, or
 * take one with the camera, and then either hands it to the feature screen chosen by featureName
 * or returns it to the caller. State flows one way: the view model's uiState feeds the album list
 * and the selected album, and each emission with a selected album cancels the previous gallery job
 * and streams new paged images into imagePickerController. Album taps write back into uiState
 * through onAlbumSelected. A picked image passes through onImageSelected and handleImageResult to
 * a view model handler, and each finish*Flow override opens one feature screen through
 * launchNavigationAppLauncher.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.karumi.dexter.Dexter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import base.BaseActivity
import databinding.ImagePickerBinding
import model.Album
import app.dialogs.EnhanceModeDialog
import app.dialogs.PermissionDialogFragment
import app.dialogs.RevertClickListener
import app.dialogs.SaveClickListener
import listeners.CloseClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import quality.AnimeQualityDialog
import guide.GuidelineDialog
import common.ContextHolder
import app.remove.coroutines.RemoteConfig
import ads.IronSourceHelper
import utils.AppHelpers
import utils.CoroutineHelper
import premium.PremiumStatusAction
import logging.Logger
import analytics.AnalyticsProvider
import results.CameraResultCallback
import results.PremiumResultCallback
import r0.CallbackDispatcher
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.R
import java.io.File
import java.io.IOException

/**
 * Implements both controller listener interfaces, so taps in the gallery grid and in the album
 * list are both delivered to this activity.
 */
class ImagePickerActivity : BaseActivity(),
    ImagePickerController.ImagePickerListener,
    AlbumPickerController.OnAlbumSelectedListener {

    /**
     * Set in onCreate and cleared in onDestroy; every later binding!! assumes it is called between
     * those two points.
     */
    @JvmField var binding: ImagePickerBinding? = null
    lateinit var imagePickerController: ImagePickerController
    lateinit var albumPickerController: AlbumPickerController
    /**
     * Resolved once, on first use, in this order: the deep-link query parameter FEATURE, then
     * feature, then the FEATURE extra, then remove_object. For example, a link with ?feature=anime
     * opened with the extra FEATURE=editor gives anime.
     */
    val featureName: String by lazy {
        intent.data?.getQueryParameter("FEATURE")
            ?: intent.data?.getQueryParameter("feature")
            ?: intent.getStringExtra("FEATURE")
            ?: "remove_object"
    }

    /**
     * Resolved through Koin the first time it is read, and the synchronized lazy ensures it is
     * created only once.
     */
    override val viewModel: ImagePickerViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ImagePickerViewModel>()
    }

    /**
     * Holds the coroutine streaming the current album's pages, so that the next album can cancel
     * it before starting its own.
     */
    var albumJob: Job? = null
    /**
     * Set by onResume whenever a banner loads and passed to destroyBanner in onPause.
     */
    var bannerLayout: IronSourceBannerLayout? = null
    var guidelineDialog: PermissionDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is attached later by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_image_picker, null, false)
        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val adView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adView) ?: missingView(R.id.adView)
        // The divider and toolbar are looked up only to require that they exist; they are not kept
        // in the binding.
        ViewBindings.findChildViewById<ImageView>(view, R.id.divider) ?: missingView(R.id.divider)
        val ibBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibBack) ?: missingView(R.id.ibBack)
        val ivToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.ivToggle) ?: missingView(R.id.ivToggle)
        val layoutAlbum = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutAlbum) ?: missingView(R.id.layoutAlbum)
        val root = view as ConstraintLayout
        val layoutSelectedAlbum =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutSelectedAlbum) ?: missingView(R.id.layoutSelectedAlbum)
        val rvAlbum = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvAlbum) ?: missingView(R.id.rvAlbum)
        val rvGallery = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvGallery) ?: missingView(R.id.rvGallery)
        ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        // Arguments are positional, so this order must match the binding constructor's parameter
        // order.
        binding = ImagePickerBinding(
            root, adView, ibBack, ivToggle, layoutAlbum, layoutSelectedAlbum, rvAlbum, rvGallery, tvTitle
        )
        AnalyticsProvider.get().logEvent("IMAGE_PICKER_LAUNCH", Bundle())
        setContentView(binding!!.root)
        val height = ConstraintSet()
        height.clone(binding!!.root)
        imagePickerController = ImagePickerController(featureName, applicationContext, this)
        albumPickerController = AlbumPickerController()
        albumPickerController.setListener(this)
        binding!!.rvGallery.setController(imagePickerController)
        binding!!.rvGallery.setItemSpacingRes(R.dimen.space_tiny)
        // Shows the gallery as a grid of three columns.
        binding!!.rvGallery.setLayoutManager(GridLayoutManager(this, 3))
        binding!!.rvAlbum.setLayoutManager(LinearLayoutManager(this))
        binding!!.rvAlbum.setController(albumPickerController)
        binding!!.layoutSelectedAlbum.setOnClickListener(RevertClickListener(this, 5))
        binding!!.layoutAlbum.setOnClickListener(SaveClickListener(this, 5))
        binding!!.ibBack.setOnClickListener(CloseClickListener(this, 8))
        // Load-state changes of the paged gallery are reported to ImagePickerStateObserver, which
        // is bound to this activity.
        imagePickerController.addLoadStateListener(ImagePickerStateObserver(this))
        // checkSelfPermission returns 0 only when the permission is granted. In any other case
        // Dexter makes the request, and the grid is given empty PagingData so it shows no images;
        // albums are loaded here only in the granted branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(ImagePickerPermissionListener(this))
                .check()
            lifecycleScope.launch {
                imagePickerController.submitData(PagingData.empty())
            }
        } else {
            // viewModelScope belongs to the view model, so this load is not tied to the activity's
            // lifecycleScope.
            viewModel.viewModelScope.launch {
                viewModel.loadAlbums()
            }
        }
        // The anime guideline shows while the stored counter is below 2, so a counter of 0 or 1
        // shows it and 2 or more skips it.
        if (featureName == "anime") {
            if (IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", 0)
                    .getInt("SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", 0) < 2
            ) {
                GuidelineDialog().show(supportFragmentManager, null)
            }
        }
        // collectLatest restarts this block for every new state. The gallery stream runs in
        // lifecycleScope, not inside this block, so only the explicit cancel below stops the old
        // stream.
        CoroutineHelper.launchWhenStarted(this) {
            viewModel.uiState.collectLatest { state ->
                albumPickerController.setAlbums(state.allAlbums)
                val selectedAlbum = state.selectedAlbum
                imagePickerController.setAlbum(selectedAlbum)
                // With no selected album, the title is empty and the current gallery stream keeps
                // running.
                binding!!.tvTitle.text = selectedAlbum?.name ?: ""
                if (selectedAlbum != null) {
                    // Every emission with a non-null album restarts loading, even when only
                    // allAlbums changed. Cancelling first keeps two streams from submitting pages
                    // to the same controller.
                    if (albumJob?.isActive == true) {
                        albumJob?.cancel()
                    }
                    albumJob = lifecycleScope.launch {
                        viewModel.loadGallery(selectedAlbum).collectLatest {
                            imagePickerController.submitData(it)
                        }
                    }
                }
            }
        }
    }

    // Lets only one picked image through until it is set back
    var canHandleResult = true

    /**
     * The 500 ms guard works like this: a tap clears canHandleResult and a coroutine sets it back
     * 500 ms later. A second tap 300 ms after the first is therefore dropped, and one after 600 ms
     * is handled.
     */
    override fun onImageSelected(isSampleImage: Boolean, imageUri: Uri?) {
        if (!canHandleResult) return
        canHandleResult = false
        lifecycleScope.launch {
            delay(500)
            canHandleResult = true
        }
        viewModel.currentUri = imageUri
        this.isSampleImage = isSampleImage
        // For enhance_image, runBlocking waits on the calling thread for the premium check.
        // Premium users go straight to handleImageResult; everyone else gets EnhanceModeDialog
        // with the URI and the sample flag in its arguments.
        when (featureName) {
            "enhance_image" -> if (runBlocking { PremiumStatusAction.isPremium() }) {
                handleImageResult(imageUri)
            } else {
                val bundle = Bundle()
                bundle.putParcelable("IMAGE_URI", imageUri)
                bundle.putBoolean("IS_SAMPLE", isSampleImage)
                val dialog = EnhanceModeDialog()
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")
            }

            else -> handleImageResult(imageUri)
        }
    }

    /**
     * Shows the loading indicator with an empty message.
     */
    override fun onReady() {
        showLoading("")
    }

    /**
     * Does nothing when no app can handle the capture intent. The temp file goes in the app's
     * external Pictures folder with the prefix snap_edit_camera and, because the suffix is null,
     * the default .tmp suffix.
     */
    override fun onPickRequested() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                val file = File.createTempFile(
                    "snap_edit_camera",
                    null,
                    ContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                // Kept on the view model so the file reference outlives this call.
                viewModel.currentFile = file
                photoFile = file
            } catch (ex: IOException) {
                // If the temp file cannot be created, the error is logged, photoFile stays null
                // and the camera is not launched.
                Logger.tag("LogService")
                Logger.e(ex, "Unable to create camera temp file")
            }
            if (photoFile != null) {
                // With EXTRA_OUTPUT set, the camera app writes the full image to this content URI.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppHelpers.getUriForFile(this, photoFile))
                launchCameraLauncher.launch(cameraIntent)
            }
        }
    }

    /**
     * Registered as property initializers, which run during construction;
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    val launchCameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultCallback(this, 7))

    val launchPremiumPlanActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PremiumResultCallback(this, 7))
    /**
     * Every finish*Flow method starts its feature screen through this single launcher.
     */
    val launchNavigationAppLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 10))

    /**
     * launchWhenResumed delays the quality dialog until the activity is resumed. The first
     * callback opens the anime result screen, and the second opens the premium plan screen with
     * the source select_anime_quality.
     */
    override fun finishAnimeFlow() {
        dismissAllDialogs()
        lifecycleScope.launchWhenResumed {
            AnimeQualityDialog.show(
                supportFragmentManager,
                {
                    Intent(this@ImagePickerActivity, AnimeResultActivity::class.java).apply {
                        putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                        launchNavigationAppLauncher.launch(this)
                    }
                },
                {
                    launchPremiumPlanActivityLauncher.launch(
                        PremiumPlanActivity.createIntent(
                            "select_anime_quality",
                            false,
                            this@ImagePickerActivity
                        )
                    )
                }
            )
        }
    }

    /**
     * Builds the extras in layers: the one-touch flag, then every incoming extra, then every
     * deep-link query parameter as a string. Later putExtras calls overwrite matching keys, so the
     * incoming extra FEATURE=x combined with ?FEATURE=remove_object ends up as remove_object.
     */
    override fun finishRemoveObjectFlow() {
        dismissAllDialogs()
        Intent(this, RemoveObjectActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            putExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", intent.getBooleanExtra("EXTRA_SHOULD_OPEN_ONE_TOUCH", false))
            intent.extras?.let { bundle -> putExtras(bundle) }
            putExtras(Bundle().apply {
                intent.data?.let { uri ->
                    uri.queryParameterNames.orEmpty().forEach { param ->
                        putString(param, uri.getQueryParameter(param))
                    }
                }
            })
            launchNavigationAppLauncher.launch(this)
        }
    }

    override fun finishEditorFlow() {
        dismissAllDialogs()
        Intent(this, EditorActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    /**
     * Calls the base implementation first and then dismisses dialogs, unlike the flows that do not
     * call super.
     */
    override fun finishEnhanceImageFlow() {
        super.finishEnhanceImageFlow()
        dismissAllDialogs()
        Intent(this, EnhanceImageActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    /**
     * The feature name passport_maker leads to ProfilePhotoActivity.
     */
    override fun finishPassportMakerFlow() {
        dismissAllDialogs()
        Intent(this, ProfilePhotoActivity::class.java).apply {
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                launchNavigationAppLauncher.launch(this)
            }
    }

    override fun finishRemoveBackgroundFlow() {
        dismissAllDialogs()
        Intent(this, RemoveBackgroundActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    override fun finishRestorationFlow() {
        dismissAllDialogs()
        Intent(this, RestorationActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    override fun finishRestyleFlow() {
        // Like the enhance flow, this runs the base implementation before dismissing dialogs.
        super.finishRestyleFlow()
        dismissAllDialogs()
        Intent(this, RestyleActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    override fun finishSkyWizardFlow() {
        dismissAllDialogs()
        Intent(this, SkyWizardActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            launchNavigationAppLauncher.launch(this)
        }
    }

    /**
     * Collapses the album panel and replaces only the selected album, keeping allAlbums. The
     * uiState collector in onCreate then sets the title and restarts the gallery stream.
     */
    override fun onAlbumSelected(album: Album?) {
        setAlbumVisible(false)
        viewModel.uiState.update { ImagePickerUiModel(it.allAlbums, album) }
    }

    /**
     * When SHOULD_SEND_RESULT is absent or false, a null URI is ignored and any feature not
     * listed, including restyle, goes to the restyle handler. When it is true, the URI (which may
     * be null) and the sample flag are returned with RESULT_OK and the activity finishes.
     */
    fun handleImageResult(imageUri: Uri?) {
        if (!intent.getBooleanExtra("SHOULD_SEND_RESULT", false)) {
            imageUri ?: return
            when (featureName) {
                "anime" -> viewModel.handleImageForAnime(imageUri)
                "editor" -> viewModel.handleImageForEditor(imageUri)
                "enhance_image" -> viewModel.handleImageForEnhance(imageUri)
                "passport_maker" -> viewModel.handleImageForProfilePhoto(imageUri)
                "remove_background" -> viewModel.handleImageForRemoveBackground(imageUri)
                "remove_object" -> viewModel.handleImageForRemoveObject(imageUri)
                "restoration" -> viewModel.handleImageForRestoration(imageUri)
                "sky_wizard" -> viewModel.handleImageForSkyWizard(imageUri)
                else -> viewModel.handleImageForRestyle(imageUri)
            }
        } else {
            val resultIntent = Intent()
            resultIntent.data = imageUri
            resultIntent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Loads a new banner on every resume while remote config allows ads. Removing the old views
     * first keeps a single banner in adView, and a null result leaves adView as it was.
     */
    override fun onResume() {
        super.onResume()
        if (RemoteConfig.shouldShowAds()) {
            bannerLayout = IronSourceHelper.loadBanner(
                this,
                "Banner_GallerySelect",
                ImagePickerBannerListener(this)
            )?.also { loadedBannerLayout ->
                binding!!.adView.removeAllViews()
                binding!!.adView.addView(loadedBannerLayout)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner is destroyed on every pause, and the next resume loads a fresh one.
        bannerLayout?.let { loadedBannerLayout -> IronSourceHelper.destroyBanner(loadedBannerLayout) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy; any binding!! access after this point throws.
        binding = null
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. The arrow turns from 0 to -180 degrees when the panel
     * opens and back when it closes. The rotation type 1 is RELATIVE_TO_SELF, so the pivot (0.5,
     * 0.5) is the view's center.
     */
    fun setAlbumVisible(visible: Boolean) {
        binding!!.layoutAlbum.visibility = if (visible) 0 else 8
        val startAngle = if (visible) 0f else -180f
        val endAngle = if (visible) -180f else 0f
        val rotateAnimation =
            RotateAnimation(startAngle, endAngle, 1, 0.5f, 1, 0.5f).apply {
                setDuration(200)
                // fillAfter keeps the arrow at its final angle after the 200 ms animation ends.
                fillAfter = true
            }
        binding!!.ivToggle.startAnimation(rotateAnimation)
    }

    override fun onBackPressed() {
        // The first back press only closes an open album panel; the event is logged, and the
        // screen left, only when the panel is already hidden.
        if (binding!!.layoutAlbum.visibility == 0) {
            setAlbumVisible(false)
            return
        }
        AnalyticsProvider.get().logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Always sets SHOULD_SEND_RESULT to false, so intents built here take the feature flow. A
         * null feature reads back as null, and featureName then falls back to remove_object.
         */
        fun newIntent(context: Context, feature: String?): Intent {
            return Intent(context, ImagePickerActivity::class.java).also {
                it.putExtra("FEATURE", feature)
                it.putExtra("SHOULD_SEND_RESULT", false)
            }
        }
    }
}
