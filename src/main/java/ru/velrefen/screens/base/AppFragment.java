package ru.velrefen.screens.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and hands the view to onCreateViewCustom. Whatever opens the fragment
 * clears the back stack first when clearStackBeforeOpen() is true.
 */
public abstract class AppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(getLayoutId(), container, false);
        onCreateViewCustom(inflater, container, savedInstanceState, baseView);
        return baseView;
    }

    public abstract void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View baseView);

    public abstract boolean clearStackBeforeOpen();

    public abstract int getLayoutId();
}
