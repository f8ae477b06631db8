/*
 * Shows a live chat for the stored trip; messages are read from and written to the database node
 * named by the trip id. onCreate builds the reference and a FirebaseUI adapter over it. The
 * adapter listens only between onStart and onStop, so the list updates while the screen is
 * visible. Sending pushes a new child whose generated key is stored inside the message, and
 * markMessageAsRead later updates the is_read field under that same key.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnoria.eber.driver.adapter.ChatAdapter;
import com.jalnoria.eber.driver.components.MyFontButton;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.provider.ChatMessage;
import com.jalnoria.eber.driver.session.TripSession;
import com.safari.provider.R;

import java.util.Date;

/**
 * Chat with the rider of the stored trip, whose messages are under the trip's id in the database.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set once in onCreate. Sending and marking as read both write under it.
     */
    private DatabaseReference chatReference;
    private ChatAdapter chatAdapter;
    private MyFontEdittextView messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupToolbar();
        showMessage(TripSession.getInstance().getFirstName() + " "
                + TripSession.getInstance().getLastName());
        messageInput = (MyFontEdittextView) findViewById(R.id.etMessage);
        ((MyFontButton) findViewById(R.id.btnSend)).setOnClickListener(this);
        // The trip id names a top-level child, so each trip has its own message list.
        chatReference = FirebaseDatabase.getInstance().getReference()
                .child(preferenceHelper.getTripId());
        FirebaseRecyclerOptions<ChatMessage> options = new FirebaseRecyclerOptions
                .Builder<ChatMessage>().setQuery(chatReference, ChatMessage.class).build();
        chatAdapter = new ChatAdapter(this, options);
        RecyclerView chatList = (RecyclerView) findViewById(R.id.rcvChat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so no database listener runs while the screen is
        // stopped.
        chatAdapter.startListening();
    }

    @Override
    protected void onStop() {
        chatAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /** Adds the typed text as this driver's message (type 11), timed in UTC. */
    private void sendMessage() {
        String text = messageInput.getText().toString().trim();
        // The text is trimmed first, so input of only spaces sends nothing and leaves the input as
        // it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // push() creates a child with a new unique key before any write, so the key can be saved
        // inside the message itself.
        DatabaseReference messageReference = chatReference.push();
        messageReference.setValue(new ChatMessage(messageReference.getKey(), text,
                appManager.utcDateFormat.format(new Date()), 11, false));
        // Cleared right after setValue is issued; the outcome of the write is not awaited.
        messageInput.setText("");
    }

    /**
     * Writes only the is_read flag of the message whose key is id; the message's other fields stay
     * as they are.
     */
    public void markMessageAsRead(String id) {
        chatReference.child(id).child("is_read").setValue(true);
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                sendMessage();
                break;
        }
    }

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }
}
