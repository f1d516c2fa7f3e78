/*
 * A text item for one photo size whose label comes from the ratio and whose selected state
 * switches its background and text colours.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.ProfilePhotoConfig;

/** One photo size of the passport screen: its label, highlighted when selected. */
public class RatioItemView extends AppCompatTextView {

    public RatioItemView(Context context) {
        super(context);
    }

    public RatioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(ProfilePhotoConfig.ProfilePhotoRatio ratio) {
        // A null ratio shows an empty label.
        setText(ratio == null ? "" : ratio.getText());
    }

    public void setItemSelected(boolean selected) {
        setSelected(selected);
        // The background and the text each switch between the selected and the plain colour
        // resource.
        setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.ratio_item_selected : R.color.ratio_item));
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.ratio_text_selected : R.color.ratio_text));
    }
}
