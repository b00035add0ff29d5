/*
 * 本地用户注册: searches the LAN for gateways (UDP broadcast, GateWaySearcher) and lists each one
 * found (name, sid and address). Tapping a gateway opens its details with the account already
 * tied to it, or the create-local-user screen, each with the gateway under the "gateway" extra.
 * The right title action searches again; the button below the list adds a gateway by hand.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.service.UserService;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.gateway.IGatewaySearchCallback;
import com.midenix.gateway.UDPInfo;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.ArrayList;
import java.util.List;

public class BendiyonghuzhuceActivity extends BaseActivity {

    /**
     * The only data the adapter shows. It is changed only on the main thread: directly in search()
     * and through runOnUiThread in the search callback.
     */
    private final List<UDPInfo> gateways = new ArrayList<>();
    private RecyclerView.Adapter<GatewayHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bendiyonghuzhuce);
        setMyTitle(R.string.register_home_title);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<GatewayHolder>() {
            @NonNull
            @Override
            public GatewayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with no parent, so the item root's layout parameters from the XML are
                // not applied.
                return new GatewayHolder(View.inflate(BendiyonghuzhuceActivity.this, R.layout.list_wangguan_item_layout, null));
            }

            @Override
            public void onBindViewHolder(@NonNull GatewayHolder holder, int position) {
                final UDPInfo info = gateways.get(position);
                holder.name.setText(info.getDevName());
                holder.type.setText(info.getSid() + "  " + info.getLocIP());
                holder.img.setBackgroundResource(R.mipmap.icon);
                holder.itemView.setOnClickListener(v -> {
                    // The account check is made at tap time, so it reflects any registration made
                    // after the row appeared.
                    Class<?> next = new UserService().isExistAccountRegisteredSid(info.getSid())
                            ? ChuangjianbendiyonghuHasUserActivity.class : ChuangjianbendiyonghuActivity.class;
                    startActivity(new Intent(mContext, next).putExtra("gateway", info));
                });
            }

            @Override
            public int getItemCount() {
                return gateways.size();
            }
        };
        recycleView.setAdapter(adapter);
        findViewById(R.id.id_shoudongtianjia).setOnClickListener(v -> startActivity(new Intent(mContext, AddDeviceActivity.class)));
        // Runs after the adapter is set, because search() notifies the adapter.
        search();
    }

    @Override
    protected void titleRightTextView(IconfontNormal tv_right) {
        super.titleRightTextView(tv_right);
        tv_right.setText(getString(R.string.sousuo_wangguan));
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        tv_right.setOnClickListener(v -> search());
    }

    //搜索网关
    private void search() {
        // Each search starts from an empty list, so gateways from an earlier search do not carry
        // over.
        gateways.clear();
        adapter.notifyDataSetChanged();
        // Replies are matched by sid. A repeated sid replaces its row in place, and a new sid is
        // appended. For example, replies A, A, B give two rows, A (latest) and B. Entries with a
        // null sid never match, so each one is appended.
        final IGatewaySearchCallback callback = info -> runOnUiThread(() -> {
            for (int i = 0; i < gateways.size(); i++) {
                if (gateways.get(i).getSid() != null && gateways.get(i).getSid().equals(info.getSid())) {
                    gateways.set(i, info);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
            gateways.add(info);
            adapter.notifyItemInserted(gateways.size() - 1);
        });
        // The search runs on its own thread so that waiting for replies does not block the main
        // thread.
        new Thread(() -> {
            try {
                GateWaySearcher.getInstance().searchGateWay(callback);
            } catch (Exception e) {
                ToastUtil.showShort(getString(R.string.sousuo_wangguan_shibai));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Asks the shared searcher to clear its callback before the activity goes away.
        GateWaySearcher.getInstance().clearCallback();
        super.onDestroy();
    }

    /**
     * Finds the row's three views once per holder, not on every bind.
     */
    static class GatewayHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView type;
        ImageView img;

        GatewayHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.name_type);
            img = itemView.findViewById(R.id.img);
        }
    }
}
