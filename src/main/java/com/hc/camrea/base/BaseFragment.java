/*
 * Base fragment that inflates a layout, binds its views with ButterKnife and creates a
 * fragment-scoped view model of the class given as its type argument. onCreateView does these in
 * that order and only then calls initView, initViewModel and initData, so those hooks see bound
 * views and a ready viewModel; onDestroyView releases the bindings.
 */
package com.hc.camrea.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<VM extends ViewModel> extends Fragment {

    protected VM viewModel;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reads the type argument from the direct superclass; a subclass extending BaseFragment
        // raw is not a ParameterizedType and the cast throws.
        Class<VM> viewModelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(viewModelClass);
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int layoutId();

    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
