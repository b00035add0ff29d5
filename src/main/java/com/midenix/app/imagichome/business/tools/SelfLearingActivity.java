/*
 * Collects a floor, a main room, a scene and up to three extra rooms, then sends them to the
 * device through the SDK's KLWCommunicater as either a learning command or a test command. The
 * choices come back from FloorPickerActivity, RoomPickerActivity and ScenePickerActivity through
 * onActivityResult, keyed by request codes 1 to 6. Every successful pick ends in refreshView. A
 * learning run saves the selections in the "last-learning" preferences, and onCreate restores them
 * on the next visit by looking the floor and rooms up again by id. The room pickers need a floor
 * first, because they are started with the chosen floor.
 */
package com.midenix.app.imagichome.business.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.smartlifelibrary.base.AppConstant;

public class SelfLearingActivity extends BaseActivity {

    /**
     * Current selections, where null means not chosen. They are restored in onCreate, set by
     * picker results and cleared by the clean buttons.
     */
    protected AppFloor appFloor;
    protected AppRoom appRoom;
    protected SysScene appScene;

    /**
     * Optional extra rooms. When one is null, doLearning sends 0 in its place.
     */
    protected AppRoom appRoom1;
    protected AppRoom appRoom2;
    protected AppRoom appRoom3;
    @BindView(R.id.self_learning_floor)
    TextView self_learning_floor;
    @BindView(R.id.self_learning_room)
    TextView self_learning_room;
    @BindView(R.id.self_learning_scene)
    TextView self_learning_scene;
    @BindView(R.id.tv_self_learning_btn)
    Button tv_self_learning_btn;
    @BindView(R.id.tv_test_sence_btn)
    Button tv_test_sence_btn;

    @BindView(R.id.self_learning_room1)
    TextView self_learning_room1;
    @BindView(R.id.self_learning_room2)
    TextView self_learning_room2;
    @BindView(R.id.self_learning_room3)
    TextView self_learning_room3;

    @BindView(R.id.clean_roomx)
    TextView clean_roomx;
    @BindView(R.id.clean_floor)
    TextView clean_floor;



    @BindView(R.id.self_learning_floor_layout)
    ConstraintLayout self_learning_floor_layout;
    @BindView(R.id.self_learning_room_layout)
    ConstraintLayout self_learning_room_layout;
    @BindView(R.id.self_learning_scene_layout)
    ConstraintLayout self_learning_scene_layout;

    @BindView(R.id.self_learning_room1_layout)
    ConstraintLayout self_learning_room1_layout;
    @BindView(R.id.self_learning_room2_layout)
    ConstraintLayout self_learning_room2_layout;
    @BindView(R.id.self_learning_room3_layout)
    ConstraintLayout self_learning_room3_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_self_learning);
        ButterKnife.bind(this);
        setMyTitle(getResources().getString(R.string.menu_zixuexi));

        // Floor and room are saved as numeric ids, while the scene is saved as a JSON object, so
        // each is restored differently below.
        String floorJson = SharedPreferencesTools.getString(this, "last-learning", "floor", null);
        String roomJson = SharedPreferencesTools.getString(this, "last-learning", "room", null);
        String sceneJson = SharedPreferencesTools.getString(this, "last-learning", "scene", null);



        String f1 = SharedPreferencesTools.getString(this, "last-learning", "room1", null);
        String f2 = SharedPreferencesTools.getString(this, "last-learning", "room2", null);
        String f3 = SharedPreferencesTools.getString(this, "last-learning", "room3", null);



        if (floorJson != null) {
            // doLearning writes the floor as a decimal id string, and parseInt turns it back into
            // the int that getFloorById expects. Rooms are looked up by the string directly.
            appFloor = AppAllServiceData.getFloorById(Integer.parseInt(floorJson));
        }
        if (roomJson != null) {
            appRoom = AppAllServiceData.getRoomById(roomJson);
        }
        if (sceneJson != null) {
            try {
                // A saved scene that fails to parse is only logged. appScene stays null, and the
                // user has to pick a scene again.
                appScene = JSONObject.parseObject(sceneJson, SysScene.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (f1 != null) {
            appRoom1 = AppAllServiceData.getRoomById(f1);
        }
        if (f2 != null) {
            appRoom2 = AppAllServiceData.getRoomById(f2);
        }
        if (f3 != null) {
            appRoom3 = AppAllServiceData.getRoomById(f3);
        }


        refreshView();
    }

    /**
     * Fills labels only for non-null selections. The clean handlers blank the text themselves, so
     * a null field leaves its label as it was.
     */
    public void refreshView() {
        if (appFloor != null)
            self_learning_floor.setText(appFloor.getName());
        if (appRoom != null)
            self_learning_room.setText(appRoom.getName());
        if (appScene != null)
            self_learning_scene.setText(appScene.getKey());
        if (appRoom1 != null)
            self_learning_room1.setText(appRoom1.getName());
        if (appRoom2 != null)
            self_learning_room2.setText(appRoom2.getName());
        if (appRoom3 != null)
            self_learning_room3.setText(appRoom3.getName());


    }




    @OnClick({R.id.clean_floor,R.id.clean_roomx, R.id.self_learning_floor_layout, R.id.self_learning_room_layout, R.id.self_learning_room1_layout
            , R.id.self_learning_room2_layout, R.id.self_learning_room3_layout
            , R.id.self_learning_scene_layout, R.id.tv_self_learning_btn, R.id.tv_test_sence_btn})
    public void onViewClicked(View view) {
        // The hint shown when a room picker is opened before a floor has been chosen.
        String floor_hit = getResources().getString(R.string.menu_xuanzelouceng);
        switch (view.getId()) {
            case R.id.clean_floor:
                // Clearing the floor also drops the main room and the scene. The three extra rooms
                // stay until clean_roomx is tapped.
                appFloor=null;
                self_learning_floor.setText("");
                appRoom=null;
                self_learning_room.setText("");
                appScene=null;
                self_learning_scene.setText("");
                break;
            case R.id.clean_roomx:
                appRoom1=null;
                self_learning_room1.setText("");
                appRoom2=null;
                self_learning_room2.setText("");
                appRoom3=null;
                self_learning_room3.setText("");
                break;
            case R.id.self_learning_floor_layout:
                // Request codes: 1 is the floor, 2 the main room, 3 the scene, and 4 to 6 are
                // extra rooms one to three. onActivityResult depends on this mapping.
                startActivityForResult(new Intent(this, FloorPickerActivity.class), 1);
                break;
            case R.id.self_learning_room_layout:
                // RoomPickerActivity needs the floor in its intent, so every room picker refuses
                // to open until a floor is chosen.
                if (appFloor == null) {
                    Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, RoomPickerActivity.class);
                intent.putExtra(AppConstant.PARAMS1, appFloor);
                startActivityForResult(intent, 2);
                break;
            case R.id.self_learning_room1_layout:
                if (appFloor == null) {
                    Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(this, RoomPickerActivity.class);
                intent1.putExtra(AppConstant.PARAMS1, appFloor);
                startActivityForResult(intent1, 4);
                break;
            case R.id.self_learning_room2_layout:
                if (appFloor == null) {
                    Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(this, RoomPickerActivity.class);
                intent2.putExtra(AppConstant.PARAMS1, appFloor);
                startActivityForResult(intent2, 5);
                break;
            case R.id.self_learning_room3_layout:
                if (appFloor == null) {
                    Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent3 = new Intent(this, RoomPickerActivity.class);
                intent3.putExtra(AppConstant.PARAMS1, appFloor);
                startActivityForResult(intent3, 6);
                break;
            case R.id.self_learning_scene_layout:
                startActivityForResult(new Intent(this, ScenePickerActivity.class), 3);
                break;
            case R.id.tv_self_learning_btn:
                doLearning();
                break;
            case R.id.tv_test_sence_btn:
                doTesting();
                break;
        }
    }

    /**
     * Requires a floor, a main room and a scene, and reports a missing one one at a time in that
     * order. If the SDK session has no communicater, nothing is sent and nothing is saved.
     */
    public void doLearning() {
        String floor_hit = getResources().getString(R.string.menu_xuanzelouceng);
        String room_hit = getResources().getString(R.string.menu_xuanzefangjian);
        String scene_hit = getResources().getString(R.string.menu_xuanzeqingjing);
        if (appFloor == null) {
            Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        if (appRoom == null) {
            Toast.makeText(this, room_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        if (appScene == null) {
            Toast.makeText(this, scene_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null) {


            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();

            // Values are copied into finals before the worker thread starts. The thread therefore
            // sends the selections as they stood at the tap, even if the fields change while it
            // runs.
            final int floorId = appFloor.getFloorid();

            final int roomId = appRoom.getRoomid();





            final int  sceneId = appScene.getValue();
            // A missing extra room is sent as 0. For example, if only room1 is chosen with id 12,
            // the values are f1=12, f2=0 and f3=0.
            final int  f1 = appRoom1 == null ? 0 : appRoom1.getRoomid();
            final int f2 = appRoom2 == null ? 0 : appRoom2.getRoomid();
            final int  f3 = appRoom3 == null ? 0 : appRoom3.getRoomid();
            new Thread(() -> {



                // Sends the same command ten times, each followed by a 150 ms sleep, about 1.5 s
                // in all. This runs off the UI thread so the sleeps do not freeze the screen.
                for (int i = 0; i < 10; i++) {
                    klwCommunicater.asynSend(new Instruction(0x17, floorId, roomId, sceneId,f1,f2,f3));
                    try {
                        Thread.sleep(150);
                    } catch (Exception e) {
                    }
                }
                // The toast and the dialog must be handled on the UI thread. The dialog stays up
                // one more second after the toast appears.
                runOnUiThread(() -> {
                    Toast.makeText(mContext, appScene.getKey() + "自学习完成", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(() -> {
                        loadingDialog.dismiss();
                    }, 1000);
                });
            }).start();








            //自动保存自学习参数
            SharedPreferencesTools.putString(this, "last-learning", "floor", appFloor != null ? "" + appFloor.getFloorid() : null);
            // Runs right after the thread starts rather than after the sends finish. Each id is
            // stored as a decimal string, the same form onCreate parses back.
            SharedPreferencesTools.putString(this, "last-learning", "room", appRoom != null ? "" + appRoom.getRoomid() : null);
            SharedPreferencesTools.putString(this, "last-learning", "scene", appScene != null ? JSONObject.toJSONString(appScene) : null);

            // Extra rooms are saved by id in the same way as the main room, so onCreate can
            // restore them into the same three slots.
            SharedPreferencesTools.putString(this, "last-learning", "room1", appRoom1 != null ? "" + appRoom1.getRoomid() : null);
            SharedPreferencesTools.putString(this, "last-learning", "room2", appRoom2 != null ? "" + appRoom2.getRoomid() : null);
            SharedPreferencesTools.putString(this, "last-learning", "room3", appRoom3 != null ? "" + appRoom3.getRoomid() : null);
        }
    }

    /**
     * Runs the same checks as doLearning, but sends the 0xed command with the extra-room fields
     * set to 0. It shows no completion toast and saves nothing to preferences.
     */
    public void doTesting() {
        String floor_hit = getResources().getString(R.string.menu_xuanzelouceng);
        String room_hit = getResources().getString(R.string.menu_xuanzefangjian);
        String scene_hit = getResources().getString(R.string.menu_xuanzeqingjing);
        if (appFloor == null) {
            Toast.makeText(this, floor_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        if (appRoom == null) {
            Toast.makeText(this, room_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        if (appScene == null) {
            Toast.makeText(this, scene_hit, Toast.LENGTH_SHORT).show();
            return;
        }
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();

            final int floorId = appFloor.getFloorid();
            final int roomId = appRoom.getRoomid();
            final int sceneId = appScene.getValue();
            new Thread(() -> {
                // Three sends, each followed by a 150 ms sleep, about 0.45 s in all. The dialog is
                // dismissed one second after that.
                for (int i = 0; i < 3; i++) {
                    klwCommunicater.asynSend(new Instruction(0xed, floorId, roomId, sceneId, 0, 0, 0));
                    try {
                        Thread.sleep(150);
                    } catch (Exception e) {
                    }
                }
                runOnUiThread(() -> {
                    new Handler().postDelayed(() -> {
                        loadingDialog.dismiss();
                    }, 1000);
                });
            }).start();


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a picker is closed without a choice, for example with Back, it returns
        // RESULT_CANCELED. Every selection then stays unchanged and refreshView is skipped.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Each picker sets a result intent with its choice under AppConstant.PARAMS1
                // before finishing, so data is present on RESULT_OK.
                appFloor = (AppFloor) data.getSerializableExtra(AppConstant.PARAMS1);

            }
            if (requestCode == 2) {
                appRoom = (AppRoom) data.getSerializableExtra(AppConstant.PARAMS1);

            }
            if (requestCode == 3) {
                appScene = (SysScene) data.getSerializableExtra(AppConstant.PARAMS1);

            }
            if (requestCode == 4) {
                appRoom1 = (AppRoom) data.getSerializableExtra(AppConstant.PARAMS1);

            }
            if (requestCode == 5) {
                appRoom2 = (AppRoom) data.getSerializableExtra(AppConstant.PARAMS1);

            }
            if (requestCode == 6) {
                appRoom3 = (AppRoom) data.getSerializableExtra(AppConstant.PARAMS1);

            }

            // Redraws all labels once after any successful pick.
            refreshView();
        }
    }
}
