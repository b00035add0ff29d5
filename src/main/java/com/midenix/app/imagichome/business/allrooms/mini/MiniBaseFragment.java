/*
 * Provides the title bar shared by the mini panels: close, full-screen and power icons plus a
 * title. Subclasses call initTitle on their inflated view before using the title fields, then
 * override setQuanpin and toggleAppRCTemplate to react to the full-screen and power icons.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class MiniBaseFragment extends Fragment {
    public IconfontNormal mini_close;
    public IconfontNormal mini_quanpin;
    /**
     * 开关
     */
    public IconfontNormal mini_shutdown;

    protected TextView mini_title;

    /**
     * Not set here; a subclass that binds views with ButterKnife stores the binding here so it can
     * unbind it in onDestroyView.
     */
    public Unbinder mUnbinder;

    public void initTitle(View view){


        mini_close = (IconfontNormal) view.findViewById(R.id.mini_close);
        mini_quanpin = (IconfontNormal) view.findViewById(R.id.mini_quanpin);

        mini_shutdown = (IconfontNormal) view.findViewById(R.id.mini_shutdown);
        mini_title = (TextView) view.findViewById(R.id.mini_title);
        close();
        mini_quanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               setQuanpin();
            }
        });

      //防止穿透
        view.setClickable(true);
        mini_shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAppRCTemplate();
            }
        });
    }


    /**
     * Empty by default, so the full-screen icon does nothing unless a subclass overrides this
     * method.
     */
    protected void setQuanpin() {

    }

    public void setTitle(String text){
        mini_title.setText(text);
    }

    public void close(){

        mini_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this fragment, in its own transaction, from the fragment manager
                // that holds it.
                getFragmentManager().beginTransaction().remove( MiniBaseFragment.this ).commit();
            }
        });
    }

    /**
     * 子类继承该方法用来触发RCTemplate消息
     */
    protected void toggleAppRCTemplate() {
    }
}
