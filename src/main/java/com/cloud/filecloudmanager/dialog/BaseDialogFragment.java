/*
 * Dialog fragment whose content is a view binding; initView and initData run once the dialog's
 * view exists.
 */
package com.cloud.filecloudmanager.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogFragment<B extends ViewBinding> extends DialogFragment {
    protected B binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses inflate here; binding is null until this runs.
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so views are set up before data fills them.
        initView();
        initData();
    }

    public void show(FragmentManager manager) {
        // Tagged with the simple class name, so findFragmentByTag with that name finds the dialog;
        // two dialogs of one class share the tag.
        show(manager, getClass().getSimpleName());
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract B getViewBinding(LayoutInflater inflater, ViewGroup container);
}
