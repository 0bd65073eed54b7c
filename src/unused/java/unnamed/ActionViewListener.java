/*
 * Callback pair for an action view being expanded or collapsed.
 */
package unnamed;

@Deprecated
public interface ActionViewListener {
   void onActionViewCollapsed();

   void onActionViewExpanded();
}
