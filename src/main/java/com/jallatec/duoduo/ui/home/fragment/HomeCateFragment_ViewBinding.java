/*
 * Binds the fragment's RecyclerView field to the view with id recyclerView during construction,
 * failing if that view is missing or has another type, and sets the field back to null on unbind.
 */
package com.jallatec.duoduo.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallatec.duoduo.R;

public class HomeCateFragment_ViewBinding implements Unbinder {
    private HomeCateFragment target;

    public HomeCateFragment_ViewBinding(HomeCateFragment target, View source) {
        this.target = target;

        target.mRvCate = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvCate'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeCateFragment target = this.target;
        // Clearing target first means a second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCate = null;
    }
}
