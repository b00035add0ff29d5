/*
 * Lists the saved login users and lets the user log in with one tap or delete a saved user from a
 * swipe menu. onCreateView binds the views and builds the list from UserService.queryAppUserList.
 * Tapping a row acts by the stored SIGON mode. Modes 1 and -1 log in at once through LoginActivity
 * with the decoded saved password. Mode 2 only hands the name to the host through initUserName.
 * Deleting a user of type 2 first asks for confirmation in a dialog; other users are deleted at
 * once. In both cases the list is reloaded from storage.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

/**
 * 登录已经创建用户展示布局
 */
public class LoginUserFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private OnFragmentInteractionListener mListener;
    /**
     * deleteUser refills this list in place and then calls notifyDataSetChanged on the adapter.
     */
    List<LoginUserBean> loginUserBeens;
    /**
     * Used to force the soft keyboard closed when the delete dialog is dismissed.
     */
    private InputMethodManager imm;

    /**
     * One service instance serves both the first load and every reload after a deletion.
     */
    UserService userService = new UserService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_user, container, false);
        // mUnbinder is not declared in this class; it is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run after binding, because it configures recycleView.
        initUsersView();
        return view;
    }

    private void deleteUser(LoginUserBean loginUserBean) {
        // Removes the user from the SDK cache by name, then reloads the whole list from storage
        // instead of removing a single row, so the screen matches what remains saved.
        SDKService.getInstance(SDKEnvironment.getPlatform()).deleteUserFromCache(loginUserBean.getSimpleUser().getName());
        loginUserBeens.clear();
        loginUserBeens.addAll(userService.queryAppUserList());
        loginUserAdapter.notifyDataSetChanged();
    }

    /** 输入密码 */
    private void deleteUserDialog(final LoginUserBean loginUserBean) {
        // Builds an alert with an extra text field hinting for the password, plus cancel and OK
        // buttons. Any position other than -1 deletes the user once the typed password is its own.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(getActivity().getString(R.string.del_input_password));
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        AlertView alertView = new AlertView(getActivity().getString(R.string.del_Input_notify), "",
                getActivity().getResources().getString(R.string.title_cancel), null,
                new String[]{getActivity().getResources().getString(R.string.alert_ok)},
                getActivity(), AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The keyboard is hidden whichever button was pressed.
                imm.hideSoftInputFromWindow(etName.getWindowToken(),0);//强制隐藏键盘
                // -1 是取消按钮
                if (position != -1 && etName.getText().toString().equals(UserUtil.decodePwd(loginUserBean.getSimpleUser().getPassword()))) {
                    deleteUser(loginUserBean);
                }
            }
        });
        // The extra view has to be added before show so it appears inside the dialog.
        alertView.addExtView(extView);
        alertView.show();
    }

    private void initUsersView() {
        // The list is queried once here; later changes come only through deleteUser.
        loginUserBeens = userService.queryAppUserList();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divide_list_login_user));
        recycleView.addItemDecoration(dividerItemDecoration);
        recycleView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // its parent.
        recycleView.setNestedScrollingEnabled(false);
        loginUserAdapter = new LoginUserAdapter(loginUserBeens);
        recycleView.setAdapter(loginUserAdapter);
    }

    /**
     * Set in initUsersView; deleteUser depends on it being assigned before any delete tap.
     */
    LoginUserAdapter loginUserAdapter;

    class LoginUserAdapter extends BaseQuickAdapter<LoginUserBean, BaseViewHolder> {

        public LoginUserAdapter(List<LoginUserBean> datas) {
            super(R.layout.list_login_user_item_layout, datas);
        }

        /**
         * Fills one row and installs delete and login listeners that capture this row's own item.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LoginUserBean item) {
            final LoginUserBean loginUserBean = item;
            TextView tvName = baseViewHolder.getView(R.id.name);
            // Only a null alias falls back to the name, so an empty alias shows as a blank name.
            tvName.setText((loginUserBean.getAppUser().getAlias() != null ? loginUserBean.getAppUser().getAlias() : loginUserBean.getAppUser().getName()));
            final TextView nameType = baseViewHolder.getView(R.id.name_type);
            final SwipeMenuLayout swipeMenuLayout = baseViewHolder.getView(R.id.swipe_layout);
            RelativeLayout userlayout_onclick = baseViewHolder.getView(R.id.user_clicklayout);
            // 2 为本地用户
            if (loginUserBean.getAppUser().getUserType() == 2) {
                nameType.setText(getActivity().getResources().getString(R.string.localuser));
                nameType.setTextColor(getActivity().getResources().getColor(R.color.danwhite));
            } else {
                nameType.setText(getActivity().getResources().getString(R.string.clouduser));
                nameType.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
            }
            // With no avatar value, the app icon is loaded. Otherwise the stored value goes
            // through getAvatarUrl and is loaded by TApplication.
            if (loginUserBean.getAppUser().getAvatarUrl() == null) {
                Glide.with(getActivity()).load(R.mipmap.icon).into((RoundedImageView) baseViewHolder.getView(R.id.img));
            } else {
                String avatarUrl = getAvatarUrl(loginUserBean.getAppUser().getAvatarUrl());
                TApplication.getInstance().getAvatarUrl(getActivity(), (RoundedImageView) baseViewHolder.getView(R.id.img), avatarUrl, avatarUrl);
            }
            baseViewHolder.getView(R.id.bt_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu is closed first so the row does not stay open while the list
                    // reloads or the dialog shows.
                    swipeMenuLayout.smoothCloseMenu();
                    if (!EmptyUtil.isEmpty(loginUserBeens) && !EmptyUtil.isEmpty(loginUserBean)) {
                        // Local users (type 2) need confirmation; all others are deleted without a
                        // prompt.
                        if (loginUserBean.getAppUser().getUserType() == 2) {
                            deleteUserDialog(loginUserBean);
                        } else {
                            deleteUser(loginUserBean);
                        }
                    }
                }
            });
            userlayout_onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no saved name or password does nothing, even in mode 2, which
                    // only uses the name.
                    if (TextUtils.isEmpty(loginUserBean.getSimpleUser().getName())
                            || TextUtils.isEmpty(loginUserBean.getSimpleUser().getPassword())) {
                        return;
                    }
                    // The mode is read at tap time, so a changed setting applies without
                    // rebuilding the list.
                    int sigon = SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON);
                    if (sigon == 1 || sigon == -1) {//自动登录,默认,密码检验
                        String decodePwd = UserUtil.decodePwd(loginUserBean.getSimpleUser().getPassword());
                        String gwPwd=null;
                        // gwPwd stays null when there is no group info or the decoded value is
                        // empty, so onLogin gets either null or a non-empty string.
                        String gwpwdDecoded = loginUserBean.getAppUser().getGroupInfo() != null ? UserUtil.decodePwd(loginUserBean.getAppUser().getGroupInfo().getGwpwd()) : null;
                        if(!TextUtils.isEmpty(gwpwdDecoded)){
                            gwPwd=gwpwdDecoded;
                        }
                        ((LoginActivity) getActivity()).onLogin(loginUserBean.getSimpleUser().getName(), decodePwd,gwPwd);
                    } else if (sigon == 2) { //免密登录
                        String name = loginUserBean.getSimpleUser().getName();
                        // Mode 2 starts no login here; the name is passed to the host. Modes other
                        // than 1, -1 and 2 do nothing on a tap.
                        mListener.initUserName(name);
                    }
                }
            });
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
        // Cleared so row taps arriving after detach cannot reach the old activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * Called on a row tap in mode 2 with that row's saved name.
         */
        void initUserName(String name);
    }
}
