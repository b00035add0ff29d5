/*
 * Shows up to ten service tiles on a fixed grid, filled from the app's service list. A tap opens
 * the screen for that service, and a long press starts a drag that swaps two tiles. The long press
 * sets isMove. The move events that follow create a floating copy of the tile inside mertoContent
 * and move it with the finger, and changeData and changeTag swap the dragged entry with the tile
 * under the finger, working on a copy of the order at drag start. Release removes the floating
 * copy and resets the drag state. mertoBeans holds the current order, and each tile's tag is its
 * index into that list.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity;
import com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.userbean.AppService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;

import java.util.ArrayList;

public class PadFenleifwuFragment extends BaseFragment{
    private View currentView;

    /**
     * Status bar height. When the floating tile's top margin is computed, it is subtracted
     * together with a fixed offset.
     */
    int statusHeight;
    /**
     * Order captured when a drag begins. Every swap starts again from this snapshot, so only one
     * swap is in effect during a drag.
     */
    private ArrayList<MertoBean> startBeans;
    private Vibrator vibrator;
    /**
     * Set by a long press and cleared on release; onMove ignores movement until it is true.
     */
    private boolean isMove = false;
    /**
     * Floating copy of the dragged tile. It is null between drags, and onMove uses that to detect
     * the first move of a drag.
     */
    private MertoItemView moveView;
    private FrameLayout mertoContent;
    private MertoItemView item0;
    private MertoItemView item1;
    private MertoItemView item2;
    private MertoItemView item3;
    private MertoItemView item4;
    private MertoItemView item5;
    private MertoItemView item6;
    private MertoItemView item7;
    private MertoItemView item8;
    private MertoItemView item9;
    private ArrayList<MertoItemView> mertoItemViews;
    private ArrayList<MertoBean> mertoBeans = new ArrayList<>();
    /**
     * Tile currently under the finger, hidden while the floating copy hovers over it.
     */
    private MertoItemView positionView;
    /**
     * Index of the tile where the drag started, or -1 when no drag is in progress.
     */
    private int tag = -1;
    /**
     * Index of the tile under the finger, as found by changeTag, or -1 outside a drag.
     */
    private int moveTag = -1;

    public static PadFenleifwuFragment newInstance() {
        PadFenleifwuFragment fragment = new PadFenleifwuFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.metro_activity, container, false);
    }
    /**
     * Moves the floating tile by rewriting its left and top margins. Its layout params were given
     * top-left gravity when it was created, so the margins act as offsets from the container's
     * corner.
     */
    private void setParams(int moveX, int moveY) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moveView.getLayoutParams();
        layoutParams.setMargins(moveX,moveY,0,0);
        moveView.setLayoutParams(layoutParams);
    }

    /**
     * Re-shows the tile hidden by the last call, then swaps the entries at tag and moveTag in a
     * fresh copy of startBeans and redraws. Example: with start order A B C D, a drag from index 1
     * over index 3 gives A D C B, and moving on over index 0 gives B A C D, not a chain of swaps.
     */
    private void changeData(int x, int y) {
        if (positionView!=null){
            positionView.setVisibility(View.VISIBLE);
        }
        changeTag(x, y);
        if (tag != -1 && moveTag != -1) {
            mertoBeans = new ArrayList<>(startBeans);
            MertoBean bean = new MertoBean(mertoBeans.get(tag));
            mertoBeans.set(tag,mertoBeans.get(moveTag));
            mertoBeans.set(moveTag,bean);
            setView();
            // The tile under the finger is hidden so only the floating copy shows at the drop
            // position.
            positionView.setVisibility(View.INVISIBLE);

        }
    }

    // 查找触点下的可见项，找不到时取拖动项本身
    private void changeTag(int x, int y) {
        moveTag = -1;
        for (int i = 0; i < mertoItemViews.size(); i++) {
            int[] location = new int[2];
            mertoItemViews.get(i).getLocationOnScreen(location);
            // Both sides of the test are in screen coordinates: the raw touch point against each
            // tile's on-screen rectangle, with edges excluded. Only visible tiles count.
            if (x>location[0]&&x<location[0]+mertoItemViews.get(i).getWidth()
                    &&y>location[1]&&y<location[1]+mertoItemViews.get(i).getHeight()
                    &&mertoItemViews.get(i).getVisibility()==View.VISIBLE){
                moveTag = i;
                positionView = mertoItemViews.get(i);
                break;
            }else {
                // A miss falls back to the start tile. If no tile matches, the loop ends with
                // moveTag equal to tag, and the swap in changeData then leaves the order
                // unchanged.
                moveTag = tag;
                positionView = mertoItemViews.get(moveTag);
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentView = view;
        // Used for the long-press vibration that starts a drag.
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        statusHeight = ScreenUtils.getStatusHeight(getActivity());
        // initView must run first, because addData and setView index into mertoItemViews, which
        // initView builds.
        initView();
        if (mertoBeans.isEmpty()) addData();
        setView();

    }



    private void initView() {
        mertoContent = (FrameLayout) currentView.findViewById(R.id.merto_content);
        item0 = (MertoItemView) currentView.findViewById(R.id.merto_0);
        item1 = (MertoItemView) currentView.findViewById(R.id.merto_1);
        item2 = (MertoItemView) currentView.findViewById(R.id.merto_2);
        item3 = (MertoItemView) currentView.findViewById(R.id.merto_3);
        item4 = (MertoItemView) currentView.findViewById(R.id.merto_4);
        item5 = (MertoItemView) currentView.findViewById(R.id.merto_5);
        item6 = (MertoItemView) currentView.findViewById(R.id.merto_6);
        item7 = (MertoItemView) currentView.findViewById(R.id.merto_7);
        item8 = (MertoItemView) currentView.findViewById(R.id.merto_8);
        item9 = (MertoItemView) currentView.findViewById(R.id.merto_9);
        // Each tag is the tile's index in both mertoItemViews and mertoBeans; onClick and onMove
        // read it back as an Integer.
        item0.setTag(0);
        item1.setTag(1);
        item2.setTag(2);
        item3.setTag(3);
        item4.setTag(4);
        item5.setTag(5);
        item6.setTag(6);
        item7.setTag(7);
        item8.setTag(8);
        item9.setTag(9);
        mertoItemViews = new ArrayList<>();
        mertoItemViews.add(item0);
        mertoItemViews.add(item1);
        mertoItemViews.add(item2);
        mertoItemViews.add(item3);
        mertoItemViews.add(item4);
        mertoItemViews.add(item5);
        mertoItemViews.add(item6);
        mertoItemViews.add(item7);
        mertoItemViews.add(item8);
        mertoItemViews.add(item9);
        item0.setOnMertoItemViewListener(onMertoItemViewListener);
        item1.setOnMertoItemViewListener(onMertoItemViewListener);
        item2.setOnMertoItemViewListener(onMertoItemViewListener);
        item3.setOnMertoItemViewListener(onMertoItemViewListener);
        item4.setOnMertoItemViewListener(onMertoItemViewListener);
        item5.setOnMertoItemViewListener(onMertoItemViewListener);
        item6.setOnMertoItemViewListener(onMertoItemViewListener);
        item7.setOnMertoItemViewListener(onMertoItemViewListener);
        item8.setOnMertoItemViewListener(onMertoItemViewListener);
        item9.setOnMertoItemViewListener(onMertoItemViewListener);
    }

    /**
     * Copies icon and name from mertoBeans onto the tile at the same index and makes that tile
     * visible. Tiles past the end of mertoBeans are left as the layout defines them: with seven
     * services, tiles 0 to 6 are filled and tiles 7 to 9 are untouched.
     */
    private void setView() {

        for (int i = 0; i <mertoItemViews.size() ; i++) {
            if (mertoBeans.size()>i){
                mertoItemViews.get(i).setVisibility(View.VISIBLE);
                mertoItemViews.get(i).setIcon(mertoBeans.get(i).getIcon());
                mertoItemViews.get(i).setText(mertoBeans.get(i).getName());
            }
        }
    }

    /**
     * Appends one entry per service in the order AppAllServiceData returns them, keeping menuId
     * for routing in onClick. Entries beyond the tenth get no tile.
     */
    private void addData() {
        for (AppService appService : AppAllServiceData.getAllService()) {
            MertoBean mertoBean = new MertoBean();
            mertoBean.setIcon(appService.getIconName());
            mertoBean.setName(appService.getName());
            mertoBean.setMenuId(appService.getMenuId());
            mertoBeans.add(mertoBean);
        }
        setView();
    }
    private MertoItemView.OnMertoItemViewListener onMertoItemViewListener = new MertoItemView.OnMertoItemViewListener() {
        @Override
        public void onClick(MertoItemView view) {
            // The tag indexes mertoBeans, so after a swap a tap opens the service now shown on
            // that tile.
            MertoBean mertoBean = mertoBeans.get((Integer) view.getTag());
            String title = mertoBean.getName();
            String menuId = mertoBean.getMenuId();
            Intent intent = new Intent();
            // menuId picks the target screen by exact string match, and the tile's name is sent
            // along as the PARAMS1 extra.
            if (menuId.equals("lighting")) {
                intent.setClass(getActivity(), PadDengGuangActivity.class);
            } else if(menuId.equals("shade")) {
                intent.setClass(getActivity(), PadChuangLianActivity.class);
            }else if (menuId.equals("clocking")) {//定时闹钟
                intent.setClass(getActivity(), DingshinaozhongActivity.class);
            }else if (menuId.equals("music")) {//音乐
                intent.setClass(getActivity(), PadYinYueActivity.class);
            } else if (menuId.equals("energy")) {
                intent.setClass(getActivity(), NengHaoActivity.class);
            } else if (menuId.equals("security")) {
                intent.setClass(getActivity(), AnFangActivity.class);
            } else if (menuId.equals("climate")) {
                intent.setClass(getActivity(), PadHuanJingActivity.class);
            } else if (menuId.equals("AC")) {
                intent.setClass(getActivity(), PadKongTiaoActivity.class);
            } else if (menuId.equals("fresh")) {
                intent.setClass(getActivity(), XinfengActivity.class);
            } else if (menuId.equals("warmer")) {
                intent.setClass(getActivity(), DinuanActivity.class);
            }

            intent.putExtra(AppConstant.PARAMS1, title);
            getActivity().startActivity(intent);
        }

        @Override
        public boolean onMove(MertoItemView view, MotionEvent motionEvent, MotionEvent motionEvent1) {
            // Movement before a long press is not consumed, so the tile keeps its normal touch
            // handling.
            if (!isMove) return false;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // First move of a drag: records the start index, snapshots the order and builds a
            // semi-transparent floating copy with the tile's size, icon, text and background.
            if (moveView==null){
                tag = (Integer) view.getTag();
                startBeans = new ArrayList<>(mertoBeans);
                moveView = new MertoItemView(getActivity());
                moveView.setIcon(view.getIcon());
                moveView.setText(view.getText());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getWidth(),view.getHeight());
                // Raw minus local coordinates gives the tile's top-left corner on screen. Example:
                // a touch at raw x 520 that is 40 px into the tile gives a left margin of 480.
                layoutParams.setMargins((int)(motionEvent.getRawX()-motionEvent.getX()),(int)(motionEvent.getRawY()-motionEvent.getY()),0,0);
                layoutParams.gravity= Gravity.TOP|Gravity.LEFT;
                moveView.setLayoutParams(layoutParams);
                moveView.setBackgroundDrawable(view.getBackground().getConstantState().newDrawable().mutate());
                mertoContent.addView(moveView);
                moveView.getBackground().setAlpha(200);
            }
            // The new left edge is the start corner plus the finger's travel since the press. With
            // corner 480, press at raw 520 and finger now at 600, the edge is 560. The top is
            // worked out the same way, then shifted up by the status bar height plus a fixed
            // offset.
            setParams((int)(motionEvent.getRawX()-motionEvent.getX()+motionEvent1.getRawX()-motionEvent.getRawX()),
                    (int)(motionEvent.getRawY()-motionEvent.getY()+motionEvent1.getRawY()-motionEvent.getRawY())-(statusHeight+180));
            // The hit test uses the finger's current raw position, not the floating tile's corner.
            changeData((int) motionEvent1.getRawX(),(int) motionEvent1.getRawY());
            return true;
        }

        @Override
        public void onLongClick(MertoItemView view) {
            // A 100 ms vibration signals that drag mode is on.
            vibrator.vibrate(100);
            isMove = true;
        }

        @Override
        public void onUp(MertoItemView view) {
            // Release always re-shows the touched tile; the drag cleanup below runs only when a
            // long press started a drag.
            view.setVisibility(View.VISIBLE);
            if (isMove){
                mertoContent.removeView(moveView);
                moveView = null;
                if (positionView != null) {
                    positionView.setVisibility(View.VISIBLE);
                }
                tag = -1;
                moveTag = -1;
                // The dropped order stays in mertoBeans and is redrawn; startBeans is replaced
                // when the next drag begins.
                setView();
                isMove = false;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
