package com.fenrarex.user.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenrarex.user.util.DialogUtils;

/**
 * Fragment twin of {@link BaseCompatActivity}: the same hooks in the same order. initBundle runs
 * in onCreate; the layout is inflated, then initWidget and initData run once, on the first
 * onCreateView. Later onCreateView calls (for example after the fragment was detached) hand back
 * the same root view without running the hooks again.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRoot;
    protected Bundle mBundle;
    protected RequestManager mImgLoader;
    public Dialog mLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoading = DialogUtils.createLoadingDialog(getActivity());
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            initWidget(mRoot);
            initData();
        }
        return mRoot;
    }

    protected abstract int getLayoutId();

    /**
     * @param bundle the fragment arguments, null when none were set
     */
    protected void initBundle(Bundle bundle) {

    }

    protected void initWidget(View root) {

    }

    protected void initData() {

    }

    /**
     * Lazily created and bound to this fragment's lifecycle, so loads stop with the fragment.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }
}
