/*
 * Holds the suspended state of ProfilePhotoViewModel.onMakePassportPhotoSuccess between
 * resumptions: the bitmap and view model it needs afterwards, the resume result, and the step
 * reached in label.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel", f = "ProfilePhotoViewModel.kt", l = 110, m = "onMakePassportPhotoSuccess")
    public final class MakePassportPhotoSuccessContinuation extends ContinuationImpl {
        public Bitmap bitmap;
        public Object result;
        public int label;
        public final ProfilePhotoViewModel outerViewModel;
        public ProfilePhotoViewModel viewModel;

        public MakePassportPhotoSuccessContinuation(final ProfilePhotoViewModel outerViewModel, final Continuation<? super MakePassportPhotoSuccessContinuation> continuation) {
            super((Continuation) continuation);
            this.outerViewModel = outerViewModel;
        }

        @Override
        public final Object invokeSuspend(final Object result) {
            this.result = result;
            // Setting the sign bit keeps the step count in the lower bits intact; the call then
            // re-enters onMakePassportPhotoSuccess with this object and null as its second
            // argument.
            this.label |= Integer.MIN_VALUE;
            return ProfilePhotoViewModel.onMakePassportPhotoSuccess(this.outerViewModel, null, this);
        }
    }
