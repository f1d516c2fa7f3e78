/*
 * Saves a finished passport photo bitmap: the suspend block asks the view model's BitmapHandler to
 * write it as PNG and turns the returned path string into a Uri. create makes a fresh copy bound
 * to the same view model and bitmap, and invoke runs that copy from the start, so each launch gets
 * its own state.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import app.remove.coroutines.BitmapHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel$onMakePassportPhotoSuccess$2", f = "ProfilePhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class SavePassportPhotoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        public final Bitmap $bitmap;

        public final ProfilePhotoViewModel viewModel;

        public SavePassportPhotoContinuation(final ProfilePhotoViewModel viewModel, final Bitmap $bitmap, final Continuation<? super SavePassportPhotoContinuation> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
            this.$bitmap = $bitmap;
        }

        @Override
        public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
            // Copies only the captured bitmap and view model; the first argument o is ignored.
            return (Continuation<Unit>) (Continuation) new SavePassportPhotoContinuation(this.viewModel, this.$bitmap, (Continuation) continuation);
        }

        @Override
        public final Object invoke(final Object o, final Object o2) {
            return ((SavePassportPhotoContinuation) (Continuation) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(final Object o) {
            // A failed resume result is rethrown here, before any saving starts.
            ResultKt.throwOnFailure(o);
            final BitmapHandler bitmapHandler = this.viewModel.bitmapHandler;
            final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            final Bitmap $bitmap = this.$bitmap;
            Uri uri = null;
            final String s = bitmapHandler.saveBitmap($bitmap, null, compressFormat);
            // A null path from saveBitmap reaches the caller as a null Uri.
            if (s != null) {
                uri = Uri.parse(s);
            }
            return uri;
        }
    }
