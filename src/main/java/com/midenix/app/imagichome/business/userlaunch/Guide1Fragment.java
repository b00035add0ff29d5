/*
 * Shows the first onboarding page, made of an image and a caption. When the language is Chinese,
 * the caption is split into three runs, each with its own pixel size and colour. GuideActivity
 * creates this fragment with the no-argument constructor and pages it in a ViewPager. onCreateView
 * inflates the layout, sets the image, binds the views with ButterKnife and styles the text, and
 * onDestroyView releases that binding. The mUnbinder field links the two callbacks, so
 * onDestroyView relies on a completed onCreateView.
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

/**
 * Use the {@link Guide1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Guide1Fragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     * The framework keeps the arguments bundle when it recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.id_text)
    TextView idText;
    Unbinder mUnbinder;


    public Guide1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Guide1Fragment.
     */
    public static Guide1Fragment newInstance(String param1, String param2) {
        Guide1Fragment fragment = new Guide1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, as
        // GuideActivity does, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_guide1, container, false);
        // The image view is found by id and given its drawable before ButterKnife.bind runs, and
        // bind then assigns the same inflated view to the field.
        idImg = (ImageView) v.findViewById(R.id.id_img);
        idImg.setImageDrawable(getResources().getDrawable(R.mipmap.ydy1));
        mUnbinder = ButterKnife.bind(this, v);
        String title = getString(R.string.guide_1_text);
        // Only the exact language code "zh" gets the styled text. "en", "zh_TW" or any other value
        // shows the plain string.
        if ("zh".equals(SDKEnvironment.getLanguage())) {
            SpannableString spannableString = new SpannableString(title);
            // Span ranges are start-inclusive and end-exclusive, and sizes are in pixels. Index 0
            // is 80px orange, indices 1 to 8 are 60px white, and index 9 to the end is 38px white.
            // A 20-character caption therefore splits into 1, 8 and 11 characters. The zh string
            // must be at least 9 characters long, or setSpan rejects the range.
            spannableString.setSpan(new AbsoluteSizeSpan(80), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryOrange)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(60), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(38), 9, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 9, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            idText.setText(spannableString);
        } else {
            idText.setText(title);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields so the fragment does not keep the destroyed
        // view hierarchy. It depends on mUnbinder having been set in onCreateView.
        mUnbinder.unbind();
    }
}
