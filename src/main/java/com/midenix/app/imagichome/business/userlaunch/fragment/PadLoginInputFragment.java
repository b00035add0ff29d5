/*
 * Login form used with PadLoginActivity. It inflates padfragment_login_input_low and fills the
 * fields from the last logged-in user according to the SIGON mode. Login taps go to
 * PadLoginActivity.onLogin, while register opens BendiyonghuzhuceActivity directly, and there is
 * no privacy-policy link. The host must implement OnFragmentInteractionListener. Views are bound
 * in onCreateView and unbound in onDestroyView. wgPwd carries the decoded getGwpwd value from
 * pre-fill to the login call.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.userlaunch.BendiyonghuzhuceActivity;
import com.midenix.app.imagichome.business.userlaunch.PadLoginActivity;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.service.UserService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;

/**
 * 登录输入界面
 */
public class PadLoginInputFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    public Unbinder mUnbinder;
    /**
     * Null unless a saved user in mode 1 or -1 has group info; an empty value becomes null before
     * login.
     */
    String wgPwd=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.padfragment_login_input_low, container, false);
        // The Unbinder is kept so onDestroyView can release the views and click listeners.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.id_yonghuming)
    EditText idYonghuming;
    @BindView(R.id.id_mima)
    EditText idMima;
    @BindView(R.id.partone)
    LinearLayout partone;
    @BindView(R.id.id_denglu)
    Button idDenglu;
    @BindView(R.id.id_zhuce)
    Button idZhuce;

    //初始化用户名
    public void initName(String userName) {
        // Only the name field changes; the views must already be bound.
        idYonghuming.setText(userName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserService userService = new UserService();
        String lastLoginUserName = userService.getLastLoginUserName();
        LoginUserBean appUser = userService.queryLoginUserByName(lastLoginUserName);
        // The mode is read once, before the user check, and every branch below uses that value.
        int sigon = SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON);
        // Without a saved record for the last user name, the fields are left as inflated.
        if (!EmptyUtil.isEmpty(appUser) && !EmptyUtil.isEmpty(appUser.getSimpleUser())) {
            if (sigon == 1 || sigon == -1) {//自动登录,默认,密码检验
                String password = UserUtil.decodePwd(appUser.getSimpleUser().getPassword());
                // Group info is checked first, so a user without it leaves wgPwd null.
                wgPwd=appUser.getAppUser().getGroupInfo() != null
                        ? UserUtil.decodePwd(appUser.getAppUser().getGroupInfo().getGwpwd()) : null;
                String name = appUser.getSimpleUser().getName();
                idYonghuming.setText(name);
                // Places the cursor after the last character, e.g. index 5 for a five-letter name.
                idYonghuming.setSelection(name.length());
                idMima.setText(password);
            } else if (sigon == 2) { //免密登录
                String name = appUser.getSimpleUser().getName();
                idYonghuming.setText(name);
                idYonghuming.setSelection(name.length());
                idMima.setText("");
                // Cleared so a stale group password is not sent with a login that needs the
                // password typed in.
                wgPwd=null;
            } else {//手动登录
                idYonghuming.setText("");
                idMima.setText("");
                wgPwd=null;
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        // After onDetach the listener is null, so this call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host without the callback interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; a second call would throw.
        mUnbinder.unbind();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @OnClick({R.id.id_denglu, R.id.id_zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_denglu:
                // Inputs are trimmed, so whitespace-only input counts as empty and stops with a
                // toast.
                String userName = idYonghuming.getText().toString().trim();
                if (EmptyUtil.isEmpty(userName)) {
                    ToastUtil.showShort("请输入用户名");
                    return;
                }
                String password = idMima.getText().toString().trim();
                if (EmptyUtil.isEmpty(password)) {
                    ToastUtil.showShort("请输入密码");
                    return;
                }
                // Normalises an empty decoded value to null before it is passed on.
                if(TextUtils.isEmpty(wgPwd)){
                    wgPwd=null;
                }
                ((PadLoginActivity) getActivity()).onLogin(userName, password,wgPwd);
                break;
            case R.id.id_zhuce:
                // Registration opens its own activity directly rather than going through the host.
                startActivity(new Intent(getActivity(), BendiyonghuzhuceActivity.class));
                break;
        }
    }
}
