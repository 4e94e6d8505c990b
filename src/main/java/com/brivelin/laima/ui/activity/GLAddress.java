/*
 * Shows the user's saved delivery addresses in a list and lets the user add, edit, delete or mark
 * one as the default. When opened with a non-empty "type" extra, a tapped address is handed back
 * to the caller. Every network call goes through CallServer with this activity as listener, tagged
 * by a request code (118 list, 121 delete, 128 set default) that onSucceed uses to choose the
 * follow-up step. The same list instance is read by the adapter, the click handlers and the
 * response code. It is reloaded on every onResume, and isshowImage then switches between the list
 * and the empty-state image.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.AddressBean;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：收货地址
 */
public class GLAddress extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    /**
     * ButterKnife.bind in onCreate fills these fields through GLAddress_ViewBinding, which assigns
     * them directly, so they must not be private.
     */
    @BindView(R.id.recyc_layout)
    RecyclerView recyclayout;
    @BindView(R.id.layout_xzdz)
    LinearLayout layout_xzdz;
    @BindView(R.id.layout_list)
    LinearLayout layout_list;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.noaddress_image)
    ImageView noaddress_image;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    /**
     * Built in initView over list, but only attached to the RecyclerView in initData.
     */
    private RecyclerAdapter<AddressBean.DataBean> recyAda;
    /**
     * Backing data for the adapter; onSucceed clears and refills it rather than reassigning it, so
     * the adapter always sees the same instance.
     */
    private List<AddressBean.DataBean> list = new ArrayList<>();
    /**
     * Null or empty means the screen only manages addresses; any other value makes item taps
     * return a result, and "ChooseAddress" also enables the broadcast in onDestroy.
     */
    private String type = "";
    /**
     * One dialog reused for the set-default success message; handler closes it after a delay, and
     * onDestroy closes it if still showing.
     */
    private AlertDialog alert;
    /**
     * Message code posted from onSucceed and matched in handler to dismiss alert.
     */
    private static int MSG_DISMISS_DIALOG = 0x457;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gladdress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses idToolBar, title and recyclayout.
        ButterKnife.bind(this);
        // initView creates the adapter that initData then attaches, so this order is required.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        //后退按钮
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The keyboard is hidden using the toolbar's window token after the back
                // navigation is requested.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });
        title.setText("我的收货地址");
        alert = new AlertDialog.Builder(this).create();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclayout.setLayoutManager(manager);
        recyclayout.setHasFixedSize(true);
        recyclayout.setNestedScrollingEnabled(false);
        // convert runs for each bound row: it fills the texts, picks the default marker style and
        // wires the edit, delete and default taps to that row's data.
        recyAda = new RecyclerAdapter<AddressBean.DataBean>(this, list, R.layout.myaddress_item) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(RecycleHolder holder, final AddressBean.DataBean data, int position) {
                holder.setText(R.id.address_name, data.getName());
                holder.setText(R.id.address_phone, data.getTel());
                holder.setText(R.id.address_text, data.getAddress());
                final TextView detext = holder.getTextView(R.id.address_default);
                holder.getTextView(R.id.address_bianji);
                holder.getTextView(R.id.address_shanchu);
                RelativeLayout relayout_address_bianji = (RelativeLayout) holder.findView(R.id.relayout_address_bianji);
                RelativeLayout relayout_address_shanchu = (RelativeLayout) holder.findView(R.id.relayout_address_shanchu);

                Drawable isimage = getResources().getDrawable(R.mipmap.choose);
                Drawable noimage = getResources().getDrawable(R.mipmap.no_chose);
                // setCompoundDrawables draws nothing without explicit bounds; width comes from the
                // intrinsic width, height from the minimum height.
                isimage.setBounds(0, 0, isimage.getIntrinsicWidth(), isimage.getMinimumHeight());
                noimage.setBounds(0, 0, noimage.getIntrinsicWidth(), noimage.getMinimumHeight());

                // A user_default of 1 marks the default address (red text, choose icon); any other
                // value gets grey text and the no_chose icon.
                if (data.getUser_default() == 1) {
                    detext.setTextColor(Color.parseColor("#ff4d5f"));
                    detext.setCompoundDrawables(isimage, null, null, null);
                } else {
                    detext.setTextColor(Color.parseColor("#9d9d9d"));
                    detext.setCompoundDrawables(noimage, null, null, null);
                }
                relayout_address_bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's bean goes to AddNewAddress under "editaddress"; the list
                        // reloads in onResume when this screen returns.
                        startActivity(new Intent(GLAddress.this, AddNewAddress.class).putExtra("editaddress", data));
                    }
                });


                relayout_address_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GLAddress.this);
                        builder.setTitle("删除地址").setMessage("您确定要删除地址么？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Sent with code 121; nothing is removed locally, and the
                                        // list is only refreshed when onSucceed reloads it.
                                        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/new/deleteUserAddress", RequestMethod.POST);
                                        request.add("addressId", data.getId());
                                        CallServer.getRequestInstance().add(GLAddress.this, 121, request, GLAddress.this, false, false);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder.create().show();
                    }
                });

                detext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 128; on success the dialog and reload happen only when type is
                        // empty.
                        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/new/setDefaultUserAddress", RequestMethod.POST);
                        request.add("addressId", data.getId());
                        CallServer.getRequestInstance().add(GLAddress.this, 128, request, GLAddress.this, false, false);

                    }
                });
            }
        };
    }

    private void initEvent() {
        layout_xzdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddNewAddress with no extra, so it starts with no address to edit.
                startActivity(new Intent(GLAddress.this, AddNewAddress.class));
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        recyclayout.setAdapter(recyAda);
        recyAda.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // With no type, taps on a row do nothing; the default is changed through the
                // marker inside each row instead.
                if (type == null || TextUtils.isEmpty(type)) {
                    //设置默认地址 列表不点跳转
                } else {
                    Intent intent = new Intent();
                    // The tapped bean is returned under "key"; the Serializable cast picks the
                    // putExtra overload that accepts it.
                    intent.putExtra("key", (Serializable) list.get(position));
                    setResult(RESULT_OK, intent);

                    // The chosen address is also made the default; because type is non-empty here,
                    // the 128 response shows no dialog.
                    Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/new/setDefaultUserAddress", RequestMethod.POST);
                    request.add("addressId", list.get(position).getId());
                    CallServer.getRequestInstance().add(GLAddress.this, 128, request, GLAddress.this, false, false);

                    finish();
                }

            }
        });
        // Until this runs, type keeps its initial empty string.
        type = getIntent().getStringExtra("type");
    }

    public void getAddressList() {
        // Code 118 fetches the whole list; onSucceed replaces the local contents with it.
        FastJsonRequest request = new FastJsonRequest("https://api.example/laima/user/new/getUserAddressList", RequestMethod.POST);
        CallServer.getRequestInstance().add(this, 118, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Every response is first read as MyBaseModel for its state; 1 means success, any other
        // state shows getData as a toast and skips all follow-up.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if (what == 118) {
                // Parsed again as AddressBean to get the typed address list.
                AddressBean adBean = JSON.parseObject(response.get().toString(), AddressBean.class);
                List<AddressBean.DataBean> adlist = adBean.getData();
                // Clearing then copying keeps the adapter's instance; an empty result leaves the
                // list empty, and isshowImage then shows the image.
                list.clear();
                if (adlist.size() > 0) {
                    for (int i = 0; i < adlist.size(); i++) {
                        list.add(adlist.get(i));
                    }
                }
                recyAda.notifyDataSetChanged();
                isshowImage();
            } else if (what == 121) {
                // A successful delete is reflected only by reloading the list from the server.
                getAddressList();
            } else if (what == 128) {
                if (type == null || TextUtils.isEmpty(type)) {
                    alert.setTitle("");
                    alert.setMessage("设置成功");
                    alert.show();
                    // The dialog closes after 1500 ms through handler while the list reloads to
                    // show the new default.
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1500);
                    getAddressList();
                }
            }
        } else {
            ToastUtils.show(info.getData());
        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // On failure the current list stays as it was and only the visibility is refreshed.
        isshowImage();
    }


    @SuppressLint("WrongConstant")
    private void isshowImage() {
        // A non-empty list shows layout_list and hides the image; an empty one does the reverse.
        // The isShown checks skip calls that would change nothing.
        if (list.size() > 0) {
            if (!layout_list.isShown()) {
                layout_list.setVisibility(View.VISIBLE);
            }
            if (noaddress_image.isShown()) {
                noaddress_image.setVisibility(View.GONE);
            }
        } else {
            if (layout_list.isShown()) {
                layout_list.setVisibility(View.GONE);
            }
            if (!noaddress_image.isShown()) {
                noaddress_image.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Leaving the choose flow with no addresses broadcasts NOADDRESSNOTICEORDER so receivers
        // registered for that action are told.
        if (list != null && list.isEmpty() && type != null && type.equals("ChooseAddress")) {
            Intent intent = new Intent();
            intent.setAction("NOADDRESSNOTICEORDER");
            sendBroadcast(intent);
        }
        // Drops any pending dismiss message so handler does not act after destroy, then closes a
        // still-showing dialog so its window is not left attached.
        handler.removeMessages(MSG_DISMISS_DIALOG);
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the dismiss message is handled; other codes are ignored.
            if (msg.what == MSG_DISMISS_DIALOG) {
                if (alert != null && alert.isShowing())
                    alert.dismiss();
            }

        }
    };
}
