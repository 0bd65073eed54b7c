package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalor.myearthquakealerts.R;
import com.google.maps.android.ui.RotationLayout;

/**
 * Draws marker icons from a view: a background around contentView (by default the text bubble's
 * text), inside the rotation layout of android-maps-utils' amu_text_bubble.
 */
public class MarkerIconGenerator {
    public final ViewGroup container;
    public final RotationLayout rotationLayout;
    public View contentView;
    public TextView textView;

    public MarkerIconGenerator(Context context) {
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        textView = (TextView) rotationLayout.findViewById(R.id.amu_text);
        contentView = textView;
    }

    /** The background; its padding becomes the container's. */
    public void setBackground(Drawable background) {
        container.setBackground(background);
        Rect padding = new Rect();
        if (background != null) {
            background.getPadding(padding);
        }
        container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /** Sets the text (when there is a text view) and draws the whole view into a bitmap of its size. */
    public Bitmap makeIcon(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
