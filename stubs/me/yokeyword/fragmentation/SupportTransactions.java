// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served here): the fragment
// transactions that SupportActivity and SupportFragment share, done with androidx's
// FragmentManager.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class SupportTransactions {

    private SupportTransactions() {
    }

    /**
     * Adds every fragment to the container in one transaction and hides all but the one at
     * showPosition. A position outside the list leaves them all hidden.
     */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /**
     * Shows the fragment and hides every other fragment of the same manager that sits in the
     * same container.
     */
    static void showHide(FragmentManager fm, SupportFragment show) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != show && fragment.getId() == show.getId()) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /**
     * Commits and runs the transaction at once, so a following show/hide already sees the added
     * fragments. When the manager is in the middle of its own transactions it runs the commit
     * when it gets to it.
     */
    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        if (fm.isDestroyed()) {
            return;
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Already executing transactions: the queued commit follows on its own.
        }
    }
}
