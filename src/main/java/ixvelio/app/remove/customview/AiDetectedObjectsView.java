/*
 * A horizontal list of detected objects split into two tabs: person-labelled objects and all
 * others. setObjects keeps a copy of the objects, showTab filters them by the current tab into the
 * adapter, and refreshSelection sets the select-all label from the shown items' selected flags.
 * Outside selection changes come through setMasksSelected, which updates both the adapter's
 * selected id set and each shown item's flag. Callers attach listeners for item checks, select all
 * and tab changes.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import adapter.DetectedObjectAdapter;
import app.remove.listeners.ClickDispatcher;
import ixvelio.app.remove.R;
import ixvelio.app.remove.network.model.DetectObjectModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The AUTO tool: the detected objects (people or other things) with checkboxes and select all.
 */
public class AiDetectedObjectsView extends LinearLayout {
    /**
     * Holds the shown items and selectedMaskIds; showTab replaces its items on every tab or object
     * change.
     */
    public final DetectedObjectAdapter detectedObjectAdapter = new DetectedObjectAdapter();
    /** Told (ids, selected) after select all / deselect all. */
    public Function2 onMasksSelected;
    private Function0 onPeopleSelect;
    private Function0 onOtherSelect;
    private final TextView selectAll;
    private final TextView tabPeople;
    private final TextView tabOther;
    private List<DetectObjectModel> objects = new ArrayList<>();
    private boolean showPeople;

    public AiDetectedObjectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_detected_objects, this, true);
        RecyclerView list = findViewById(R.id.objectList);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(detectedObjectAdapter);
        selectAll = findViewById(R.id.selectAll);
        selectAll.setOnClickListener(new ClickDispatcher(this, 0));
        tabPeople = findViewById(R.id.tabPeople);
        tabOther = findViewById(R.id.tabOther);
        tabPeople.setOnClickListener(v -> selectTab(true));
        tabOther.setOnClickListener(v -> selectTab(false));
        // Runs at construction with the people tab open, before any listener is attached, so no
        // tab callback fires and the list starts empty.
        selectTab(true);
    }

    /** Shows the detected objects; the people tab opens only when some object is a person. */
    public void setObjects(List<DetectObjectModel> detected) {
        // Copied so later changes to the caller's list don't alter what the tabs filter; null
        // counts as no objects.
        objects = detected == null ? new ArrayList<>() : new ArrayList<>(detected);
        boolean anyPerson = false;
        for (DetectObjectModel object : objects) {
            anyPerson |= isPerson(object);
        }
        // Falls back only when people was showing and none is left. The flags are set directly
        // rather than through selectTab, so onOtherSelect is not called. For example, objects
        // labelled only "car" while the people tab is open switch to the other tab silently.
        if (showPeople && !anyPerson) {
            showPeople = false;
            tabPeople.setSelected(false);
            tabOther.setSelected(true);
        }
        showTab();
    }

    private void selectTab(boolean people) {
        showPeople = people;
        tabPeople.setSelected(people);
        tabOther.setSelected(!people);
        // The tab callback runs before the list is refiltered, so a listener reading the adapter
        // still sees the previous tab's items.
        Function0 callback = people ? onPeopleSelect : onOtherSelect;
        if (callback != null) {
            callback.invoke();
        }
        showTab();
    }

    private void showTab() {
        List<DetectObjectModel> shown = new ArrayList<>();
        for (DetectObjectModel object : objects) {
            // Each object goes to exactly one tab: people when its label is person or people in
            // any case, otherwise other, including null labels.
            if (isPerson(object) == showPeople) {
                shown.add(object);
            }
        }
        detectedObjectAdapter.setItems(shown);
        refreshSelection();
    }

    private static boolean isPerson(DetectObjectModel object) {
        String label = object.getLabel();
        return label != null && (label.equalsIgnoreCase("person") || label.equalsIgnoreCase("people"));
    }

    /** Select all reads "Deselect all" while every shown object is selected. */
    public void refreshSelection() {
        // Starts false for an empty list, so with nothing shown the label reads select all;
        // otherwise one unselected item is enough to clear it.
        boolean all = !detectedObjectAdapter.getItems().isEmpty();
        for (DetectObjectModel item : detectedObjectAdapter.getItems()) {
            all &= item.isSelected();
        }
        selectAll.setText(all ? R.string.editor_deselect_all : R.string.editor_select_all);
    }

    /**
     * Only items now in the adapter get their selected flag changed. Objects of the hidden tab
     * still have their ids added to or removed from selectedMaskIds, but their own flag stays as
     * it was.
     */
    public void setMasksSelected(Set<String> ids, boolean selected) {
        if (selected) {
            detectedObjectAdapter.selectedMaskIds.addAll(ids);
        } else {
            detectedObjectAdapter.selectedMaskIds.removeAll(ids);
        }
        for (DetectObjectModel item : detectedObjectAdapter.getItems()) {
            if (ids.contains(item.getId())) {
                item.setSelected(selected);
            }
        }
        // Every row is rebound, since any number of them may have changed.
        detectedObjectAdapter.notifyDataSetChanged();
        refreshSelection();
    }

    public void setOnObjectSelect(kotlin.jvm.functions.Function2 listener) {
        // Stored on the adapter as onItemChecked, not on this view.
        detectedObjectAdapter.onItemChecked = listener;
    }

    public void setOnSelectAll(Function2 listener) {
        // This stores into the public onMasksSelected field, so assigning that field directly sets
        // the same listener.
        onMasksSelected = listener;
    }

    public void setOnPeopleSelect(Function0 listener) {
        onPeopleSelect = listener;
    }

    public void setOnOtherSelect(Function0 listener) {
        onOtherSelect = listener;
    }
}
