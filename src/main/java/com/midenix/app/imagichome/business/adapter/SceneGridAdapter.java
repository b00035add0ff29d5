/*
 * Builds grid cells for scenes, each showing the scene's name, an on/off toggle button, and delete
 * and edit buttons. The toggle text comes from the state recorded for the scene in the session's
 * scene buffer. Custom scenes (category 1) are triggered and deleted through MGSceneService. Other
 * scenes are toggled by sending an instruction built from their floor, room and scene numbers, and
 * they cannot be deleted. The edit button only shows a toast for either kind.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;

import java.util.List;

public class SceneGridAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    /**
     * Read by getView, which casts each element to AppScene.
     */
    protected List<Object> list;
    protected Context context;

    public SceneGridAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridHolder mViewHolder;
        final AppScene scene = (AppScene) list.get(position);
        // Views are inflated only when no recycled view is supplied. The holder stored as the tag
        // spares later findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item_scenes, null);
            mViewHolder = new GridHolder();

            mViewHolder.delBtn = (Button) convertView.findViewById(R.id.del_scene_btn);
            mViewHolder.editBtn = (Button) convertView.findViewById(R.id.edit_scene_btn);
            mViewHolder.toggleBtn = (Button) convertView.findViewById(R.id.toggle_state_btn);
            mViewHolder.sceneName = (TextView) convertView.findViewById(R.id.scene_name_tv);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (GridHolder) convertView.getTag();
        }
        mViewHolder.sceneName.setText(scene.getUseingName());

        // The state is read fresh on every bind from the scene-buffer entry that matches the
        // scene's sid.
        int state = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getScenebuffer()
                .getDeviceById(scene.getSid()));

        //0是关，1 是开
        if (1 == state) {
            mViewHolder.toggleBtn.setText("开");
            mViewHolder.toggleBtn.setTextColor(Color.RED);
        } else if (0 == state) {
            mViewHolder.toggleBtn.setText("关");
            mViewHolder.toggleBtn.setTextColor(Color.BLACK);
        } else {
            // Any state other than 0 or 1 is shown as unsupported.
            mViewHolder.toggleBtn.setText("不支持");
            mViewHolder.toggleBtn.setTextColor(Color.BLACK);
        }
        mViewHolder.toggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                构造instruction 发给后台
                if (scene.getCategory() == 1) {//自定义情景
                    // Custom scenes are run through the service instead of a raw instruction.
                    MGSceneService msc = new MGSceneService();
                    msc.triggerScene(scene);

                } else { //系统情景的toggle
                    // The send is asynchronous, and the button text is set only in getView, so the
                    // label changes only when the grid is bound again.
                    SDKSession.getInstance().getKlwCom()
                            .asynSend(InstructionFactory.getToggleScene(
                                    scene.getFloorid(), scene.getRoomid(), scene.getScene()));
                }
            }
        });

        mViewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是系统情景，则不能删除
                if (scene.getCategory() == 1) {//自定义
                    // Only custom scenes reach the service's delete.
                    MGSceneService msc = new MGSceneService();
                    msc.deleteCustomScene(scene);
                } else {
                    // Non-custom scenes stay in place, and only a short toast is shown.
                    Toast.makeText(context, "系统情景不可以删除", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Neither branch opens another screen; both only show a toast.
        mViewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是系统情景，则不能修改
                if (scene.getCategory() == 1) {//自定义情景
                    //这里是要跳转到自定义情景的编辑页面的。 页面可以选择服务的类别的
                    Toast.makeText(context, "这里跳到自定义情景编辑页面，显示服务类别", Toast.LENGTH_SHORT).show();
                } else {
                    //这里可以修改用于显示的名字和图片的。
                    Toast.makeText(context, "这里跳到编辑页面，修改图片和文字", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return convertView;
    }

    protected class GridHolder {
        Button toggleBtn;
        TextView sceneName;
        Button delBtn;
        Button editBtn;
    }
}
