// Replacement of the Fragmentation library's SupportFragment (not served by Maven Central): the page
// calls of the app (start, startForResult, results, back), lazy init and enter callbacks.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

public class SupportFragment extends Fragment {

    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    protected SupportActivity _mActivity;

    private boolean mViewReady;
    private boolean mLazyDone;
    private Bundle mSavedState;

    // Set on a fragment opened by startForResult; read by SupportActivity.pop().
    SupportFragment mResultTarget;
    int mRequestCode;
    int mResultCode = RESULT_CANCELED;
    Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        // Set first: Fragment.onAttach(Context) goes on to onAttach(Activity).
        _mActivity = (SupportActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = true;
        mSavedState = savedInstanceState;
        checkLazyInit();
        // There are no transition animations, so the enter "animation" ends as soon as the view is up.
        onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLazyInit();
        }
    }

    /**
     * Runs onLazyInitView once, the first time the view is up and neither this fragment nor any parent
     * is hidden or off-screen in a pager; then gives the children the same chance.
     */
    void checkLazyInit() {
        if (!mViewReady) {
            return;
        }
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return;
            }
        }
        if (!mLazyDone) {
            mLazyDone = true;
            onLazyInitView(mSavedState);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).checkLazyInit();
            }
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /**
     * Back press: return true when handled here, false to let the activity pop or finish.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    // The visible children are asked first, then this fragment.
    boolean dispatchBackPressed() {
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment c = children.get(i);
                if (c instanceof SupportFragment && !c.isHidden() && c.getUserVisibleHint()
                        && ((SupportFragment) c).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }

    /**
     * Opens a page over the page this fragment sits on (for a child fragment, over its top-level
     * ancestor), in that page's container, on the back stack.
     */
    public void start(SupportFragment toFragment) {
        Fragment page = this;
        while (page.getParentFragment() != null) {
            page = page.getParentFragment();
        }
        _mActivity.startFragment(page.getId(), toFragment);
    }

    /**
     * Like start; when the new page is popped this fragment gets onFragmentResult(requestCode, ...).
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * The result handed to the starter when this page is popped.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        _mActivity.pop();
    }
}
