/*
 * Holds one immutable set of text drawing values, all fixed in the constructor. fontSize and
 * textColor are primitives and always set. The other style values are boxed Integers that may be
 * null, so unboxing one without a check throws.
 */
package textstyle;

/**
 * How a text of the photo editor is drawn.
 */
public final class TextStyle {
    public final String id;
    public final float fontSize;
    public final int textColor;
    public final Integer gravity;
    public final Integer alpha;
    public final Integer shadowColor;
    public final Integer spacingModel;
    public final Integer fontModel;

    public TextStyle(String id, float fontSize, int textColor, Integer gravity, Integer alpha, Integer shadowColor,
            Integer spacingModel, Integer fontModel) {
        this.id = id;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.gravity = gravity;
        this.alpha = alpha;
        this.shadowColor = shadowColor;
        this.spacingModel = spacingModel;
        this.fontModel = fontModel;
    }
}
