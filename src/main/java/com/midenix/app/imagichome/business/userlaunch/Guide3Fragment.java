/*
 * Shows the third onboarding page, an image plus a caption. When the language is Chinese, the
 * caption is split into three runs by size and colour. The flow matches the other guide pages:
 * onCreate reads optional arguments, onCreateView inflates, binds and styles, and onDestroyView
 * releases the Unbinder that onCreateView stored.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.utils.SDKEnvironment;

public class Guide3Fragment extends Fragment {
    /**
     * Keys linking the bundle written in newInstance to the reads in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.id_text)
    TextView idText;

    public Unbinder mUnbinder;

    public Guide3Fragment() {
        // Required empty public constructor
    }

    public static Guide3Fragment newInstance(String param1, String param2) {
        Guide3Fragment fragment = new Guide3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the no-argument constructor, which GuideActivity uses, there is no bundle and both
        // params remain null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_guide3, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        idImg = (ImageView) v.findViewById(R.id.id_img);
        idImg.setImageDrawable(getResources().getDrawable(R.mipmap.ydy3));

        String title = getString(R.string.guide_3_text);
        // Only the exact code "zh" takes the styled branch. "zh_TW" and "en" fall through to plain
        // text.
        if ("zh".equals(SDKEnvironment.getLanguage())) {
            SpannableString spannableString = new SpannableString(title);
            // Three end-exclusive runs: indices 0–1 at 60px white, 2–5 at 80px orange, and 6 to
            // the end at 38px white. A 12-character caption therefore splits into 2, 4 and 6
            // characters. The string must be at least 6 characters long for these ranges to be
            // accepted.
            spannableString.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(80), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryOrange)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(38), 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            idText.setText(spannableString);

        } else {
            idText.setText(title);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound in onCreateView. It needs mUnbinder to have been assigned there.
        mUnbinder.unbind();
    }
}
