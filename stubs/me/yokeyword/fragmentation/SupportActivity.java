// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served here): SupportActivity on
// androidx AppCompatActivity, with the members the app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    /**
     * Loads several root fragments into one container, showing the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportTransactions.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows showFragment and hides the other fragments in its container.
     */
    public void showHideFragment(SupportFragment showFragment) {
        SupportTransactions.showHide(getSupportFragmentManager(), showFragment);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back: pops the fragment back stack when it has entries, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
