/*
 * Maps a ColorStateList to its default color, boxed as an Integer, or to null for null input,
 * through a shared one-argument Function1 instance.
 */
package unnamed;

import android.content.res.ColorStateList;

import kotlin.jvm.functions.Function1;

/**
 * Extracts the default color from a ColorStateList.
 */
public final class DefaultColorExtractor extends LambdaBase implements Function1 {
    /**
     * Arity 1 matches the single argument that invoke takes.
     */
    public static final DefaultColorExtractor INSTANCE = new DefaultColorExtractor(1);

    @Override
    public final Object invoke(Object value) {
        final ColorStateList colors = (ColorStateList) value;
        if (colors != null)
            return colors.getDefaultColor();
        else
            return null;
    }

    public DefaultColorExtractor(int arity) {
        super(arity);
    }
}
