/*
 * Lets the user edit an order note and return it to the calling screen. The note field is
 * prefilled from the launching intent's "note" extra. Tapping the button sets RESULT_OK with the
 * typed text as the "editnote" extra and closes the screen. The toolbar's back arrow leaves
 * without calling setResult, so the caller gets Android's default cancelled result.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laima.R;
import com.brivelin.laima.utils.Utils;

public class OrderNoteActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_note;
    }

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.bc_button)
    Button bc_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; the toolbar, title, edit text and button are all used below,
        // so this has to run before them.
        ButterKnife.bind(this);

        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Leaves first, then hides the soft keyboard using the toolbar's window token so
                // it does not stay open over the previous screen.
                OrderNoteActivity.this.onBackPressed();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//关闭软键盘
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });


        title.setText("订单备注");
initEvent();
    }

    private void initEvent() {
        bc_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so it is delivered to the caller; an empty
                // field still returns "" rather than no extra.
                OrderNoteActivity.this.setResult(RESULT_OK, new Intent().putExtra("editnote", edittext.getText().toString()));
                Utils.shoujianpan(OrderNoteActivity.this);
                OrderNoteActivity.this.finish();
            }
        });
        String note = getIntent().getStringExtra("note");
        // A note that is only whitespace, such as "  ", trims to empty and leaves the field blank.
        if (note!=null&&!TextUtils.isEmpty(note.trim())){
            edittext.setText(note);

            // Puts the cursor after the prefilled text so typing appends to it.
            edittext.setSelection(edittext.getText().length());
        }
    }

}
