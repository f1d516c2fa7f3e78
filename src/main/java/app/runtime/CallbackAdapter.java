/*
 * Adapts one stored payload to several callback interfaces, each method casting payload to the
 * type it needs, so an instance only works for the interface whose payload type it was built with.
 * Its paths deliver a session error, fold cursor rows into a map of id to entry sets, store a
 * lazily produced connector, forward a value to a callback, report a playback status, and complete
 * a task-backed single emitter.
 */
package app.runtime;

import android.database.Cursor;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import checks.Guard;
import connector.Connector;
import connector.ConnectorHolder;
import deferred.LazyProvider;
import disposables.Handle;
import disposal.DisposalState;
import eventstore.EventDatabase;
import functions.Callback1;
import observers.TaskSingle;
import reactive.SingleReceiver;
import reactive.SingleSink;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import transport.Encoding;

public final class CallbackAdapter
        implements common.ListenerSet.Event, common.Consumer, eventstore.EventDatabase.RowMapper, deferred.Deferred.Handler,
        OnSuccessListener, androidx.lifecycle.e0_2 {

    /**
     * Typed only as Object; each interface method casts it, so a payload of the wrong type fails
     * with ClassCastException on the first call.
     */
    public final Object payload;

    public CallbackAdapter(Object payload) {
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) {
        Exception payload = (Exception) this.payload;
        ((sessions.SessionEvents.Listener) o).onError(payload);
    }

    @Override
    public final Object apply(Object o) {
        // The caller's map is filled in place and null is returned, so results are read from the
        // map that was passed in.
        Map map = (Map) this.payload;
        Cursor cursor = (Cursor) o;
        Encoding helper = EventDatabase.DEFAULT_ENCODING;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // Column 0 is the grouping key and its long is boxed to Long, so the map's keys must
            // be Long for lookups to match. The first row with an id creates that id's set and
            // later rows add to it. Example: rows (1,a,b), (1,c,d), (2,e,f) give id 1 two entries
            // and id 2 one entry.
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            set.add(new EventDatabase.MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void handle(LazyProvider provider) {
        ConnectorHolder holder = (ConnectorHolder) this.payload;
        holder.getClass();
        // The provider is resolved when the handler runs, and its result is published through
        // holder.instance.
        Connector connector = (Connector) provider.get();
        holder.instance.set(connector);
    }

    @Override
    public final void c(Object o) {
        Callback1 fn = (Callback1) this.payload;
        int i = PremiumPlanActivity.SCREEN_ID;
        Guard.requireParam(fn, "$tmp0");
        fn.invoke(o);
    }

    @Override
    public final void invoke(Object o) {
        PlaybackSnapshot state = (PlaybackSnapshot) this.payload;
        ((media.PlaybackHost.Listener) o).onStatusChanged(state.status);
    }

    @Override
    public final void onSuccess(Object o) {
        TaskSingle.Emitter observer = (TaskSingle.Emitter) (SingleSink) this.payload;
        Object current = observer.get();
        DisposalState disposed = DisposalState.DISPOSED;
        // Only an emitter that is not yet disposed delivers. The swap below checks again because
        // another path may set DISPOSED between the read and the swap; only the caller that swaps
        // out a live value emits.
        if (current != disposed) {
            Handle andSet = (Handle) observer.getAndSet(disposed);
            if (andSet != disposed) {
                SingleReceiver downstream = observer.downstream;
                try {
                    // A null result is sent to onError as a NullPointerException instead of
                    // reaching onSuccess.
                    if (o == null) {
                        downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        downstream.onSuccess(o);
                    }
                } finally {
                    // The replaced handle is disposed even if the downstream call throws.
                    if (andSet != null) {
                        andSet.dispose();
                    }
                }
            }
        }
        // finish runs on every path, including when nothing was delivered.
        observer.finish();
    }
}
