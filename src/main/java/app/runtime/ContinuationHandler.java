/*
 * Bundles several callbacks around one target object, which each method casts. They cover a mapper
 * that turns a report into a deferred store step, playback listener dispatch by kind, a failure
 * hook for a task-backed single emitter, a continuation that adds the installation auth header to
 * an HTTP connection, and a continuation that turns a registration reply bundle into an id or an
 * IOException. Only invoke reads kind.
 */
package app.runtime;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.net.HttpURLConnection;

import analytics.BoundAction;
import installations.InstallationToken;
import maybe.CallableMaybe;
import maybe.PeekMaybe;
import media.PlaybackHost;
import messaging.RegistrationClient;
import observers.TaskSingle;
import operators.Defaults;
import reactive.SingleSink;
import reports.Report;
import reports.ReportStore;
import reports.ReportUploader;
import reports.StoreTask;
import text.CaptionGroup;

public final class ContinuationHandler
        implements common.ListenerSet.Event, OnFailureListener, transform.Mapper, Continuation, SuccessContinuation {

    public final int kind;
    public final Object target;

    public ContinuationHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object o) {
        ReportUploader owner = (ReportUploader) target;
        Report response = (Report) o;
        ReportStore config = owner.store;
        config.getClass();
        // Nothing is stored here: StoreTask is wrapped in CallableMaybe, and PeekMaybe pairs it
        // with a BoundAction built from the owner and the report, plus the no-op default as its
        // other argument.
        StoreTask queued = new StoreTask(config, response);
        CallableMaybe wrapped = new CallableMaybe(queued);
        BoundAction callback = new BoundAction(owner, 7, response);
        Defaults.NoOp scheduler = Defaults.NO_OP;
        return new PeekMaybe(wrapped, scheduler, callback);
    }

    @Override
    public final void invoke(Object o) {
        int k = kind;
        Object value = target;
        // Kind 0 sends the snapshot's tracks; any other kind treats target as a caption group.
        switch (k) {
            case 0: {
                PlaybackSnapshot state = (PlaybackSnapshot) value;
                ((PlaybackHost.Listener) o).onTracksChanged(state.trackResult.tracks);
                return;
            }
            default: {
                CaptionGroup message = (CaptionGroup) value;
                ((PlaybackHost.Listener) o).onCaptions(message);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        TaskSingle.Emitter observer = (TaskSingle.Emitter) (SingleSink) target;
        // The error goes to fail before finish, which matches the closing finish call on the
        // success path in CallbackAdapter.
        observer.fail(e);
        observer.finish();
    }

    @Override
    public final Task then(Object o) {
        HttpURLConnection connection = (HttpURLConnection) target;
        InstallationToken token = (InstallationToken) o;
        int[] unusedCodes = com.google.firebase.remoteconfig.internal.d_2.p;
        // The header value comes from the resolved installation token. The returned task is
        // already complete with null, so this step adds no further wait after the token.
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getToken());
        return Tasks.forResult(null);
    }

    // Reads the registration id from the response bundle and maps error replies to IOExceptions.
    @Override
    public final Object then(Task task) {
        try {
            ((RegistrationClient) target).getClass();
            // getResult with IOException.class rethrows an IOException from a failed task
            // directly, and a null bundle is treated as service unavailable.
            BaseBundle result = (Bundle) task.getResult(IOException.class);
            if (result == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String registrationId = result.getString("registration_id");
            if (registrationId == null) {
                // When no registration id is present, an unregistered value is returned in its
                // place. Example: a bundle holding only error RST fails with INSTANCE_ID_RESET,
                // error X fails with X, and a bundle with no recognised key fails with
                // SERVICE_NOT_AVAILABLE.
                registrationId = result.getString("unregistered");
                if (registrationId == null) {
                    String error = result.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    result.toString();
                    new Throwable();
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return registrationId;
        } catch (Throwable failure) {
            // Rethrows through rethrow$ so the checked IOException leaves then unchanged even
            // though no throws clause declares it.
            throw rethrow$(failure);
        }
    }

    /**
     * Casts to an inferred type parameter so Java lets any Throwable be thrown unchecked. It never
     * returns normally, and its RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
