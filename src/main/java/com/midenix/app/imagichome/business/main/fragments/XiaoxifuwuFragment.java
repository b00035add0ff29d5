/*
 * Shows a list of AppPushNotify alarms and clears the host's unread markers whenever the fragment
 * becomes visible. The type argument picks the mode: only type 1 loads alarms, and any other value
 * shows the no-data view. On type 1 the cached list from MGAlarmService.loadAlarmFromLocal is
 * shown at once, then a remote loadAlarms runs. When that succeeds, the list is rebuilt from the
 * local store. The swipe spinner is started and stopped through posted runnables, and initListView
 * decides between the list and the no-data view.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.adapter.XiaoxifuwuAdapter;
import com.midenix.app.imagichome.business.listener.OnFragmentInteractionListener;
import com.midenix.app.sdk.business.MGAlarmService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppPushNotify;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link XiaoxifuwuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class XiaoxifuwuFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String paramType = "param1";

    /**
     * Stays 0 when no arguments are set, which sends initData down the no-data path.
     */
    private int type;

    private OnFragmentInteractionListener mListener;

    public Unbinder mUnbinder;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;

    /**
     * Created on the first initListView call and reused afterwards through setNewData.
     */
    private XiaoxifuwuAdapter pullToRefreshAdapter;
    MGAlarmService mgAlarmService = new MGAlarmService();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment XiaoxifuwuFragment.
     */
    public static XiaoxifuwuFragment newInstance(int param1) {
        // The type goes into the arguments rather than a field, so the framework restores it when
        // the fragment is recreated.
        XiaoxifuwuFragment fragment = new XiaoxifuwuFragment();
        Bundle args = new Bundle();
        args.putInt(paramType, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(paramType);
        }
    }

    /**
     * Calls initData at once, which touches the bound views, so this only works after onCreateView
     * has run.
     */
    public void setData(int type) {
        this.type = type;
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            gonePoint();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        gonePoint();
    }
    
    /**
     * Needs the host to be MainActivity and MainActivity.instance.leftFragment to be set, because
     * both dots are reached through them. It stores -1 under PARAMS4 and sets the launcher badge
     * to 0, and any exception from the badge call is only printed.
     */
    private void gonePoint() {
        ((MainActivity) getActivity()).new_point.setVisibility(View.GONE);
        SPUtil.getInstance(getActivity()).putInteger(AppConstant.PARAMS4, -1);
        MainActivity.instance.leftFragment.left_new_point.setVisibility(View.GONE);
        try {
            JPushInterface.setBadgeNumber(getContext(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_xiaoxifuwu, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        swipeLayout.setOnRefreshListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts 16 pixels above every row, including the first.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            final int space = 16;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = space;
            }
        });
        // Runs only after ButterKnife.bind, because initData uses the bound views.
        initData();

        return view;

    }

    /**
     * With a cached list, the rows appear first and the refresh then replaces them. With an empty
     * cache only the spinner shows until the fetch returns.
     */
    private void initData() {
        if (type == 1) {
            List<AppPushNotify> pushNotifyList = mgAlarmService.loadAlarmFromLocal();
            if (EmptyUtil.isEmpty(pushNotifyList)) {
                autoRefresh();
            } else {
                initListView(pushNotifyList);
                autoRefresh();
            }
        } else {
            // Detaching the adapter lets initListView attach it again if the type later changes to
            // 1.
            recycleView.setAdapter(null);
            no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void getPushNotifyList() {
        mgAlarmService.loadAlarms(new IRequestCallBack<List<AppPushNotify>>() {
            @Override
            public void onSuccess(List<AppPushNotify> appPushNotifyList) {
                // The list passed to onSuccess is not used; the rows are always rebuilt from
                // loadAlarmFromLocal.
                final List<AppPushNotify> pushNotifyList = mgAlarmService.loadAlarmFromLocal();
                initListView(pushNotifyList);
            }

            @Override
            public void onFail(SDKError error) {
                // On failure only the spinner stops, and the rows and no-data view keep their last
                // state.
                stopRefresh();
            }
        });
    }

    /**
     * A null or empty list shows the no-data view over the list. For example, a fetch that leaves
     * 0 local alarms hides all rows behind it.
     */
    private void initListView(List<AppPushNotify> list) {
        if (pullToRefreshAdapter == null) {
            pullToRefreshAdapter = new XiaoxifuwuAdapter(list);

        } else {
            pullToRefreshAdapter.setNewData(list);
        }
        // Attaches the adapter only when none is set, such as on first load or after initData
        // cleared it.
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(pullToRefreshAdapter);
        }
        stopRefresh();
        if (EmptyUtil.isEmpty(list)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host that does not implement the listener makes attaching fail at once.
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
        // Releases the bindings made in onCreateView, because the fields would otherwise keep the
        // old views.
        mUnbinder.unbind();
    }


    @Override
    public void onRefresh() {
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        }
        // Only type 1 fetches anything on refresh.
        if (type == 1) {
            getPushNotifyList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * The posted runnable runs after the layout pass. It calls onRefresh itself because
     * setRefreshing(true) does not notify the refresh listener.
     */
    private void autoRefresh() {
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void stopRefresh() {
        // Posting moves the spinner change onto the UI thread even when the SDK callback runs
        // elsewhere.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        });
    }

}
