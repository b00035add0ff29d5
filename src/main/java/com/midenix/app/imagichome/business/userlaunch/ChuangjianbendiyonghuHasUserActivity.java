/*
 * Shows the details of one gateway, passed in as a serialized UDPInfo under the "gateway" extra,
 * together with a single-row list naming the local account tied to that gateway's sid. onCreate
 * sets the layout, binds the views, reads the extra into udpInfo and then calls initUsersView.
 * initUsersView uses udpInfo and the bound views, so it must run after both are ready. It fills
 * the header text and builds a RecyclerView whose inline adapter always shows one row.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.gateway.UDPInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 已存在用户 activity
 */

public class ChuangjianbendiyonghuHasUserActivity  extends BaseActivity {


    @BindView(R.id.id_wangguan)
    TextView idWangguan;
    @BindView(R.id.id_weiyibianhao)
    TextView idWeiyibianhao;
    @BindView(R.id.id_ip_dizhi)
    TextView idIpDizhi;
    @BindView(R.id.id_ip_duankou)
    TextView idIpDuankou;
    @BindView(R.id.id_gongzuomoshi)
    TextView idGongzuomoshi;
    @BindView(R.id.id_wangguan_version)
    TextView idWangguanVersion;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Set once in onCreate from the "gateway" extra and read only by initUsersView.
     */
    private UDPInfo udpInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangjianbendiyonghu_has_user);
        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setMyTitle(R.string.gateway_detail);
        Bundle bundle = getIntent().getExtras();
        Serializable object = bundle.getSerializable("gateway");
        if (object != null) {
            udpInfo = (UDPInfo) object;
        }

        // Runs only after the views are bound and udpInfo is read, since initUsersView uses both.
        initUsersView(null);
    }

    /**
     * 设置用户列表
     */
    private void initUsersView(final List<Object> mUsers) {
        // The account is looked up once by the gateway's sid and captured by the adapter, so the
        // row shows the account as it stood when the screen opened.
        final AppUser mUser = new UserService().getExistAccountBySid(udpInfo.getSid());
        idWangguan.setText(udpInfo.getDevName());
        idWeiyibianhao.setText(udpInfo.getSid());
        idIpDizhi.setText(udpInfo.getLocIP());
        idIpDuankou.setText(udpInfo.getLocPort());
        // Work model 0 shows the TCP-server label, and every other value shows the TCP-client
        // label; for example, 1 or 2 both give the client text.
        idGongzuomoshi.setText(udpInfo.getWorkmodel() == 0 ? getResources().getString(R.string.gateway_workmodel_tcpserver) : getResources().getString(R.string.gateway_workmodel_tcpclient));
        idWangguanVersion.setText(udpInfo.getVersion());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a vertical divider between rows, drawn with the app's own drawable instead of the
        // theme default.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_list_login_user));
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflated with no parent, so the row's root layout parameters are not taken from
                // the RecyclerView.
                View convertView = View.inflate(ChuangjianbendiyonghuHasUserActivity.this, R.layout.list_wangguan_item_layout, null);
                return new MyViewHolder(convertView);
            }

            @Override
            public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
                // Every row shows the same fixed label with the captured account's name, whatever
                // position i is.
                myViewHolder.name.setText("关联用户：");
                myViewHolder.type.setText(mUser.getName());
                myViewHolder.img.setBackgroundResource(R.mipmap.icon);
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The list always has exactly one row, the account linked to this gateway.
                return 1;
            }
        });
    }

    /**
     * Caches the row's three child views once per holder, so binding a row does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView type;
        ImageView img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.name_type);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
