// The photo editor's crop menu's controller, with the item click the editor's merged click class calls.
package ixvelio.app.remove.screen.photoeditor.crop;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CropMenuEpoxyController {
    /** The chosen item; null before the first click. */
    public CropMenuItem selectedItem;
    /** Told each click. */
    public Function1<? super CropMenuItem, Unit> onItemSelected;

    /** A click on an item chooses it and tells the screen. */
    public static void onItemClicked(CropMenuEpoxyController controller, CropMenuItem item, View view) {
        controller.selectedItem = item;
        if (controller.onItemSelected != null) {
            controller.onItemSelected.invoke(item);
        }
    }
}
