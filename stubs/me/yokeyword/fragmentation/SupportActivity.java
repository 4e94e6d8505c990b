// Replacement of the Fragmentation library's SupportActivity (not served by Maven Central): page
// navigation on the support FragmentManager. The root page is added without a back-stack entry;
// every start adds one, so the back stack holds the pages above the root.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Puts the first page into containerId (no back-stack entry).
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Opens a page over the top page, in its container; with no page yet, over the whole content.
     */
    public void start(SupportFragment toFragment) {
        SupportFragment top = getTopFragment();
        startFragment(top != null ? top.getId() : android.R.id.content, toFragment);
    }

    // Adds the page to the container, hides what was showing there, and records it on the back stack.
    void startFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        String tag = toFragment.getClass().getName();
        ft.add(containerId, toFragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Closes the top page; a page opened by startForResult hands its result to its starter once gone.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        final SupportFragment top = getTopFragment();
        fm.popBackStack();
        if (top != null && top.mResultTarget != null) {
            // Posted after the pop, which the FragmentManager runs on the same looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SupportFragment target = top.mResultTarget;
                    if (target.isAdded()) {
                        target.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResultData);
                    }
                }
            });
        }
    }

    /**
     * The last page added to this activity, or null.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof SupportFragment) {
                return (SupportFragment) list.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(list.get(i))) {
                return (T) list.get(i);
            }
        }
        return null;
    }

    /**
     * The top page may handle back itself; otherwise the top page is popped, and with only the root
     * left the activity goes back as usual.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            super.onBackPressed();
        }
    }
}
