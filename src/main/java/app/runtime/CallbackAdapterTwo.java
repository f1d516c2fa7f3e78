/*
 * Routes one stored target to Epoxy click handling, playback listener events or a config
 * activation continuation, and kind picks the branch where an interface has more than one. The
 * Task continuation ignores kind and always treats target as the activator. On success it resets
 * the pending cache task and deletes the cached file before applying any fetched experiments.
 */
package app.runtime;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;

import albums.AlbumModel;
import albums.AlbumView;
import config.ConfigActivator;
import experiments.ExperimentException;
import experiments.ExperimentTracker;
import faces.FaceModel;
import faces.FaceView;
import media.DeviceDetails;
import media.MediaDetails;
import media.PlaybackHost;
import ixvelio.app.remove.screen.enhance.FacesController;
import ixvelio.app.remove.screen.picker.AlbumPickerController;
import storage.ConfigCache;
import storage.ConfigFile;
import storage.ConfigSnapshot;

public final class CallbackAdapterTwo
        implements common.ListenerSet.Event, handlers.HandlerRegistry.Entry, Continuation, com.airbnb.epoxy.OnModelClickListener {

    /**
     * Branch selector: onClick treats 4 as a face click and any other value as an album click,
     * while invoke treats 0 as metadata and any other value as device info.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapterTwo(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object o, View view, int position) {
        int k = kind;
        Object value = target;
        switch (k) {
            case 4:
                FacesController.handleFaceClick((FacesController) value, (FaceModel) model, (FaceView.Holder) o, view, position);
                return;
            default:
                AlbumPickerController.handleAlbumClick((AlbumPickerController) value, (AlbumModel) model, (AlbumView.Holder) o, view, position);
                return;
        }
    }

    @Override
    public final void invoke(Object o) {
        int k = kind;
        Object value = target;
        switch (k) {
            case 0: {
                MediaDetails item = (MediaDetails) value;
                ((PlaybackHost.Listener) o).onMetadataChanged(item);
                return;
            }
            default: {
                DeviceDetails list = (DeviceDetails) value;
                ((PlaybackHost.Listener) o).onDeviceInfoChanged(list);
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        ConfigActivator owner = (ConfigActivator) target;
        owner.getClass();
        boolean success;
        // A failed task returns false without touching the cache, the file or the experiments;
        // either outcome is returned boxed as a Boolean.
        if (task.isSuccessful()) {
            ConfigCache store = owner.cache;
            synchronized (store) {
                // The pending task is replaced by an already completed one under the cache's lock,
                // so later readers of pendingTask see a finished task rather than the earlier one.
                store.pendingTask = Tasks.forResult(null);
            }
            ConfigFile cache = store.file;
            synchronized (cache) {
                // Deletion runs under the ConfigFile's own lock, which is separate from the cache
                // lock taken above.
                cache.context.deleteFile(cache.fileName);
            }
            // A successful task with a null result still counts as success but leaves experiments
            // unchanged, and a missing tracker skips the update in the same way.
            if (task.getResult() != null) {
                JSONArray array = ((ConfigSnapshot) task.getResult()).entries;
                ExperimentTracker listener = owner.experiments;
                if (listener != null) {
                    try {
                        listener.replaceAll(ConfigActivator.parseEntries(array));
                    } catch (JSONException | ExperimentException e) {
                        // Failures to update the experiments are ignored.
                    }
                }
            }
            success = true;
        } else {
            success = false;
        }
        return success;
    }
}
