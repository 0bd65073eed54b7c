package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The text of a cluster icon, measured as a square so the round background stays round. */
public class ClusterLabelView extends TextView {
    public ClusterLabelView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }
}
