/*
 * Shows the second onboarding page with its own image and caption, following the pattern of the
 * first page. It inflates the layout, binds views with ButterKnife, sets the image and, for
 * Chinese only, styles runs of the caption by size and colour. onCreate reads back the arguments
 * bundle written by newInstance. onDestroyView releases the Unbinder stored in onCreateView.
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

public class Guide2Fragment extends Fragment {

    /**
     * Keys used by newInstance to write the arguments bundle and by onCreate to read it back.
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

    public Guide2Fragment() {
        // Required empty public constructor
    }

    public static Guide2Fragment newInstance(String param1, String param2) {
        Guide2Fragment fragment = new Guide2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment is built with the plain constructor, as GuideActivity does,
        // leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_guide2, container, false);
        // Binding runs before the explicit findViewById, which then reassigns idImg to the same
        // inflated view before its drawable is set.
        mUnbinder = ButterKnife.bind(this, v);
        idImg = (ImageView) v.findViewById(R.id.id_img);
        idImg.setImageDrawable(getResources().getDrawable(R.mipmap.ydy2));
        String title = getString(R.string.guide_2_text);
        // Only the exact code "zh" styles the caption. Every other value, including "zh_TW", shows
        // the plain string.
        if ("zh".equals(SDKEnvironment.getLanguage())) {
            SpannableString spannableString = new SpannableString(title);
            // Four end-exclusive runs: indices 0–1 at 60px white, 2–3 at 80px orange, 4–5 at 60px
            // white, and 6 to the end at 38px white. For example, a 15-character caption splits
            // into 2, 2, 2 and 9 characters. The caption needs at least 6 characters, or setSpan
            // rejects the range.
            spannableString.setSpan(new AbsoluteSizeSpan(60), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(80), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryOrange)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(60), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Releases the binding made in onCreateView so the bound fields stop referencing the
        // destroyed views.
        mUnbinder.unbind();
    }
}
