/*
 * Declares serializable callbacks for a view's bind, unbind, add, click, shown and consent-action
 * events, plus runOnUi for running work.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public interface ViewCallback<ViewType extends View> extends Serializable {

    void onViewBound(ViewType view);

    void onViewUnbound(ViewType view);

    void onViewAdded(ViewGroup newParent, View child);

    void onClicked();

    void onShown();

    void onAction(ConsentValue value);

    void runOnUi(Runnable toRun);
}
