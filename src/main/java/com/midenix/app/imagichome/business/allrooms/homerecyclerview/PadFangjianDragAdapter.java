/*
 * Backs a tablet room list in which floor header rows (view type 0) and room cards (types 1 to 6)
 * sit in one flat list, with rooms dragged to new places only within their own floor. Binding
 * picks a helper by view type: the helper loads the room image, room types 1 to 4 also restore or
 * open an inline menu whose open state is kept in isOpenMenu, and PadSuoyoufangjianItemValueInit
 * fills the rest of each card. Tapping any non-header row opens PadFangJianActivity with that
 * row's bean. A finished move reorders the shared list in place, sends every room in the new order
 * to MGAllRoomService and rebinds everything. The header arrow opens a popup that triggers
 * floor-wide commands or opens floor settings.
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
import com.midenix.app.imagichome.business.allrooms.PadFangJianActivity;
import com.midenix.app.imagichome.business.allrooms.SettingRoomActivity;
import com.midenix.app.imagichome.business.main.fragments.PadFangjianMenuContainer;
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

public class PadFangjianDragAdapter extends RecyclerView.Adapter<PadFangjianDragAdapter.MyViewHolder>
        implements DraggableItemAdapter<PadFangjianDragAdapter.MyViewHolder> {

    private static final String TAG = "MyDragSectionAdapter";
    /**
     * Headers and rooms in display order. The list is kept by reference, not copied, so onMoveItem
     * reorders the caller's list as well.
     */
    private List<FangjianBean> data;
    /**
     * One service of each kind per adapter; the menu containers get mgSceneService, and the header
     * popup uses mgAllRoomService.
     */
    MGSceneService mgSceneService = new MGSceneService();
    MGAllRoomService mgAllRoomService = new MGAllRoomService();

    private Context mContext;
    public PadFangjianDragAdapter(Context context, List<FangjianBean> data) {
        mContext= context;
        this.data = data;
        // Stable ids require getItemId to give each row a distinct value that stays with the row
        // as it moves.
        setHasStableIds(true);

    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean's index rather than the position, so the dragging library can
        // follow an item while it moves.
        return data.get(position).getIndex();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean carries its own view type, which must be 0 to 6, or onCreateViewHolder throws.
        return data.get(position).getViewType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.suoyoufangjian_title, parent, false);
                holder = new MyViewHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item, parent, false);
                holder = new MyViewHolder(v);
                break;

            // Types 2, 3 and 4 share one layout; they differ only in which init method fills them
            // during binding.
            case 2:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item_2, parent, false);
                holder = new MyViewHolder(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item_2, parent, false);
                holder = new MyViewHolder(v);
                break;
            case 4:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item_2, parent, false);
                holder = new MyViewHolder(v);
                break;
            case 5:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item_5, parent, false);
                holder = new MyViewHolder(v);
                break;
            case 6:
                v = inflater.inflate(R.layout.padsuoyoufangjan_item_6, parent, false);
                holder = new MyViewHolder(v);
                break;
            default:
                throw new IllegalStateException("Unexpected viewType (= " + viewType + ")");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Types outside 0 to 6 never get here, because onCreateViewHolder already throws for them.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 0:
                onBindSectionHeaderViewHolder(holder, position);
                break;
            case 1:
                onBindSectionItemViewHolder(holder, position);
                break;
            case 2:
                onBindSectionItemMulti2ViewHolder(holder, position);
                break;
            case 3:
                onBindSectionItemMulti3ViewHolder(holder, position);
                break;
            case 4:
                onBindSectionItemMulti4ViewHolder(holder, position);
                break;
            case 5:
                onBindSectionItemMulti5ViewHolder(holder, position);
                break;
            case 6:
                onBindSectionItemMulti6ViewHolder(holder, position);
                break;
        }

        // Header rows get no row click; their only action is the arrow popup bound in
        // onBindSectionHeaderViewHolder.
        if(holder.getItemViewType()!= 0){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PadFangJianActivity.class);
                    // The position is captured when the row is bound; after a move,
                    // notifyDataSetChanged rebinds every row, so the listener reads the bean now
                    // at that slot.
                    intent.putExtra("data",(Serializable) data.get(position));
                    mContext.startActivity(intent);
                }
            });
        }

    }


    /**
     * Menu open state keyed by adapter position, not by item id. The code here only ever stores
     * true, and a missing entry means closed.
     */
    public HashMap<Integer,Boolean> isOpenMenu = new HashMap<>();
    private void onBindSectionItemMulti2ViewHolder(final MyViewHolder holder, final int position) {
        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);
        // Both branches are needed because holders are recycled: without the GONE branch, a row
        // could show a menu left open by another row.
        if(isOpenMenu.get(position)!=null && isOpenMenu.get(position)== true){
            holder.menuContainer.setVisibility(View.VISIBLE);
            new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,this).setPosition(position);
        }else{
            holder.menuContainer.setVisibility(View.GONE);
        }

        // The state is stored before the menu is shown, so a later rebind of this position opens
        // the menu again.
        holder.currentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenMenu.put(position,true);
                holder.menuContainer.setVisibility(View.VISIBLE);
                new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,PadFangjianDragAdapter.this).setPosition(position);

            }
        });
        // This adapter sets only the image and the menu; init2 fills the card's other fields.
        PadSuoyoufangjianItemValueInit suoyoufangjianItemValueInit = new PadSuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean);
        suoyoufangjianItemValueInit.init2();

    }
    /**
     * Same as the type 2 binding, but init3 fills the card.
     */
    private void onBindSectionItemMulti3ViewHolder(final MyViewHolder holder, final int position) {

        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);
        if(isOpenMenu.get(position)!=null && isOpenMenu.get(position)== true){
            holder.menuContainer.setVisibility(View.VISIBLE);
            new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,this).setPosition(position);
        }else{
            holder.menuContainer.setVisibility(View.GONE);
        }

        holder.currentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenMenu.put(position,true);
                holder.menuContainer.setVisibility(View.VISIBLE);
                new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,PadFangjianDragAdapter.this).setPosition(position);
            }
        });


        PadSuoyoufangjianItemValueInit suoyoufangjianItemValueInit = new PadSuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean);
        suoyoufangjianItemValueInit.init3();

    }
    /**
     * Same as the type 2 binding, but init4 fills the card.
     */
    private void onBindSectionItemMulti4ViewHolder(final MyViewHolder holder, final int position) {
        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);
        if(isOpenMenu.get(position)!=null && isOpenMenu.get(position)== true){
            holder.menuContainer.setVisibility(View.VISIBLE);
            new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,this).setPosition(position);
        }else{
            holder.menuContainer.setVisibility(View.GONE);
        }

        holder.currentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenMenu.put(position,true);
                holder.menuContainer.setVisibility(View.VISIBLE);
                new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,PadFangjianDragAdapter.this).setPosition(position);

            }
        });

        PadSuoyoufangjianItemValueInit suoyoufangjianItemValueInit = new PadSuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean);
        suoyoufangjianItemValueInit.init4();
    }
    /**
     * Type 5 cards have no inline menu, so only the image and init5 apply.
     */
    private void onBindSectionItemMulti5ViewHolder(final MyViewHolder holder, int position) {


        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);

        PadSuoyoufangjianItemValueInit suoyoufangjianItemValueInit = new PadSuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean);
        suoyoufangjianItemValueInit.init5();
    }

    /**
     * Type 6 cards show just the image and the room's name, with no helper class.
     */
    private void onBindSectionItemMulti6ViewHolder(final MyViewHolder holder, int position) {


        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);
        holder.id_room_name.setText(room.getAppRoom().getUseingName());
    }

    /**
     * Binds a floor header: its name, and the arrow that opens the floor command popup for this
     * row's floor.
     */
    private void onBindSectionHeaderViewHolder(final MyViewHolder holder, int position) {
        final FangjianBean fangjianBean = data.get(position);
        AppFloor floor = fangjianBean.getFloor();
        holder.floorName.setText(floor.getUseingName());

        holder.titleArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleClick(fangjianBean.getFloor(),holder.titleArrowDown);
            }
        });
    }

    /**
     * The index passed to the click listener is the item's place in this list, so reordering the
     * options means changing the checks below to match.
     */
    private void setTitleClick(final AppFloor appFloor, View menu) {
        PopupMenuView popupMenuView = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        popupMenuView.setMenuItems(Arrays.asList(
                new OptionMenu(mContext.getString(R.string.floor_on)),
                new OptionMenu(mContext.getString(R.string.floor_off)),
                new OptionMenu(mContext.getString(R.string.floor_defence)),
                new OptionMenu(mContext.getString(R.string.floor_setting)))
        );
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {

                // Index 0 to 2 send floor commands through mgAllRoomService; index 3 opens
                // SettingRoomActivity with the floor as the "appFloor" extra.
                if(position==0){
                    mgAllRoomService.triggerFloorOn(appFloor);
                }
                if(position==1){
                    mgAllRoomService.triggerFloorOff(appFloor);
                }
                if(position==2){
                    mgAllRoomService.triggerFloorArming(appFloor);
                }
                if(position==3){

                    Intent intent = new Intent(mContext, SettingRoomActivity.class);
                    intent.putExtra("appFloor",appFloor);
                    mContext.startActivity(intent);
                }


                return true;
            }
        });
        popupMenuView.show(menu);
    }

    /**
     * Type 1 binding follows the same menu pattern as types 2 to 4, but the card is filled by
     * init().
     */
    private void onBindSectionItemViewHolder(final MyViewHolder holder, final int position) {


        final FangjianBean fangjianBean = data.get(position);
        AllRoomBo room = fangjianBean.getRoom();
        showHouseImg(holder.houseImg, room);

        if(isOpenMenu.get(position)!=null && isOpenMenu.get(position)== true){
            holder.menuContainer.setVisibility(View.VISIBLE);
            new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,this).setPosition(position);
        }else{
            holder.menuContainer.setVisibility(View.GONE);
        }

        holder.currentMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenMenu.put(position,true);
                holder.menuContainer.setVisibility(View.VISIBLE);
                new PadFangjianMenuContainer(mContext,holder.menuContainer,mgSceneService).setData(fangjianBean,PadFangjianDragAdapter.this).setPosition(position);
            }
        });
        PadSuoyoufangjianItemValueInit suoyoufangjianItemValueInit = new PadSuoyoufangjianItemValueInit(mContext,holder,position,fangjianBean);
        suoyoufangjianItemValueInit.init();


    }



    /**
     * Both the room's image URL and its placeholder go to TApplication.getAvatarUrl, which loads
     * the image into the view.
     */
    private void showHouseImg(ImageView houseImg, AllRoomBo room) {
        AppRoom appRoom = room.getAppRoom();
        String placeholderImage = appRoom.getPlaceholderImage();//默认房屋图片
        String imageUrl = appRoom.getImageUrl();
        TApplication app = (TApplication) mContext.getApplicationContext();
        app.getAvatarUrl(mContext,houseImg,imageUrl,placeholderImage);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Returning early skips the reorder request to the service when nothing moved.
        if (fromPosition == toPosition) {
            return;
        }

        // Remove first and then insert at toPosition. Example: [H, A, B, C] moving 1 to 3 becomes
        // [H, B, C] and then [H, B, C, A], so A ends at index 3.
        FangjianBean dragItem = data.remove(fromPosition);

        data.add(toPosition, dragItem);

        // Carry open-menu state along with the rows that moved.
        FangjianDragAdapter.shiftOpenMenu(isOpenMenu, fromPosition, toPosition);

        //修改order值
        List<AppRoom> list = new ArrayList<>();
        for(FangjianBean fb : data){
            if(fb.getRoom()!=null){
                list.add(fb.getRoom().getAppRoom());
            }
        }
        mgAllRoomService.orderRoomsInFloor(list);
        // After the move notice, the full refresh rebinds every row, which updates the positions
        // captured in click listeners and the isOpenMenu lookups.
        notifyItemMoved(fromPosition, toPosition);

        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanStartDrag(PadFangjianDragAdapter.MyViewHolder holder, int position, int x, int y) {
        // Every room type may start a drag; only headers (type 0) cannot.
        return holder.getItemViewType() == 1
                || holder.getItemViewType() == 2
                || holder.getItemViewType() == 3
                || holder.getItemViewType() == 4
                || holder.getItemViewType() == 5
                || holder.getItemViewType() == 6
                ;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(PadFangjianDragAdapter.MyViewHolder holder, int position) {
        // The drag is limited to the run of rooms around this position between two headers.
        // Example: [H0, a, b, H1, c] at position 2 gives the range 1 to 2, so b cannot pass H1.
        final int first = findFirstSectionItem(position);
        final int last = findLastSectionItem(position);
        return new ItemDraggableRange(first, last);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop is allowed here, since onGetItemDraggableRange already keeps the item inside
        // its floor.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    // Walks back to the first item after the preceding floor header.
    private int findFirstSectionItem(int position) {
        final FangjianBean FangjianBean = data.get(position);
        // The loop stops on the row just after the nearest earlier header, or at 0 if no header
        // comes before.
        while (position > 0) {
            final int prevIndex = position - 1;
            final FangjianBean prevData = data.get(prevIndex);

            if (prevData.getViewType() == 0) {
                break;
            } else {
                position = prevIndex;
            }
        }
        return position;
    }

    // Walks forward to the last item before the next floor header.
    private int findLastSectionItem(int position) {
        final FangjianBean FangjianBean = data.get(position);
        // Works out the last valid index once, so the loop below never reads past the end.
        final int lastIndex = getItemCount() - 1;

        // The loop stops on the row just before the next header, or at the last row if no header
        // follows.
        while (position < lastIndex) {
            final int nextIndex = position + 1;
            final FangjianBean nextData = data.get(nextIndex);


            if (nextData.getViewType() == 0) {
                break;
            } else {
                position = nextIndex;
            }
        }
        return position;
    }


    /**
     * Swaps the list reference and rebinds every row; the new list is then reordered in place by
     * later moves.
     */
    public void setData(List<FangjianBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * One holder class serves all seven layouts. findViewById returns null for ids a layout lacks,
     * so each bind method must use only the fields its own layout provides.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {

        public final ImageView houseImg;
        public TextView floorName;
        public TextView id_room_name;
        public View titleArrowDown;
        public View currentMenu;
        public RecyclerView scene_recycle, sensor_recycle,sensor_recycle_ex;
        public RelativeLayout menuContainer;
        public RelativeLayout id_fangjian_item;
        public MyViewHolder(View v) {
            super(v);
            floorName = (TextView) v.findViewById(R.id.id_louceng);
            id_room_name = (TextView) v.findViewById(R.id.id_room_name);
            titleArrowDown = v.findViewById(R.id.id_louceng_right_icon);
            houseImg = (ImageView) v.findViewById(R.id.id_house_img);
            currentMenu =   v.findViewById(R.id.id_icon_menu);
            menuContainer = (RelativeLayout) v.findViewById(R.id.id_menu_contanter);
            id_fangjian_item = (RelativeLayout) v.findViewById(R.id.id_fangjian_item);
            sensor_recycle = (RecyclerView) v.findViewById(R.id.sensor_recycle);
            scene_recycle = (RecyclerView) v.findViewById(R.id.scene_recycle);
            sensor_recycle_ex = (RecyclerView) v.findViewById(R.id.sensor_recycle_ex);
        }
    }

    private interface Draggable extends DraggableItemConstants {
    }
}
