/*
 * Base of the app's fragments: the ButterKnife unbinder the subclasses assign and release, the
 * database manager, the music bar of the fragment's own title bar and the avatar URL rule.
 */
package com.midenix.app.imagichome.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.dao.SDKDatabaseManager;

import butterknife.Unbinder;

public class BaseFragment extends Fragment {
    public Unbinder mUnbinder;
    protected SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    //音乐播放条
    public void showMusciBar(boolean show, View root) {
        View musicBar = root.findViewById(R.id.music_bar);
        if (musicBar == null) {
            return;
        }
        musicBar.setVisibility(show ? View.VISIBLE : View.GONE);
        musicBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(v.getContext(),
                        "com.midenix.app.imagichome.business.categoryservice.YinyuePlayingListActivity"));
            }
        });
    }

    public String getAvatarUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("/data/") || url.startsWith("http")) {
            return url;
        }
        return getString(R.string.img_pre) + url;
    }
}
