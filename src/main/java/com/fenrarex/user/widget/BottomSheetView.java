package com.fenrarex.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the bottom sheets. initBundle runs in onCreate, so arguments must be set before the
 * sheet is added; then the layout from getLayout() is inflated and initView and initData run on
 * it. The sheet opens fully expanded.
 */
public abstract class BottomSheetView extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Collapsed, a tall sheet would show only its peek height with the rest below the screen.
        View sheet = getDialog().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected abstract int getLayout();

    protected void initBundle() {

    }

    protected void initView(View rootView) {

    }

    protected void initData() {

    }
}
