/*
 * Holds one row of the sectioned room list: the view type, the floor, an optional room, the column
 * count it was built for, and an index. Header rows carry a null room, and room rows carry both
 * floor and room. It is Serializable so the adapter can place a row in an Intent extra.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.userbean.AppFloor;

import java.io.Serializable;

public class FangjianBean implements Serializable {
    private int viewType;
        private AppFloor floor;
        private AllRoomBo room;
        private int column;
        /**
         * The adapter returns this as the stable item ID, so it must be unique within one list.
         */
        private int index;
    public FangjianBean(int viewType, AppFloor floor, AllRoomBo room, int column, int index) {
        this.viewType=viewType;
        this.floor = floor;
        this.room =room;
        this.column = column;
        this.index = index;
    }

    public int getIndex() {
            return index;
        }

        /**
         * Changing the index of a row already shown changes its item ID as the RecyclerView sees
         * it.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public AppFloor getFloor() {
            return floor;
        }

        public void setFloor(AppFloor floor) {
            this.floor = floor;
        }

        public AllRoomBo getRoom() {
            return room;
        }

        public void setRoom(AllRoomBo room) {
            this.room = room;
        }



}
