package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

import com.evlalor.myearthquakealerts.R;

/**
 * The search page's menu: sort, which opens the fragment's sort dialog. SearchFragment adds a
 * new one with each view it creates, for that view's life, so the item is added only while the
 * page shows and once.
 */
public final class SearchMenuProvider implements MenuProvider {
    public final SearchFragment fragment;

    public SearchMenuProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        if (fragment.getView() != null && menu.findItem(R.id.action_sort) == null) {
            menuInflater.inflate(R.menu.menu_search, menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_sort && fragment.getView() != null) {
            fragment.showSortDialog();
            return true;
        }
        return false;
    }
}
