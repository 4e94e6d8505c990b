/*
 * Edits one profile field, chosen by the title argument: sex, nickname, signature with a
 * 30-character counter, or a remark about another user. newInstance stores title, tagStr (the
 * starting value) and id, and onCreateView reads them once and shows only the editor that matches
 * the title. The toolbar's right button submits the edit. Sex, nickname and signature go through
 * editMyDetailInfo (code 38), and the remark goes through addUserRemark (code 69). After a
 * successful code-38 response, the new value is saved into the HelloModule1 preferences, returned
 * as the fragment result, and the screen closes.
 */
package com.brivelin.laima.ui.fragment.four;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ddmeng.preferencesprovider.provider.PreferencesStorageModule;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class UserEditFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.boy_layout)
    RelativeLayout boyLayout;
    @BindView(R.id.boyxzimg)
    ImageView boyxzimg;
    @BindView(R.id.girlxzbimg)
    ImageView girlxzbimg;
    @BindView(R.id.girl_layout)
    RelativeLayout girlLayout;
    @BindView(R.id.layout_sex)
    LinearLayout layoutSex;
    @BindView(R.id.edit_bj)
    EditText editBj;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.edit_signature)
    EditText editsignature;
    @BindView(R.id.tvsz)
    TextView tvsz;
    @BindView(R.id.qm_relayout)
    RelativeLayout qm_relayout;
    /**
     * Maximum signature length, also used as the starting point of the remaining-characters
     * counter.
     */
    private int num=30;
    private String title;
    /**
     * Holds the field's current value. For sex, "1" selects the boy row and any other value
     * selects the girl row, and the row clicks change it to "1" or "0".
     */
    private String tagStr;
    /**
     * Used only as remarkUserId when saving a remark.
     */
    private String id;
    public PreferencesStorageModule myModule;
    public static UserEditFragment newInstance(String title,String tagStr,String id) {

        Bundle args = new Bundle();

        UserEditFragment fragment = new UserEditFragment();
        args.putString("title", title);
        args.putString("tagStr", tagStr);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.usereditfragment, container, false);
        // Arguments are read only while title is still null, so a value changed on this instance,
        // such as tagStr after a sex click, survives if the view is recreated.
        if (title == null) {
            Bundle args = getArguments();
            title = args.getString("title");
            tagStr = args.getString("tagStr");
            id = args.getString("id");
        }
        // A new PreferencesStorageModule on the HelloModule1 store is made each time the view is
        // created. onSucceed writes the saved value through it.
        myModule = new PreferencesStorageModule(getActivity(),
                "HelloModule1");
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(title);
        textRight.setText("完成");
        textRight.setVisibility(View.VISIBLE);
        // Titles are compared as exact strings, and a title matching none of the four branches
        // makes none of these editors visible.
        if(title.equals("性别")){
            layoutSex.setVisibility(View.VISIBLE);
            if(tagStr.equals("1")){
                boyxzimg.setImageResource(R.drawable.pay_chose);
                girlxzbimg.setImageResource(0);
            }else{
                boyxzimg.setImageResource(0);
                girlxzbimg.setImageResource(R.drawable.pay_chose);
            }
        }else if(title.equals("昵称")){
            editBj.setVisibility(View.VISIBLE);
            editBj.setText(tagStr);
        }else if(title.equals("签名")){
            qm_relayout.setVisibility(View.VISIBLE);
            editsignature.setText(tagStr);
        }else if(title.equals("备注")){
            editBj.setVisibility(View.VISIBLE);
            editBj.setText(tagStr);
        }
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // imm is fetched here so the submit click can hide the keyboard before sending.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initEvent();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The watcher is added after the enter animation, so the signature prefilled in
        // onCreateView does not fire it, and tvsz is first updated on the user's first edit.
        editsignature.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole current text, so afterTextChanged can compare its full length
                // against num.
                wordNum= s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Remaining = num minus length. For example, 25 characters show 5, and 31
                    // characters would show -1.
                    int number = num - s.length();
                    tvsz.setText("" + number);
                    selectionStart = editsignature.getSelectionStart();//光标开始
                    selectionEnd = editsignature.getSelectionEnd();//光标结束
                    // Over the limit, the character just before the cursor is removed. Typing a
                    // 31st character at the end leaves the cursor at 31, so delete(30, 31) drops
                    // it and the cursor goes back to 30. The delete and the setText both change
                    // the text again, so this watcher reruns on the shortened text, where the
                    // check no longer passes.
                    if (wordNum.length() > num) {
                            ToastUtils.show("字数已达上限！");
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionStart - 1;
                            editsignature.setText(s);
                            editsignature.setSelection(tempSelection);//光标放回删除处
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("erro");
                }
            }
        });
    }

    public InputMethodManager imm;

    /**
     * The submit click hides the keyboard, then picks the request by title. The three profile
     * fields share editMyDetailInfo, which picks the parameter by title again.
     */
    private void initEvent() {
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                if (title.equals("昵称")){
                    editMyDetailInfo();
                }else if (title.equals("性别")){
                    editMyDetailInfo();
                }else if (title.equals("签名")){
                    editMyDetailInfo();
                }else if (title.equals("备注")){
                    addUserRemark();
                }

            }
            });
    }
    /**
     * The sex rows only change tagStr and the checkmark, and nothing is sent until submit.
     */
    @OnClick({R.id.boy_layout, R.id.girl_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boy_layout:
                tagStr="1";
                boyxzimg.setImageResource(R.drawable.pay_chose);
                girlxzbimg.setImageResource(0);
                break;
            case R.id.girl_layout:
                tagStr="0";
                boyxzimg.setImageResource(0);
                girlxzbimg.setImageResource(R.drawable.pay_chose);
                break;
        }
    }
    /**
     * Adds exactly one parameter, chosen by title (sex, name or signature), and sends it with code
     * 38.
     */
    public void editMyDetailInfo(){
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/editMyDetailInfo", RequestMethod.POST);
        if (title.equals("性别")){
            request.add("sex",tagStr);
        }else if (title.equals("昵称")){
            request.add("name",editBj.getText().toString());
        }else if (title.equals("签名")){
            request.add("signature",editsignature.getText().toString());
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),38,request,this,false,true);

    }
    public void addUserRemark(){
        // Only an empty string is rejected. The text is not trimmed, so input made only of spaces
        // is sent.
        if(editBj.getText().toString().isEmpty()){
            ToastUtils.show("输入不能为空！");
        }else {
            Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/addUserRemark", RequestMethod.POST);
            // The remark is tied to the other user through the id passed to newInstance.
            request.add("remarkUserId",id);
            request.add("info",editBj.getText().toString());
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),69,request,this,false,true);
        }
    }
    /**
     * Both codes parse the body into MyBaseModel and show its data field as a toast. Only a
     * successful code 38 also saves the value and closes the screen.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if(what==38){
                MyBaseModel info= JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if(info.getState()==1){
                    ToastUtils.show(info.getData());
                    Bundle bundle= new Bundle();
                    // Each field is saved under a preference key and returned under a result key,
                    // and these are not always the same: the nickname is stored as userName but
                    // returned as nickname.
                    if (title.equals("性别")){
                        myModule.put("sex", tagStr);
                        bundle.putString("sex", tagStr);
                    }else if (title.equals("昵称")){
                        myModule.put("userName", editBj.getText().toString());
                        bundle.putString("nickname", editBj.getText().toString());
                    }else if (title.equals("签名")){
                        myModule.put("signature", editsignature.getText().toString());
                        bundle.putString("signature", editsignature.getText().toString());
                    }
                    // Result code -1 with this bundle is what the caller receives once this
                    // fragment is popped by the back press below.
                    setFragmentResult(-1,bundle);
                    getActivity().onBackPressed();

                }else {
                    ToastUtils.show(info.getData());
                }
            }else if(what==69){
                MyBaseModel info= JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if(info.getState()==1){
                    ToastUtils.show(info.getData());
                }else {
                    ToastUtils.show(info.getData());
                }
            }
        }catch (Exception e){
            // A parsing or UI exception in either branch is reported with one generic server-error
            // toast.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
