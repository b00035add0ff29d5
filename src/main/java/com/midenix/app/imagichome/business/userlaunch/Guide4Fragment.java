/*
 * The fourth and last onboarding page: an image and a caption. In Chinese the caption's first four
 * characters are large and orange, the rest smaller and white.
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

public class Guide4Fragment extends Fragment {

    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.id_text)
    TextView idText;
    /**
     * This holds the binding made in onCreateView until onDestroyView releases it, so the two view
     * fields are valid only between those calls.
     */
    Unbinder mUnbinder;

    public Guide4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide4, container, false);
        // Binding must come before the fields are used just below, because until then idImg and
        // idText are null.
        mUnbinder = ButterKnife.bind(this, v);
        idImg.setImageDrawable(getResources().getDrawable(R.mipmap.ydy4));
        String title = getString(R.string.guide_4_text);
        if ("zh".equals(SDKEnvironment.getLanguage())) {
            SpannableString spannableString = new SpannableString(title);
            // The Chinese caption must have at least four characters, or setSpan throws. With a
            // ten-character title, characters 0–3 are drawn at 80 px in orange and characters 4–9
            // at 38 px in white.
            spannableString.setSpan(new AbsoluteSizeSpan(80), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryOrange)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(38), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            idText.setText(spannableString);
        } else {
            // Any other language gets the caption unstyled, keeping the size and colour set by the
            // layout.
            idText.setText(title);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears idImg and idText; a second call on the same Unbinder would throw.
        mUnbinder.unbind();
    }
}
