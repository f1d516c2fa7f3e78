/*
 * Runs an object-removal photo editor: it loads the photo, asks the repository to scan it for
 * objects, then sends erase and magic-fill requests and saves the result. Results reach the UI
 * through uiState, detectionState, viewState, the bitmap flow and the selection shared flow. Each
 * successful erase or magic fill pushes an EditState onto the undo controller's stack and clears
 * the redo stack. Undo, redo and revert rebuild the selected ids and the bitmap from that stack
 * through restore. onEditorCreated has to run first, since the scan waits for the bitmap it loads.
 */
package app.remove.editor

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.EditorRepository
import app.remove.coroutines.RemoteConfig
import app.remove.coroutines.UndoRedoController
import base.BaseViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import model.EditState
import premium.PremiumStatusFlow
import prefs.dataStore
import result.RemoveBackgroundResult
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.repository.SubscriptionRepository
import state.UiState
import uistate.EditorUiState
import utils.AppHelpers

/**
 * undoRedoController and history are the same object, so edits pushed here are the ones the undo
 * button sees.
 */
class RemoveObjectViewModel(
    override val bitmapHandler: BitmapHandler,
    override val subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiService,
    private val repository: EditorRepository,
    @JvmField val undoRedoController: UndoRedoController
) : BaseViewModel(
    context,
    call,
    bitmapHandler,
    subscriptionRepository
) {

    /**
     * Set by the first successful scan or erase that returns an id, and never overwritten
     * afterwards. It is sent as the original image's session, while getSessionId moves on to the
     * newest edit's session.
     */
    private var sessionId: String? = null
    /**
     * Becomes true only after a successful save; any restore, erase or magic fill sets it back to
     * false.
     */
    var isSaved = false
    /**
     * Suggested object ids removed by erases; restore rebuilds the list from the undo stack, and
     * it may hold duplicates because applyEraseResult appends.
     */
    private val selectedIds = ArrayList<String>()

    val uiState = MutableStateFlow<EditorUiState>(EditorUiState.Initial)
    val detectionState = MutableStateFlow(RemoveObjectUiModel())

    /**
     * Has no replay or buffer, so emit suspends until every collector takes the set, and a set
     * emitted while nobody collects is lost.
     */
    private val _selectionChannel = MutableSharedFlow<Set<String>>()
    val selectionFlow = _selectionChannel.asSharedFlow()

    /**
     * Stays null until loadInitialBitmap succeeds; onEditorCreated waits on it becoming non-null
     * before scanning.
     */
    private val bitmapState = MutableStateFlow<Bitmap?>(null)
    val bitmapFlow = bitmapState.asStateFlow()

    /**
     * Only applyEraseResult writes this, setting it to true.
     */
    private val isErasing = MutableStateFlow(false)
    val isErasingFlow = isErasing.asStateFlow()

    /**
     * Magic-fill UI flags: whether it is offered, its tooltip, its feedback prompt, and whether
     * the free limit is reached.
     */
    @JvmField val viewState = MutableStateFlow(
        MagicFillUiModel(false, false, false, false)
    )

    /**
     * Holds the last save's result, which is null when saving failed.
     */
    var savedImage: RemoveBackgroundResult? = null
    private var pendingJob: Job? = null

    // Log
    private var firstTimeProcessed = true
    /**
     * One-shot flag, so the first-save analytics event is sent at most once per view model.
     */
    private var firstTimeSaved = true
    @JvmField var isFirstRun = true

    /**
     * Counts only successful magic fills. It is compared with the remote-config free limit, and it
     * triggers the feedback prompt when it reaches exactly 2.
     */
    private var magicFillCount = 0
    private var scanSucceeded = false

    /** The undo history under the name the undo button reads. */
    @JvmField val history: UndoRedoController = undoRedoController

    /** The running undo, cancelled when undo is tapped again. */
    @JvmField var undoJob: Job? = null

    /** The quality picked in the quality popup, saved once the popup closes. */
    private var chosenQuality: ImageQuality? = null

    /**
     * Recomputes isLimited each time the premium status emits. collectLatest drops the work for an
     * older emission when a newer one arrives.
     */
    init {
        viewModelScope.launch {
            val data = IxveLioApplication.instance.dataStore.data
            PremiumStatusFlow(data).collectLatest {
                viewState.update { state ->
                    state.copy(isLimited = isMagicFillLimitReached())
                }
            }
        }
    }

    /**
     * Replaces the whole UI state; the old value is ignored.
     */
    private fun setUiState(state: EditorUiState) = uiState.update { state }

    /** Loads the photo, then scans it for objects. */
    fun onEditorCreated() {
        // launch only schedules this coroutine, so loadInitialBitmap below still starts right
        // away. If loading fails, the bitmap stays null and the scan never begins.
        viewModelScope.launch {
            bitmapFlow.first { it != null }
            startAIScan()
        }
        loadInitialBitmap()
    }

    /**
     * Only remembers the pick; saveChosenQuality does the saving.
     */
    fun setImageQuality(quality: ImageQuality) {
        chosenQuality = quality
    }

    /** Saves in [quality] at once. */
    fun selectQuality(quality: ImageQuality) {
        // Clears any popup pick so a later saveChosenQuality cannot save a second time.
        chosenQuality = null
        saveImageToGallery(quality)
    }

    /** Saves in the quality picked in the quality popup, if one was picked. */
    fun saveChosenQuality() {
        // Nothing is saved when no quality was picked. Clearing the pick before saving lets each
        // pick save at most once.
        val quality = chosenQuality ?: return
        chosenQuality = null
        saveImageToGallery(quality)
    }

    /** The magic-fill feedback was answered: it goes away. */
    fun onMagicFillRated() = showSelectionUi()

    fun onMessageActionClick() = showSelectionUi()

    /**
     * Clears only the tooltip flag.
     */
    fun dismissMagicFill() = hideSelectionUi()

    /** A selection hides the magic-fill message and feedback. */
    fun onSelectionChanged() = viewState.update {
        it.copy(shouldShowTooltip = false, shouldShowFeedback = false)
    }

    /** Shows [state] again: its photo, or the original when null. */
    suspend fun restore(state: EditState?) {
        // The objects removed are those of the edits still done.
        selectedIds.clear()
        // Erase states add their suggested ids and magic-fill states add an empty list, so after
        // undoing an erase its objects stop counting as removed.
        undoRedoController.undoStack.forEach { selectedIds.addAll(it.suggestedObjectIds) }
        // Suspends until the collectors take the set, before any bitmap work starts.
        _selectionChannel.emit(selectedIds.toSet())
        val bitmap = withContext(Dispatchers.IO) {
            // Falls back to the editor's original bitmap when the state is null, has no image, or
            // decodes to null. A malformed base64 string makes Base64.decode throw, and the
            // exception leaves restore.
            state?.image?.let { decodeImage(it) } ?: bitmapHandler.getEditorBitmap()
        }
        bitmapState.value = bitmap
        // Magic fill is offered only when the restored edit is an erase that suggested inpainting;
        // a null state gives false.
        viewState.update {
            it.copy(
                isAvailable = state?.hasSuggestInpaintSd == true && !state.isMagicFill,
                shouldShowTooltip = false,
                shouldShowFeedback = false,
                isLimited = isMagicFillLimitReached()
            )
        }
        isSaved = false
        setUiState(EditorUiState.Ready)
    }

    /** Undoes the newest edit. */
    suspend fun undo() = restore(undoRedoController.undo())

    /** Redoes the newest undone edit. */
    suspend fun redo() {
        // Returns silently when there is nothing to redo; undo has no such guard.
        if (!undoRedoController.canRedo()) return
        restore(undoRedoController.redo())
    }

    /** Drops every edit and shows the original photo. */
    suspend fun revert() {
        undoRedoController.clear()
        restore(null)
    }

    /**
     * Returns null when the decoded bytes are not an image BitmapFactory can read.
     */
    private fun decodeImage(base64: String): Bitmap? {
        val bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Any failure while reading the editor bitmap sets LoadFailed and leaves the bitmap null.
     */
    fun loadInitialBitmap() {
        Firebase.analytics.logEvent("EDITOR_LOAD_IMAGE", Bundle())
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    bitmapHandler.getEditorBitmap()
                }
            }.onSuccess {
                bitmapState.value = it
            }.onFailure {
                setUiState(EditorUiState.LoadFailed)
            }
        }
    }

    fun startAIScan() {
        // Without a network it sets NoNetwork and launches nothing. The start time is taken before
        // the launch, so the logged duration includes dispatching.
        if (!AppHelpers.isNetworkConnected(context)) return setUiState(EditorUiState.NoNetwork)
        val start = System.currentTimeMillis()
        viewModelScope.launch {
            setUiState(
                EditorUiState.Loading(
                    listOf(
                        R.string.loading_scanning_object_message,
                        R.string.loading_finding_suggestion_message,
                    )
                )
            )
            // The first scan passes null; after that it passes the stored session.
            val currentSessionId = sessionId
            when (val response = withContext(Dispatchers.IO) {
                repository.scanObjects(currentSessionId)
            }) {
                is CustomResult.Success -> {
                    scanSucceeded = true
                    val id = response.data.sessionId
                    // Keeps the first session id even when a later scan returns a different one.
                    if (sessionId == null) {
                        sessionId = id
                    }
                    // Builds a new model instead of copying the old one; its third argument is
                    // true when at least one suggestion came back.
                    detectionState.update {
                        RemoveObjectUiModel(
                            response.data.detectedObjects,
                            response.data.suggestedObjectIds,
                            response.data.suggestedObjectIds.isNotEmpty()
                        )
                    }
                    // No objects found gives NoObjects, even if suggestion ids came back.
                    setUiState(
                        if (response.data.detectedObjects.isEmpty())
                            EditorUiState.NoObjects else EditorUiState.ObjectsFound
                    )
                    val end = System.currentTimeMillis()
                    // For example, 2345 ms becomes 2.345 and formats as "2.3". format uses the
                    // default locale, so the decimal separator may be a comma.
                    val processingDuration = (end - start).toDouble() / 1000
                    Firebase.analytics.logEvent(
                        "EDITOR_SCAN_OBJECTS",
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString(
                                "duration",
                                "%.1f".format(processingDuration)
                            )
                        }
                    )
                    logFirstProcessed()
                }

                is CustomResult.Error -> {
                    handleApiError(response.errorCode, EditorEvent.ScanError)
                    // Moves the UI out of Loading after an error. Any other kind of result leaves
                    // uiState as Loading.
                    setUiState(EditorUiState.NoObjects)
                }

                else -> Unit
            }
        }
    }

    fun removeObjects(
        selectedIds: List<String>,
        selectedObjects: List<String>,
        bitmap: Bitmap?
    ) {
        // A non-null bitmap is the user's brush mask; without one the erase relies on the selected
        // AI objects.
        val interactionMethod = if (bitmap != null) "Brush" else "AutoAI"
        Firebase.analytics.logEvent("EDITOR_CLICK_REMOVE", Bundle().apply {
            putString("session_id", getSessionId())
            putString("image_id", getImageId())
            putString("mode", interactionMethod)
            putString(
                "removed_object_types",
                selectedObjects.joinToString(",")
                    .take(100)
            )
        })
        viewModelScope.launch {
            if (!AppHelpers.isNetworkConnected(context)) {
                // Goes through the same error path as API failures with code 1600, as
                // applyMagicFill does when offline.
                handleApiError(1600, EditorEvent.NetworkError)
                return@launch
            }

            // Two sessions are sent: the original image's session and the newest result's session
            // from getSessionId.
            val currentSessionId = sessionId.orEmpty()
            val currentResultSessionId = getSessionId()
            val currentBitmap = bitmapFlow.value
            // Only an erase state supplies its mask. A magic-fill state or an empty history gives
            // null, because null == false is false.
            val maskBitmap =
                if (undoRedoController.current()?.isMagicFill == false)
                    undoRedoController.current()?.mask
                else null
            val detectedObjects = detectionState.value.detectedObjects ?: emptyList()
            // The parameter selectedIds shadows the field, so this@ is needed to send the
            // accumulated removed ids as detectedObjectIds.
            val removedObjectIds = this@RemoveObjectViewModel.selectedIds
            when (val response = withContext(Dispatchers.IO) {
                repository.eraseObject(
                    sessionId = currentResultSessionId,
                    originalImage = currentBitmap,
                    autoAIMask = maskBitmap,
                    userMask = bitmap,
                    originalImageSessionId = currentSessionId,
                    detectedObjects = detectedObjects,
                    magicFillObjects = emptyList(),
                    objectIds = selectedIds,
                    detectedObjectIds = removedObjectIds
                )
            }) {
                is CustomResult.Success -> {
                    val data = response.data.response
                    // Same keep-the-first rule as in startAIScan.
                    if (data.sessionId != null && sessionId == null) {
                        sessionId = data.sessionId
                    }

                    // When the response has no bitmap, the previous one stays on screen.
                    response.data.bitmap?.let { bitmapState.value = it }

                    applyEraseResult(
                        response = response.data.response, suggestedObjectIds = response.data.suggestedObjectIds
                    )
                    // The tooltip appears exactly when the server suggests inpainting, and the
                    // limit is re-evaluated on the same pass.
                    viewState.update {
                        it.copy(
                            isAvailable = data.hasSuggestInpaintSd,
                            shouldShowTooltip = data.hasSuggestInpaintSd,
                            isLimited = isMagicFillLimitReached(),
                        )
                    }
                    logFirstProcessed()
                    // Logged only when the server suggests inpainting for this erase.
                    if (response.data.response.hasSuggestInpaintSd) {
                        // MagicFill
                        val sessionId = getSessionId()
                        val imageId = getImageId()
                        Firebase.analytics.logEvent(
                            "REMOVE_OBJECT_MAGIC_FILL_TRIGGER", bundleOf(
                                "session_id" to sessionId,
                                "image_id" to imageId,
                            )
                        )

                        Firebase.analytics.logEvent("REMOVE_OBJECT_MAGIC_FILL_MESSAGE_LAUNCH", Bundle())
                    }
                }

                is CustomResult.Error -> {
                    handleApiError(response.errorCode, EditorEvent.NetworkError)
                    return@launch
                }

                else -> return@launch
            }
        }
    }

    /**
     * Records an erase as a new undo step, and takes part in the undo rules that restore and
     * applyMagicFill rely on.
     */
    private suspend fun applyEraseResult(
        response: EraseObjectResponseV5,
        suggestedObjectIds: List<String>
    ) {
        // sessionId is stored as null and a missing resultSessionId as "", so the magic fill's
        // currentSessionId is null whenever the newest edit is an erase.
        val editState = EditState(
            image = response.editedImage?.image,
            mask = response.editedImage?.mask,
            hasSuggestInpaintSd = response.hasSuggestInpaintSd,
            resultSessionId = response.sessionId ?: "",
            sessionId = null,
            imageId = response.editedImage?.imageId,
            suggestedObjectIds = suggestedObjectIds,
            isMagicFill = false,
        )
        undoRedoController.undoStack.push(editState)
        // A new edit makes the undone edits unreachable, so the redo stack is emptied.
        undoRedoController.redoStack.clear()
        isErasing.value = true
        // Appends without removing duplicates; the emitted set collapses them.
        selectedIds.addAll(suggestedObjectIds)
        _selectionChannel.emit(selectedIds.toSet())
        isSaved = false
        // copy keeps the rest of the detection model and marks only that something was removed.
        detectionState.update { it.copy(hasRemovedObjects = true) }
        setUiState(EditorUiState.Ready)
    }


    // MagicFill

    fun applyMagicFill() {
        viewModelScope.launch {
            if (!AppHelpers.isNetworkConnected(context)) {
                handleApiError(
                    1600,
                    EditorEvent.MagicFillError
                )
                return@launch
            }
            viewState.update { it.copy(shouldShowTooltip = false) }
            setUiState(EditorUiState.Loading(listOf(R.string.popup_loading_improve_magic_fill)))

            // Most recent states first, magic fill results left out
            val allObjectStates = undoRedoController.undoStack.toList()
                .reversed()
                .filterNot { it.isMagicFill }

            // For example, a stack of erase A, erase B and magic fill M filters to [B, A], so mask
            // is B's mask and backup is A's. With no erases, mask is "" and backup is null.
            val mask = allObjectStates.firstOrNull()?.mask ?: ""
            val backup = allObjectStates.getOrNull(1)?.mask
            val originalSessionId = sessionId.orEmpty()
            // Non-null only when the newest edit is a magic fill, because erase states store a
            // null sessionId.
            val currentSessionId = undoRedoController.current()?.sessionId
            val currentImage = undoRedoController.current()?.image
            // Both are 0 while no bitmap is loaded.
            val width = bitmapFlow.value?.width ?: 0
            val height = bitmapFlow.value?.height ?: 0

            when (val response = withContext(Dispatchers.IO) {
                repository.magicFill(
                    originalSessionId,
                    currentSessionId,
                    mask,
                    backup,
                    width,
                    height,
                    currentImage
                )
            }) {
                is CustomResult.Error -> {
                    handleApiError(response.errorCode, EditorEvent.MagicFillError)
                    setUiState(EditorUiState.Failed)
                    return@launch
                }

                is CustomResult.Success -> {
                    response.data.bitmap?.let { bitmapState.value = it }
                    undoRedoController.undoStack.push(
                        EditState(
                            image = response.data.response.image,
                            mask = response.data.response.mask,
                            hasSuggestInpaintSd = true,
                            resultSessionId = response.data.response.resultSessionId,
                            sessionId = response.data.response.sessionId,
                            imageId = null,
                            suggestedObjectIds = emptyList(),
                            isMagicFill = true
                        )
                    )
                    undoRedoController.redoStack.clear()
                    // isLimited is computed after the increment. For example, with a free limit of
                    // 2, a non-premium user is limited right after the second success. The
                    // feedback prompt shows only on that second success and clears on the third.
                    magicFillCount += 1
                    viewState.update {
                        it.copy(
                            isLimited = isMagicFillLimitReached(),
                            shouldShowFeedback = magicFillCount == 2
                        )
                    }
                    isSaved = false
                    setUiState(EditorUiState.Ready)
                }

                else -> {
                    // Any other kind of result fails without reporting an error code.
                    setUiState(EditorUiState.Failed)
                    return@launch
                }
            }
        }
    }

    fun showSelectionUi() = viewState.update {
        it.copy(shouldShowFeedback = false)
    }

    fun hideSelectionUi() = viewState.update {
        it.copy(shouldShowTooltip = false)
    }

    fun clearSuggestions() = detectionState.update {
        it.copy(showPaletteColors = false)
    }


    /**
     * A missing remote value counts as 0, which limits a non-premium user before any run.
     * runBlocking blocks the calling thread until the premium flow gives its first value.
     */
    private fun isMagicFillLimitReached(): Boolean {
        val freeMagicLimit = RemoteConfig.get().freeMagicFillRun ?: 0
        val isPremium = runBlocking {
            PremiumStatusFlow(IxveLioApplication.instance.dataStore.data).first()
        }
        return !isPremium && magicFillCount >= freeMagicLimit
    }

    /**
     * Logs the first processed image once, whether it came from a scan or an erase.
     */
    private fun logFirstProcessed() {
        if (!firstTimeProcessed) return
        Firebase.analytics.logEvent(
            "FIRST_TIME_PROCESSED_IMAGE",
            Bundle().apply { putString("session_id", getSessionId()) })
        firstTimeProcessed = false
    }

    fun saveImageToGallery(quality: ImageQuality) {
        // The ids are read before the launch, so the click event carries the state at tap time.
        val sessionId = getSessionId()
        val imageId = getImageId()
        Firebase.analytics.logEvent(
            "EDITOR_CLICK_SAVE",
            Bundle().apply {
                putString("session_id", sessionId)
                putString("image_id", imageId)
            }
        )
        viewModelScope.launch {
            setUiState(EditorUiState.Loading(emptyList()))
            val bitmap = bitmapFlow.value
            // Newest edit first, keeping one mask for each pair of result session and magic-fill
            // flag, with "" for a missing mask. Two erases whose resultSessionId are both ""
            // collapse to the newer one.
            val masks = undoRedoController.undoStack.toList()
                .reversed()
                .distinctBy { it.resultSessionId to it.isMagicFill }
                .map { editState -> editState.mask.orEmpty() }
            savedImage = withContext(Dispatchers.IO) {
                repository.saveImage(
                    bitmap = bitmap,
                    masks = masks,
                    quality = quality
                )
            }
            // A null result means the save failed; it is reported with code 1400 and the quality
            // so the save can be retried.
            if (savedImage == null) {
                setUiState(EditorUiState.Failed)
                handleApiError(1400, EditorEvent.SaveImage(quality))
                return@launch
            }
            setUiState(EditorUiState.Saved)
            isSaved = true
            if (firstTimeSaved) {
                firstTimeSaved = false
                Firebase.analytics.logEvent(
                    "FIRST_TIME_SAVED_SUCCESSFULLY",
                    Bundle().apply { putString("session_id", getSessionId()) }
                )
            }
        }
    }

    /**
     * After an edit this is the newest state's image id, which is "" for a magic fill since those
     * store null; before any edit it is the original session id.
     */
    fun getImageId(): String = if (undoRedoController.hasEdited()) {
        undoRedoController.current()?.imageId.orEmpty()
    } else sessionId.orEmpty()


    /**
     * Same switch as getImageId, but it uses the newest state's result session.
     */
    fun getSessionId(): String = if (undoRedoController.hasEdited()) {
        undoRedoController.current()?.resultSessionId.orEmpty()
    } else sessionId.orEmpty()

    /**
     * updateEraseResponse runs applyEraseResult on the caller's continuation. It returns Unit
     * without running when response is null, and treats null suggested ids as an empty list.
     */
    companion object {
        /** The erase result's state step, under the name its continuation class calls. */
        @JvmStatic
        fun updateEraseResponse(
            viewModel: RemoveObjectViewModel,
            response: EraseObjectResponseV5?,
            suggestedObjectIds: List<String>?,
            continuation: kotlin.coroutines.Continuation<Any?>
        ): Any? {
            response ?: return Unit
            val block: suspend () -> Any? = { viewModel.applyEraseResult(response, suggestedObjectIds.orEmpty()) }
            // Returns the block's result at once if it finishes without suspending; otherwise it
            // returns the suspended marker, and the continuation resumes later.
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }
    }

    /**
     * Passed to handleApiError together with an error code; SaveImage carries the quality that was
     * being saved.
     */
    sealed class EditorEvent : UiState {

        data class SaveImage(
            val quality: ImageQuality
        ) : EditorEvent()

        object NetworkError : EditorEvent()

        object ScanError : EditorEvent()

        object MagicFillError : EditorEvent()
    }

}
