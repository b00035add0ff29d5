/*
 * Flattens a list of floors, each with its rooms, into one ordered list of FangjianBean rows for
 * the room grid. Each floor that has a floor object gives a header row, followed by one row per
 * room. A room row's view type follows the requested column count. One counter numbers every row
 * across all floors, so indexes are unique within a result and follow list order. Null or empty
 * input gives an empty list.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import com.midenix.app.sdk.bo.AllFloorBo;
import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.userbean.AppFloor;

import java.util.ArrayList;
import java.util.List;

/**
 * 转化分房间的数据
 */
public class ConvertFangjianData {
    /**
     * The column value picks the room row type: 1 gives single, 2 gives two-column, and any other
     * value (0, negatives, 4 and up) gives three-column.
     */
    public List<FangjianBean> convert(List<AllFloorBo> data, int column){
        List<FangjianBean> fangjianBeanList=new ArrayList<>();

        if(data==null || data.size()==0){
            return fangjianBeanList;
        }
        // Shared by headers and rooms: floors with 2 and 1 rooms number their rows header 0, rooms
        // 1 and 2, header 3, room 4.
        int i = 0 ;
        for(AllFloorBo allFloorBo :data){
            AppFloor appFloor=allFloorBo.getAppFloor();
            // A floor without an AppFloor gets no header, but its rooms are still added, with a
            // null floor.
            if(appFloor!=null){
                FangjianBean fang=new FangjianBean(FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_HEADER,appFloor,null, column, i++);
                fangjianBeanList.add(fang);
            }
            List<AllRoomBo> appRoomList=allFloorBo.getAppRooms();
            // A floor with no rooms adds only its header.
            if(appRoomList==null||appRoomList.size()==0){
                continue;
            }
            for(AllRoomBo allRoomBo:appRoomList){
                int viewType= FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE;
                switch (column){
                    case 1:
                        viewType= FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE;
                        break;
                    case 2:
                        viewType= FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2;
                        break;
                    default:
                        viewType= FangjianDragFragment.ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3;
                        break;
                }
                FangjianBean fangjianBean=new FangjianBean(viewType,appFloor,allRoomBo, column, i++);

                fangjianBeanList.add(fangjianBean);
            }
        }
        return fangjianBeanList;
    }
}
