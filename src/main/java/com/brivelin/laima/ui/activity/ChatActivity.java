/*
 * Shows one chat conversation and sends text messages in it. onCreate reads the peer's name from
 * the intent, sets the title from the contact's nick when HxHelper has one, fills the message
 * column from the stored conversation and wires the send button. Each message is drawn as a single
 * text row appended to the column.
 */
package com.brivelin.laima.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.laima.HxHelper;
import com.brivelin.laima.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Chat with a friend or a shop's staff member, known by the chat user name in the "userId" extra: the
 * conversation's messages, and a box to write one. Messages go through the chat service.
 */
public class ChatActivity extends BaseAppCompatActivity {

    /**
     * The peer's user name on the chat service, used both as the conversation id and as the
     * recipient of each message sent.
     */
    private String toChatUsername;
    private LinearLayout messages;
    private EditText input;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EaseUser contact = HxHelper.getInstance().getContact(toChatUsername);
        ((TextView) findViewById(R.id.text_title)).setText(contact != null && contact.getNick() != null ? contact.getNick() : toChatUsername);
        messages = (LinearLayout) findViewById(R.id.chat_messages);
        input = (EditText) findViewById(R.id.chat_input);
        // Rows are added in the order getAllMessages returns them.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages()) {
            show(message);
        }
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Whitespace-only input trims to empty and sends nothing.
                if (text.isEmpty()) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                EMClient.getInstance().chatManager().sendMessage(message);
                // The sent message is shown at once, without waiting for delivery, and then the
                // box is cleared.
                show(message);
                input.setText("");
            }
        });
    }

    /**
     * Inflates one row with messages as parent but attachToRoot false, so the row takes the
     * container's layout params, then adds it at the end.
     */
    private void show(EMMessage message) {
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.chat_message_item, messages, false);
        text.setText(message.getBody().getMessage());
        messages.addView(text);
    }
}
