/*
 * Shows the login form and fills in its fields, in onViewCreated, from the last logged-in user
 * according to the stored SIGON mode. Taps on login, register and the privacy-policy text are
 * handed to the hosting LoginActivity. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws. Views are bound in onCreateView and released
 * in onDestroyView, so the bound fields can only be used between those two calls. The wgPwd field
 * carries the decoded getGwpwd value of the user's group info from pre-fill to the login call.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;

/**
 * 登录输入界面
 */
public class LoginInputFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    Unbinder mUnbinder;
    /**
     * Stays null unless onViewCreated found a saved user in mode 1 or -1 that has group info.
     * Before login an empty value is turned back into null, so onLogin receives either a non-empty
     * string or null.
     */
    String wgPwd=null;
    @BindView(R.id.yinsezhengce)
    TextView yinsezhengce;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_input, container, false);
        // The Unbinder is kept so onDestroyView can drop the bound views and their click
        // listeners.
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
        // Only the name field is overwritten; the password field and wgPwd keep what they held.
        // The views must already be bound, or idYonghuming is still null.
        idYonghuming.setText(userName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserService userService = new UserService();
        String lastLoginUserName = userService.getLastLoginUserName();
        LoginUserBean appUser = userService.queryLoginUserByName(lastLoginUserName);
        // Fields are filled only when a saved record exists for the last user name and it carries
        // a simple user; otherwise they keep their layout contents.
        if (!EmptyUtil.isEmpty(appUser) && !EmptyUtil.isEmpty(appUser.getSimpleUser())) {
            // Modes 1 and -1 fill both name and password, and 2 fills only the name. Any other
            // value clears both fields. For example, with 2 stored, the name appears and the user
            // must type the password.
            int sigon = SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON);
            if (sigon == 1 || sigon == -1) {//自动登录,默认,密码检验
                String password = UserUtil.decodePwd(appUser.getSimpleUser().getPassword());
                // Group info is checked before decoding, so a user without it leaves wgPwd null.
                wgPwd = appUser.getAppUser().getGroupInfo() != null
                        ? UserUtil.decodePwd(appUser.getAppUser().getGroupInfo().getGwpwd()) : null;
                String name = appUser.getSimpleUser().getName();
                idYonghuming.setText(name);
                // Places the cursor after the last character, e.g. at index 5 for a five-letter
                // name.
                idYonghuming.setSelection(name.length());
                idMima.setText(password);
            } else if (SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON) == 2) { //免密登录
                String name = appUser.getSimpleUser().getName();
                idYonghuming.setText(name);
                idYonghuming.setSelection(name.length());
                idMima.setText("");
                // Cleared so that a group password from an earlier pass is not sent with a login
                // that needs the password typed in.
                wgPwd = null;
            } else {//手动登录
                idYonghuming.setText("");
                idMima.setText("");
                wgPwd = null;
            }
        }

        // The privacy link's visibility depends only on the SDK setting, not on whether a user was
        // filled in.
        if(SDKEnvironment.isShowPrivicy()){
            yinsezhengce.setVisibility(View.VISIBLE);
        }else{
            yinsezhengce.setVisibility(View.GONE);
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
        // Unbinding nulls the bound fields and removes the click listeners; a second call throws
        // IllegalStateException.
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

    /**
     * Clicks arrive through debouncing listeners installed by the binding class.
     */
    @OnClick({R.id.id_denglu, R.id.id_zhuce,R.id.yinsezhengce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yinsezhengce:
                ((LoginActivity) getActivity()).showPrivatePolicy();
                break;
            case R.id.id_denglu:
                // Both inputs are trimmed, so whitespace-only input counts as empty: it shows a
                // toast and stops before any login.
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
                // Normalises an empty decoded value to null, so only a real value reaches onLogin.
                if(TextUtils.isEmpty(wgPwd)){
                    wgPwd=null;
                }
                ((LoginActivity) getActivity()).onLogin(userName, password,wgPwd);
                break;
            case R.id.id_zhuce:
                ((LoginActivity) getActivity()).onRegister();
                break;
        }
    }
}
