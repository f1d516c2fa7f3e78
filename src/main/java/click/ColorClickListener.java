package click;

import com.airbnb.epoxy.OnModelClickListener;

import app.remove.listeners.ColorItemModel;
import app.remove.listeners.ColorItemView;

/** A click on a colour swatch: (model, view, clicked view, position). */
public interface ColorClickListener extends OnModelClickListener<ColorItemModel, ColorItemView> {
}
