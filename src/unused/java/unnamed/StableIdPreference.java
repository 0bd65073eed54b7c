/*
 * Preference whose d() returns the id held in itemId, and whose l() runs the base l() and then
 * sets dividerAllowed to false on the holder.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class StableIdPreference extends Preference {
    public long itemId;

    @Override
    public final long d() {
        return this.itemId;
    }

    @Override
    public final void l(PreferenceRowHolder holder) {
        super.l(holder);
        holder.dividerAllowed = false;
    }

    public StableIdPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
