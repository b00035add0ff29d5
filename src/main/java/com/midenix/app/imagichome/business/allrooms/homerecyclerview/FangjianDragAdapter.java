/*
 * Renders floor header rows and room cards from a list of FangjianBean. Room cards can be
 * reordered by long-press drag within their own floor, and each move sends the new room order to
 * the room service. The view type picks both the layout and the binder. Headers open a floor
 * action popup, and room cards open a detail activity. The list is shared with the fragment, which
 * clears and refills it in place before calling setData or notifyDataSetChanged.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.allrooms.FangjianActivity;
import com.midenix.app.imagichome.business.allrooms.SettingRoomActivity;
import com.midenix.app.imagichome.business.main.fragments.FangjianMenuContainer;
import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.business.MGAllRoomService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

public class FangjianDragAdapter extends RecyclerView.Adapter<FangjianDragAdapter.MyViewHolder> implements
        DraggableItemAdapter<FangjianDragAdapter.MyViewHolder> {
    private static final String TAG = "MyDragSectionAdapter";
    private Context mContext;
    private List<FangjianBean> data;

    MGSceneService mgSceneService=new MGSceneService();
    MGAllRoomService mgAllRoomService=new MGAllRoomService();
    public FangjianDragAdapter(Context context, List<FangjianBean> data) {
        this.mContext = context;
        this.data=data;
        // Stable IDs come from each row's index, not its position, so a dragged row keeps its
        // identity while it moves.
        setHasStableIds(true);

    }

    @Override
    public long getItemId(int position) {
        return   data.get(position).getIndex();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @Override
    public FangjianDragAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View v=null;
        // Types 0 to 3 map to four layouts, and any other value throws.
        switch (viewType) {
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_HEADER:
                v = inflater.inflate(R.layout.suoyoufangjian_title, parent, false);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE:
                v = inflater.inflate(R.layout.suoyoufangjan_item, parent, false);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2:
                v = inflater.inflate(R.layout.suoyoufangjan_item_2, parent, false);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3:
                v = inflater.inflate(R.layout.suoyoufangjan_item_3, parent, false);
                break;
            default:
                throw new IllegalStateException("Unexpected viewType (= " + viewType + ")");
        }
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder(holder, position);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2:
                onBindSectionItemMulti2ViewHolder(holder, position);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3:
                onBindSectionItemMulti3ViewHolder(holder, position);
                break;
            case FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE:
                  onBindSectionItemViewHolder(holder, position);
                  break;
        }
        // Type 0 is the header. Every other row opens FangjianActivity with its whole bean as the
        // "data" extra.
        if(holder.getItemViewType()!=0){
            holder.itemView.setOnClickListener



                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(mContext,FangjianActivity.class);
                            intent.putExtra("data", (Serializable)data.get(position));
                            mContext.startActivity(intent);

                        }
                    });
        }


    }

    /**
     * Two-column card: the room image is set here, and init2 of the value initializer fills in the
     * rest.
     */
    private void onBindSectionItemMulti2ViewHolder(final MyViewHolder holder, int position) {
        FangjianBean fangjianBean = data.get(position);
        AllRoomBo allRoomBo = fangjianBean.getRoom();

        showHouseImg(holder.houseImg,allRoomBo);
        new SuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean).init2();
    }
    /**
     * Three-column card: same as the two-column card, but uses init3.
     */
    private void onBindSectionItemMulti3ViewHolder(final MyViewHolder holder, int position) {
        FangjianBean fangjianBean = data.get(position);
        AllRoomBo allRoomBo = fangjianBean.getRoom();

        showHouseImg(holder.houseImg,allRoomBo);
        new SuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean).init3();
    }
    /**
     * Relies on header rows carrying a floor, which the converter only creates when the floor is
     * non-null.
     */
    private void onBindSectionHeaderViewHolder(final MyViewHolder holder, int position) {
        final FangjianBean fangjianBean = data.get(position);
        AppFloor appFloor=fangjianBean.getFloor();
        holder.floorName.setText(appFloor.getUseingName());
        holder.titleArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    setTitleClick(fangjianBean.getFloor(),holder.titleArrowDown);

            }
        });
    }

    /**
     * The four options are added in a fixed order, and the listener matches on that position, so
     * reordering the list means changing the position checks as well.
     */
    private void setTitleClick(final AppFloor appFloor, final View menu) {
        PopupMenuView popupMenuView = new PopupMenuView(mContext,R.layout.fangjian_pop_item);
        List<OptionMenu> menuItems = Arrays.asList(new OptionMenu(mContext.getString(R.string.floor_on)),
                new OptionMenu(mContext.getString(R.string.floor_off))
                , new OptionMenu(mContext.getString(R.string.floor_defence)),
                new OptionMenu(mContext.getString(R.string.floor_setting))
        );
        popupMenuView.setMenuItems(menuItems);
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // Positions 0 to 2 act on the whole floor through the room service. Position 3
                // opens SettingRoomActivity with the floor as the "appFloor" extra.
                if (position == 0) {
                    //楼层开
                     mgAllRoomService.triggerFloorOn(appFloor);
                }
                if (position == 1) {
                    //楼层关
                    mgAllRoomService.triggerFloorOff(appFloor);

                }
                if (position == 2) {
                    //楼层布防
                    mgAllRoomService.triggerFloorArming(appFloor);
                }
                if (position == 3) {
                    //楼层设置
                    Intent intent=new Intent(mContext, SettingRoomActivity.class);
                    intent.putExtra("appFloor",appFloor);
                    mContext.startActivity(intent);
                }
                return true;
            }
        });
        popupMenuView.show(menu);
    }

    /**
     * Single-column card: the menu container is shown only when isOpenMenu holds true for this
     * position. Tapping currentMenu records the open state and builds a FangjianMenuContainer that
     * is given this adapter. init(1,4) fills in the remaining values.
     */
    private void onBindSectionItemViewHolder(final MyViewHolder holder, final int position) {
        final FangjianBean fangjianBean = data.get(position);
        final AllRoomBo allRoomBo = fangjianBean.getRoom();

        showHouseImg(holder.houseImg,allRoomBo);
        // The map only has entries for positions whose menu was opened, so a missing key means
        // closed.
        if (isOpenMenu.get(position) != null && isOpenMenu.get(position)) {
            holder.menuContainer.setVisibility(View.VISIBLE);

            new FangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,this).setPosition(position);
        } else {
            holder.menuContainer.setVisibility(View.GONE);

        }
        holder.currentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpenMenu.put(position,true);
                holder.menuContainer.setVisibility(View.VISIBLE);
                new FangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,FangjianDragAdapter.this).setPosition(position);

            }
        });
        new SuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean).init(1,4);
    }




    /**
     * Keyed by adapter position, not item ID. It is public so the menu container, which receives
     * this adapter, can reach it.
     */
    public HashMap<Integer,Boolean> isOpenMenu=new HashMap<>();

    /**
     * Passes the room's image URL and placeholder image to the application's getAvatarUrl loader,
     * which fills the ImageView.
     */
    private void showHouseImg(ImageView houseImg,AllRoomBo acc) {
        String localImg = acc.getAppRoom().getPlaceholderImage();
        String avar = acc.getAppRoom().getImageUrl();
        //获取url
        TApplication app = ((TApplication) mContext.getApplicationContext());
        app.getAvatarUrl(mContext, houseImg, avar, localImg);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the three room types can start a drag; header rows cannot.
     */
    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {

        if(holder.getItemViewType() == FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE
                || holder.getItemViewType() == FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2
        || holder.getItemViewType() == FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3){
            return true;
        }
        return false;
    }

    /**
     * Limits a drag to the section holding the row. For rows [H,R,R,H,R], dragging position 2
     * gives the range 1 to 2, so a room never crosses a header.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {

        int first = findFirstSectionItem(position);
        int last = findLastSectionItem(position);

            return new ItemDraggableRange(first, last);
    }
    /**
     * Walks upward and returns the row just below the nearest header above. With no header above,
     * it returns 0.
     */
    private int findFirstSectionItem(int position) {
        FangjianBean data = this.data.get(position);

        for (int i = position ; i > 0; i--) {
            if (this.data.get(i - 1).getViewType() == FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_HEADER) {
                return i;
            }
        }
        // no header above: the range starts at the top of the list
        return 0;
    }

    /**
     * Walks downward and returns the row just above the next header. With no header below, it
     * returns the last index.
     */
    private int findLastSectionItem(int position) {
        FangjianBean data = this.data.get(position);
        int total = getItemCount() - 1;

        for (int i = position; i < total; i++) {
            if (this.data.get(i + 1).getViewType() == FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_HEADER) {
                return i;
            }
        }
        // no header below: the range ends at the bottom of the list
        return total;
    }


    /**
     * Moves the bean within the list, then collects the AppRoom of every room row in the whole
     * list, across all floors, in their new order. For example, [H,A,B] with a move from 1 to 2
     * becomes [H,B,A] and sends [B,A]. Header rows are skipped because their room is null.
     */
    /**
     * Moves each row's open-menu flag to the row's position after a move from fromPosition to
     * toPosition: the moved row takes toPosition and the rows between shift by one.
     */
    static void shiftOpenMenu(HashMap<Integer,Boolean> isOpenMenu, int fromPosition, int toPosition) {
        HashMap<Integer,Boolean> shifted = new HashMap<>();
        for (Integer key : isOpenMenu.keySet()) {
            int k = key;
            if (k == fromPosition) {
                k = toPosition;
            } else if (fromPosition < toPosition && k > fromPosition && k <= toPosition) {
                k--;
            } else if (fromPosition > toPosition && k >= toPosition && k < fromPosition) {
                k++;
            }
            shifted.put(k, isOpenMenu.get(key));
        }
        isOpenMenu.clear();
        isOpenMenu.putAll(shifted);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        FangjianBean temp = data.remove(fromPosition);
        data.add(toPosition, temp);
        // Carry open-menu state along with the rows that moved.
        shiftOpenMenu(isOpenMenu, fromPosition, toPosition);
       List<AppRoom> sortAppRoomList=new ArrayList<>();
        for(FangjianBean sd:data){
            if(sd.getRoom()!=null){
            sortAppRoomList.add(  sd.getRoom().getAppRoom());

            }
        }
        mgAllRoomService.orderRoomsInFloor(sortAppRoomList);
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();
    }

    /**
     * Drops are always accepted; the draggable range already keeps moves inside one section.
     */
    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * Every view is looked up in whichever layout was inflated. An ID missing from that layout
     * leaves its field null, so header holders fill floorName and titleArrowDown, and room holders
     * fill the room views.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public TextView floorName;
        public TextView id_room_name;
        public View titleArrowDown;
        public final ImageView houseImg;
        public View currentMenu;
        private RelativeLayout menuContainer;
        public RecyclerView sensor_recycle;

        public RecyclerView scene_recycle;

        public RecyclerView sensor_recycle_ex;

        public MyViewHolder(View v) {
            super(v);
            floorName = v.findViewById(R.id.id_louceng);
            id_room_name = v.findViewById(R.id.id_room_name);
            titleArrowDown = v.findViewById(R.id.id_louceng_right_icon);
            houseImg = (ImageView) v.findViewById(R.id.id_house_img);
            currentMenu = v.findViewById(R.id.id_icon_menu);
            menuContainer  = (RelativeLayout) v.findViewById(R.id.id_menu_contanter);
            sensor_recycle = v.findViewById(R.id.sensor_recycle);
            scene_recycle  =  v.findViewById(R.id.scene_recycle);
            sensor_recycle_ex  = v.findViewById(R.id.sensor_recycle_ex);
        }
    }

    private interface Draggable extends DraggableItemConstants {
    }

    /**
     * Replaces the list reference and redraws everything. The fragment passes in the same list
     * object it mutates.
     */
    public void setData(List<FangjianBean> data){
        this.data=data;
        notifyDataSetChanged();
    }

}
