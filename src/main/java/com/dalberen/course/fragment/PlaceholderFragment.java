/*
 * Displays a single title inside an inflated placeholder layout. The title is passed through the
 * fragment arguments by newInstance and read back in onViewCreated.
 */
package com.dalberen.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalberen.course.R;

/**
 * 占位符Fragment，显示传入的功能标题
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_TITLE = "title";

    /**
     * Stores the title in the arguments Bundle rather than a field, so the fragment can read it
     * back in onViewCreated instead of taking it through a constructor.
     */
    public static PlaceholderFragment newInstance(String title) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments set, such as when the fragment is built without newInstance, the fixed
        // default label is shown instead.
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : "功能";
        // 标题是布局根视图的第二个子视图
        TextView tvTitle = (TextView) ((ViewGroup) view).getChildAt(1);
        // getChildAt gives null when the root has fewer than two children, and the text is then
        // left unset.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
