/*
 * Shows the users cached for login in a RecyclerView and lets the person pick or remove one.
 * onCreateView binds the views, fetches the input method manager and builds the list from
 * UserService.queryAppUserList. The adapter then renders each entry's name, type label and avatar.
 * Deleting goes through the SDK cache and reloads the same list the adapter holds; type-2 users
 * first pass through a dialog. Tapping a row is handled according to the stored AppConstant.SIGON
 * value: it either logs in through PadLoginActivity or hands the name to the host activity's
 * listener, which onAttach requires.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.midenix.app.imagichome.business.userlaunch.PadLoginActivity;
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
 * Shows the list of cached login users.
 * Activities that contain this fragment must implement
 * {@link OnFragmentInteractionListener}.
 */
public class PadLoginUserFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * This exact list object is handed to the adapter, so later changes must mutate it in place
     * rather than reassign it.
     */
    List<LoginUserBean> loginUserBeens;
    UserService userService = new UserService();
    LoginUserAdapter loginUserAdapter;
    /**
     * Used only to hide the keyboard when the delete dialog is answered.
     */
    private InputMethodManager imm;

    public PadLoginUserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.padfragment_login_user, container, false);
        // The unbinder is kept so onDestroyView can release the bound recycleView.
        mUnbinder = ButterKnife.bind(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initUsersView();
        return view;
    }


    //删除用户
    private void deleteUser(LoginUserBean bean) {
        // Removes the entry from the SDK cache by its simple-user name; the list is then rebuilt
        // from the cache rather than edited locally.
        SDKService.getInstance(SDKEnvironment.getPlatform()).deleteUserFromCache(bean.getSimpleUser().getName());
        // Clearing and refilling keeps the adapter's list reference valid; assigning a fresh list
        // here would leave the adapter showing stale rows.
        loginUserBeens.clear();
        loginUserBeens.addAll(userService.queryAppUserList());
        loginUserAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a confirmation alert with one cancel button, one OK button and an extra text field
     * carrying a password hint.
     */
    private void deleteUserDialog(final LoginUserBean bean) { // 输入数据
        ViewGroup extView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(getActivity().getString(R.string.del_input_password));
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The callback receives a position; only positions other than -1, with the user's own
        // password typed, lead to deletion.
        AlertView alertView = new AlertView(getActivity().getString(R.string.del_Input_notify), "", getActivity().getResources().getString(R.string.title_cancel), null, new String[]{getActivity().getResources().getString(R.string.alert_ok)}, getActivity(), AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The keyboard is hidden for every answer, before the position is checked.
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                //确定
                if (position != -1 && etName.getText().toString().equals(UserUtil.decodePwd(bean.getSimpleUser().getPassword()))) {


                    deleteUser(bean);

                }
            }


        });
        // The inflated form must be attached before show() or the input field will not appear.
        alertView.addExtView(extView);
        alertView.show();
    }

    private void initUsersView() {
        // The list must be loaded before the adapter is created, because the adapter keeps this
        // same reference.
        loginUserBeens = userService.queryAppUserList();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dd = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        Drawable dr = ContextCompat.getDrawable(getActivity(), R.drawable.divide_list_login_user);
        dd.setDrawable(dr);
        recycleView.addItemDecoration(dd);
        // Fixed size is declared, so item changes are not expected to resize the RecyclerView
        // itself.
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        loginUserAdapter = new LoginUserAdapter(R.layout.padlist_login_user_item_layout, loginUserBeens);
        recycleView.setAdapter(loginUserAdapter);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener; this is why later code calls
        // mListener without a null check.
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
        // Releases the bindings made in onCreateView; the fragment's bound fields are null after
        // this.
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
         * Receives the cached user's name when a row is tapped while SIGON is stored as 2.
         */
        void initUserName(String userName);
    }

    class LoginUserAdapter extends BaseQuickAdapter<LoginUserBean, BaseViewHolder> {


        public LoginUserAdapter(int layoutResId, List<LoginUserBean> data) {
            super(layoutResId, data);
        }

        /**
         * Runs for each visible row; listeners are set again on every bind so they capture the
         * current item.
         */
        @Override
        protected void convert(BaseViewHolder helper, final LoginUserBean item) {
            ((TextView) helper.getView(R.id.name)).setText(item.getAppUser().getAlias() != null ? item.getAppUser().getAlias() : item.getAppUser().getName());
            TextView text = (TextView) helper.getView(R.id.name_type);
            SwipeMenuLayout swipeLayout = (SwipeMenuLayout) helper.getView(R.id.swipe_layout);
            RelativeLayout clickLayout = (RelativeLayout) helper.getView(R.id.user_clicklayout);
            // A user type of 2 gets the local-user label and, when deleted, the password dialog;
            // any other type is labelled as a cloud user.
            if (item.getAppUser().getUserType() == 2) {
                text.setText(getActivity().getResources().getString(R.string.localuser));
                text.setTextColor(getActivity().getResources().getColor(R.color.danwhite));
            } else {
                text.setText(getActivity().getResources().getString(R.string.clouduser));
                text.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
            }
            // With no avatar URL the app icon is loaded; otherwise the resolved path is passed as
            // both path arguments of TApplication.getAvatarUrl.
            if (item.getAppUser().getAvatarUrl() == null) {
                Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.icon)).into((RoundedImageView) helper.getView(R.id.img));
            } else {
                //加载用户头像
                String path = getAvatarUrl(item.getAppUser().getAvatarUrl());
                TApplication.getInstance().getAvatarUrl(getActivity(), (RoundedImageView) helper.getView(R.id.img), path, path);
            }
            View shanchu = helper.getView(R.id.bt_shanchu);
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu is closed first, so the row is not left open whichever delete
                    // path follows.
                    swipeLayout.smoothCloseMenu();
                    // Nothing happens if the list is empty or the item is empty.
                    if (!EmptyUtil.isEmpty(loginUserBeens) && !EmptyUtil.isEmpty(item)) {
                        if (item.getAppUser().getUserType() == 2) {
                            //用户密码确认
                            deleteUserDialog(item);
                        } else {
                            //清理用户
                            deleteUser(item);
                        }

                    }
                }
            });
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows whose name or stored password is empty are ignored.
                    if (!TextUtils.isEmpty(item.getSimpleUser().getName()) && !TextUtils.isEmpty(item.getSimpleUser().getPassword())) {
                        // The SIGON value is read on every tap; values other than 1 and 2 do
                        // nothing.
                        if (SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON) == 1) {
                            String password = UserUtil.decodePwd(item.getSimpleUser().getPassword());
                            String gwpwd = item.getAppUser().getGroupInfo() != null ? UserUtil.decodePwd(item.getAppUser().getGroupInfo().getGwpwd()) : null;
                            // An empty decoded gateway password is replaced by null, so onLogin
                            // gets either a non-empty value or null.
                            if (TextUtils.isEmpty(gwpwd)) {
                                gwpwd = null;
                            }
                            ((PadLoginActivity) getActivity()).onLogin(item.getSimpleUser().getName(), password, gwpwd);
                        } else if (SPUtil.getInstance(getContext()).getInteger(AppConstant.SIGON) == 2) {
                            // Only the name is passed on; the stored password is not decoded on
                            // this path.
                            String name = item.getSimpleUser().getName();
                            mListener.initUserName(name);
                        }

                    }

                }
            });
        }
    }
}
