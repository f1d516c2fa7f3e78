/*
 * Feeds a RecyclerView with detected objects and their selection. setItems replaces the list and
 * sets each item's selected flag from selectedMaskIds. onBindViewHolder draws the Base64 mask
 * picture and a labelled checkbox for each row. A checkbox change writes back to the item, to
 * selectedMaskIds and to onItemChecked, in that order. setItems never clears selectedMaskIds, so
 * checked ids are still there for the next list it receives.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ixvelio.app.remove.R;
import ixvelio.app.remove.network.model.DetectObjectModel;
import kotlin.jvm.functions.Function2;

/** The list of detected objects, each with its picture and a checkbox. */
public final class DetectedObjectAdapter extends RecyclerView.Adapter<DetectedObjectAdapter.Holder> {
    private final ArrayList<DetectObjectModel> items = new ArrayList<>();
    /**
     * Being a LinkedHashSet, this keeps ids in the order they were first checked, and checking an
     * id that is already in it adds nothing.
     */
    public final Set<String> selectedMaskIds = new LinkedHashSet<>();
    /** Told (mask id, checked) when a checkbox is tapped. */
    public Function2 onItemChecked;

    public ArrayList<DetectObjectModel> getItems() {
        return items;
    }

    public void setItems(List<DetectObjectModel> objects) {
        items.clear();
        items.addAll(objects);
        for (DetectObjectModel item : items) {
            // An item with a null id is always shown unchecked; any other item is checked only
            // when its id is already in selectedMaskIds.
            item.setSelected(item.getId() != null && selectedMaskIds.contains(item.getId()));
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detected_object, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        DetectObjectModel item = items.get(position);
        holder.image.setImageBitmap(decode(item.getMaskImageBase64()));
        // Holders are reused, so the old listener is removed first. Otherwise setChecked below
        // would fire the previous row's listener and change another item's selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isSelected());
        holder.check.setText(item.getLabel() == null ? "" : item.getLabel());
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            item.setSelected(checked);
            if (checked) {
                selectedMaskIds.add(item.getRequiredMaskId());
            } else {
                selectedMaskIds.remove(item.getRequiredMaskId());
            }
            if (onItemChecked != null) {
                onItemChecked.invoke(item.getRequiredMaskId(), checked);
            }
        });
        // A tap anywhere on the row toggles the checkbox, so it goes through the same listener as
        // a tap on the box itself.
        holder.itemView.setOnClickListener(v -> holder.check.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static Bitmap decode(String base64) {
        // Null or empty text gives a null bitmap, which clears the ImageView instead of leaving a
        // reused row's picture. BitmapFactory also returns null when the bytes are not an image.
        if (base64 == null || base64.isEmpty()) return null;
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.objectImage);
            check = view.findViewById(R.id.objectCheck);
        }
    }
}
