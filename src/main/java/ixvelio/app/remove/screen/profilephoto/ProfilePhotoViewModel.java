package ixvelio.app.remove.screen.profilephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import java.util.LinkedHashSet;
import java.util.Objects;

import app.network.ApiService;
import app.remove.coroutines.BitmapHandler;
import base.BaseViewModel;
import ixvelio.app.remove.data.ProfilePhotoConfig;
import ixvelio.app.remove.repository.SubscriptionRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import result.RemoveBackgroundResult;

/**
 * The passport photo: the server cuts the person out of the picked photo ({@link #photo}); each
 * save or share composes it on the chosen colour at the chosen size, saves it, and reports it
 * through {@link #result}. Every photo made is kept in {@link #results}.
 */
public final class ProfilePhotoViewModel extends BaseViewModel {
    public final BitmapHandler bitmapHandler;

    public final SubscriptionRepository subscriptionRepository;

    public final LinkedHashSet<PhotoResult> results = new LinkedHashSet<>();

    /** The person cut out by the server, on a transparent background; null until it arrives. */
    public final MutableStateFlow<Bitmap> photo = StateFlowKt.MutableStateFlow(null);

    /** The photo just made, until the screen has handled it. */
    public final MutableStateFlow<PhotoResult> result = StateFlowKt.MutableStateFlow(null);

    private PhotoOptions pendingOptions;

    private ResultType pendingType;

    public ProfilePhotoViewModel(final BitmapHandler bitmapHandler, final SubscriptionRepository subscriptionRepository, final Context context, final ApiService call) {
        super(context, call, bitmapHandler, subscriptionRepository);
        this.bitmapHandler = bitmapHandler;
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public final BitmapHandler getBitmapHandler() {
        return bitmapHandler;
    }

    @Override
    public final SubscriptionRepository getSubscriptionRepository() {
        return subscriptionRepository;
    }

    /** Sends the prepared photo to the server for its passport cut-out. */
    public final void loadPhoto() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> PassportPhotoMakerKt.loadPassportPhoto(this, continuation));
    }

    /** Composes the photo for {@code options}, saves it and reports it as a {@code type} result. */
    public final void makeProfilePhoto(final PhotoOptions options, final ResultType type) {
        final Bitmap person = photo.getValue();
        if (person == null) {
            return;
        }
        pendingOptions = options;
        pendingType = type;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> onMakePassportPhotoSuccess(this,
                        PassportPhotoMakerKt.composePassportPhoto(person, options.colorHex, options.ratio), continuation));
    }

    /** Shares the photo already made for {@code options}. */
    public final void shareProfilePhoto(final PhotoOptions options) {
        for (PhotoResult made : results) {
            if (made.options.equals(options)) {
                result.setValue(new PhotoResult(ResultType.SHARE, made.result, options));
                return;
            }
        }
    }

    public final void consumeResult() {
        result.setValue(null);
    }

    /** Saves the composed photo as PNG (off the main thread), then reports it, or an error. */
    public static Object onMakePassportPhotoSuccess(ProfilePhotoViewModel viewModel, Bitmap bitmap, final Continuation<? super Unit> completion) {
        final MakePassportPhotoSuccessContinuation continuation;
        if (completion instanceof MakePassportPhotoSuccessContinuation
                && (((MakePassportPhotoSuccessContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (MakePassportPhotoSuccessContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new MakePassportPhotoSuccessContinuation(viewModel, (Continuation) completion);
        }
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object saved = continuation.result;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(saved);
                continuation.viewModel = viewModel;
                continuation.bitmap = bitmap;
                continuation.label = 1;
                saved = BuildersKt.withContext(Dispatchers.getIO(), new SavePassportPhotoContinuation(viewModel, bitmap, null), continuation);
                if (saved == suspended) {
                    return suspended;
                }
                break;
            case 1:
                viewModel = continuation.viewModel;
                bitmap = continuation.bitmap;
                ResultKt.throwOnFailure(saved);
                break;
            case 2:
                ResultKt.throwOnFailure(saved);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        bitmap.recycle();
        final Uri uri = (Uri) saved;
        if (uri == null) {
            continuation.label = 2;
            final Object reported = viewModel.handleApiError(1400, null, continuation);
            return reported == suspended ? suspended : Unit.INSTANCE;
        }
        final PhotoResult photoResult = new PhotoResult(viewModel.pendingType, new RemoveBackgroundResult(uri), viewModel.pendingOptions);
        viewModel.results.add(photoResult);
        viewModel.result.setValue(photoResult);
        return Unit.INSTANCE;
    }

    /** What a made photo is for. */
    public enum ResultType {
        SAVE,
        SHARE
    }

    /** The choices a photo is made with: its size and its background colour. */
    public static final class PhotoOptions {
        public final ProfilePhotoConfig.ProfilePhotoRatio ratio;

        public final String colorHex;

        public PhotoOptions(final ProfilePhotoConfig.ProfilePhotoRatio ratio, final String colorHex) {
            this.ratio = ratio;
            this.colorHex = colorHex;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PhotoOptions)) {
                return false;
            }
            final PhotoOptions other = (PhotoOptions) o;
            return Objects.equals(ratio, other.ratio) && Objects.equals(colorHex, other.colorHex);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ratio, colorHex);
        }

        @Override
        public String toString() {
            return "PhotoOptions(ratio=" + ratio + ", colorHex=" + colorHex + ")";
        }
    }

    /** A made photo: what it was for, where it was saved, and its options. */
    public static final class PhotoResult {
        public final ResultType type;

        public final RemoveBackgroundResult result;

        public final PhotoOptions options;

        public PhotoResult(final ResultType type, final RemoveBackgroundResult result, final PhotoOptions options) {
            this.type = type;
            this.result = result;
            this.options = options;
        }
    }
}
