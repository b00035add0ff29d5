/*
 * Shows one card per key category of a remote-control template, each holding its own vertically
 * scrolling, drag-to-reorder list of keys. setStickyData swaps in new categories and remembers the
 * template, which the card's add button later passes to SelectKeysActivity together with the
 * category's positionType. Each bind builds a fresh inner CreateItemRemoteAdapter over the
 * category's own key list, so drags reorder that list in place.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.SelectKeysActivity;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.base.AppContext;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.ModifyKeyVo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.List;

/**
 * 遥控器
 */
public class CreateRemoteAdapter extends BaseQuickAdapter<ModifyKeyVo, BaseViewHolder> {

    /**
     * Holds the same list object passed to the constructor, so setStickyData refills the caller's
     * list rather than replacing it.
     */
    private List<ModifyKeyVo> modifyKeyVoList;
    /**
     * One decoration instance is shared by every card's inner list and is reused across binds.
     */
    private MyDecoration myDecoration;

    public CreateRemoteAdapter(List<ModifyKeyVo> data) {
        super(R.layout.item_createremotecontrol, data);
        this.modifyKeyVoList = data;
        myDecoration = new MyDecoration(AppContext.getInstance().mContext, 0);
    }

    /**
     * Stays null until setStickyData is called, and a null template is what gets sent to
     * SelectKeysActivity in that case.
     */
    private AppRCTemplate appRCTemplate;

    /**
     * A null list is ignored and the old rows and template are kept; otherwise the rows are copied
     * into the held list and the template is stored for the add buttons.
     */
    public void setStickyData(AppRCTemplate appRCTemplate, List<ModifyKeyVo> modifyKeyVoList) {
        if (modifyKeyVoList == null) {
            return;
        }
        this.modifyKeyVoList.clear();
        this.modifyKeyVoList.addAll(modifyKeyVoList);
        this.appRCTemplate = appRCTemplate;
        super.setNewData(this.modifyKeyVoList);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ModifyKeyVo item) {
        SwipeMenuRecyclerView id_list = holder.getView(R.id.anjian_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContext.getInstance().mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_list.setLayoutManager(linearLayoutManager);
        // The decoration is removed before being added because recycled card views are rebound;
        // without this the same divider would stack once per bind.
        id_list.invalidateItemDecorations();
        id_list.removeItemDecoration(myDecoration);
        id_list.addItemDecoration(myDecoration);
        final List<AppRCKey> appRCKeyList = item.appRCKeyList;


        // Empty or missing key lists hide the inner list, so a category with no keys shows only
        // its title and add button.
        if (!EmptyUtil.isEmpty(appRCKeyList)) {
            id_list.setVisibility(View.VISIBLE);
            final CreateItemRemoteAdapter createItemRemoteAdapter = new CreateItemRemoteAdapter(appRCKeyList);
            id_list.setAdapter(createItemRemoteAdapter);
            id_list.setLongPressDragEnabled(true);//设置长按可以拖拽

            id_list.setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public boolean onItemMove(int srcPosition, int targetPosition) {
                    // Removing and reinserting moves the key in the category's own list, e.g. src
                    // 0, target 2 turns [A,B,C] into [B,C,A], so the stored order matches what the
                    // user sees.
                    AppRCKey item = appRCKeyList.remove(srcPosition);
                    appRCKeyList.add(targetPosition, item);
                    createItemRemoteAdapter.notifyItemMoved(srcPosition, targetPosition);
                    return true;
                }

                @Override
                public void onItemDismiss(int position) {

                }
            });
        } else {
            id_list.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_top_title, item.keyCategory);
        holder.getView(R.id.add_remote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SelectKeysActivity.class)
                        .putExtra(AppConstant.PARAMS2, item.positionType)
                        .putExtra(AppConstant.PARAMS3, appRCTemplate));


            }
        });
    }


}
