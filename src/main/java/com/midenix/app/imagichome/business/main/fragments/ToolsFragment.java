/*
 * The tools page of the main drawer: one row, self-learning, which opens SelfLearingActivity.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.tools.SelfLearingActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 工具
 */
public class ToolsFragment extends Fragment {
    /**
     * Set on every onCreateView and used by onDestroyView; it is null until the first view is
     * created.
     */
    public Unbinder mUnbinder;

    public ToolsFragment() {
        // Required empty public constructor
    }

    public static ToolsFragment newInstance(String param1, String param2) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        // Binding must follow inflation, since it attaches the click handler below to
        // ll_learning_self in this view.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ll_learning_self)
    public void onViewClicked(View view) {
        // Launches from the host activity's context; a click can only arrive while the view, and
        // so the fragment, is attached.
        startActivity(new Intent(getActivity(), SelfLearingActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the click listener of the old view; the next onCreateView
        // binds a new one.
        mUnbinder.unbind();
    }
}
