package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens. The support action bar and its toolbar go by several names in the
 * screens; each is AppCompat's getSupportActionBar / setSupportActionBar.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBar getActionBarHelper() {
        return getSupportActionBar();
    }

    public ActionBar getActionBarWrapper() {
        return getSupportActionBar();
    }

    public ActionBar supportActionBar() {
        return getSupportActionBar();
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setToolbarCompat(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
