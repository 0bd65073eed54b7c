/*
 * Layout listener that decides whether a popup must switch to its compact form. It compares the
 * container's inner size with the space that the header, side views and footer need, then posts
 * update or relayout tasks on the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewPositionListener implements View.OnLayoutChangeListener {
    public final PopupLayout owner;

    public ViewPositionListener(PopupLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean compact;
        PopupLayout popup = this.owner;
        View containerView = popup.container;
        // Inner size of the container; for example, a width of 400 with 16 padding on each side
        // gives 368.
        int width = (containerView.getWidth() - containerView.getPaddingLeft()) - containerView.getPaddingRight();
        int height = (containerView.getHeight() - containerView.getPaddingBottom()) - containerView.getPaddingTop();
        View headerView = popup.headerView;
        int footerHeight = 0;
        int headerWidth = PopupLayout.widthWithMargins(headerView) - (headerView == null ? 0 : headerView.getPaddingRight() + headerView.getPaddingLeft());
        int headerHeight;
        if (headerView == null) {
            headerHeight = 0;
        } else {
            headerHeight = headerView.getHeight();
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                headerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }
        // Header height with vertical margins but without its own vertical padding; a missing
        // header counts as 0.
        int contentHeight = headerHeight - (headerView == null ? 0 : headerView.getPaddingBottom() + headerView.getPaddingTop());
        int startWidth = PopupLayout.widthWithMargins(popup.startView);
        // The required width is the larger of the header width and the start plus end views side
        // by side.
        int max = Math.max(headerWidth, startWidth + PopupLayout.widthWithMargins(popup.endView));
        View footerView = this.owner.footerView;
        if (footerView == null) {
            footerHeight = 0;
        } else {
            footerHeight = footerView.getHeight();
            ViewGroup.LayoutParams layoutParams2 = footerView.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                footerHeight += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
            }
        }
        // Compact when the width does not exceed the required width or the height cannot fit the
        // header plus twice the footer; for example, height 138 with header 58 and footer 40 is
        // compact because 138 <= 58 + 80.
        if (width <= max || height <= contentHeight + (footerHeight * 2)) {
            compact = true;
        } else {
            compact = false;
        }
        // Posting only on a change keeps repeated layouts with the same outcome from queuing
        // updates.
        if (this.owner.compact != compact) {
            this.owner.compact = compact;
            view.post(new PopupUpdateTask(this.owner, 2));
        }
        boolean widthChanged = right - left != oldRight - oldLeft;
        if (!this.owner.compact && widthChanged) {
            view.post(new PopupRelayoutTask(this.owner, 1));
        }
    }
}
