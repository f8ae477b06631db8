/*
 * Binds chat messages streamed by a FirebaseUI recycler adapter to one row layout that holds both
 * a sent bubble and a received bubble, showing one and hiding the other for each message. Type 11
 * selects the sent side, which shows the text, a time parsed with this adapter's own UTC ISO-8601
 * format, and a read label. Any other type selects the received side, which parses its time with
 * the shared AppDataHelper format and asks the ChatActivity to mark the message read if it is not
 * yet. Both sides show the time as "dd-MM-yyyy, HH:mm".
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.eber.driver.ChatActivity;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.ChatMessage;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.safari.provider.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatAdapter extends FirebaseRecyclerAdapter<ChatMessage, RecyclerView.ViewHolder> {
    private ChatActivity activity;
    /**
     * Parses the stored time of sent messages. The zone is fixed to UTC in the constructor.
     */
    private SimpleDateFormat isoFormat;
    private SimpleDateFormat displayFormat;
    private AppDataHelper appSession;
    private Context context;

    public ChatAdapter(ChatActivity activity, FirebaseRecyclerOptions<ChatMessage> options) {
        super(options);
        // The 'Z' in this pattern is a quoted literal, not a zone letter, so the next line has to
        // set UTC explicitly; without it the string would be read as device-local time.
        this.isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No zone is set here, so times are shown in the device's default zone; for example, 14:05
        // stored in UTC shows as 19:35 on a device set to UTC+5:30.
        this.displayFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.US);
        this.appSession = AppDataHelper.getInstance();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createMessageViewHolder(parent, i);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, int i, ChatMessage chatMessage) {
        // The cast holds because createMessageViewHolder is the only place rows are created.
        bindMessage((MessageViewHolder) holder, i, chatMessage);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int i) {
        context = parent.getContext();
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false));
    }

    protected void bindMessage(MessageViewHolder holder, int i, ChatMessage chatMessage) {
        // type 11 is a message sent by this user
        if (chatMessage.getType() == 11) {
            Date date = null;
            // Both bubbles get their visibility on every bind because a recycled row may last have
            // shown the opposite side.
            holder.llSent.setVisibility(View.VISIBLE);
            holder.llReceive.setVisibility(View.GONE);
            holder.tvSentMessage.setText(chatMessage.getMessage());
            try {
                date = isoFormat.parse(chatMessage.getTime());
                holder.tvSentTime.setText(displayFormat.format(date));
            } catch (ParseException e) {
                // A time that does not match the pattern is only logged, and the message text is
                // still shown.
                e.printStackTrace();
            }
            if (chatMessage.isIs_read()) {
                holder.tvRead.setText(R.string.text_read);
            } else {
                // Cleared explicitly so that a recycled row does not keep the read label of an
                // earlier message.
                holder.tvRead.setText("");
            }
        } else {
            holder.llSent.setVisibility(View.GONE);
            holder.llReceive.setVisibility(View.VISIBLE);
            holder.tvReceiveMessage.setText(chatMessage.getMessage());
            Date date = null;
            try {
                date = appSession.utcDateFormat.parse(chatMessage.getTime());
                holder.tvReceiveTime.setText(displayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Marking happens during binding, so a received message is reported read once its row
            // is bound on screen. Each bind before the read flag comes back from the database
            // calls the activity again.
            if (!chatMessage.isIs_read()) {
                activity.markMessageAsRead(chatMessage.getId());
            }
        }
    }

    protected class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvSentMessage;
        TextView tvReceiveMessage;
        TextView tvReceiveTime;
        TextView tvSentTime;
        TextView tvRead;
        LinearLayout llReceive;
        LinearLayout llSent;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvReceiveMessage = (TextView) itemView.findViewById(R.id.tvReceiveMessage);
            tvSentMessage = (TextView) itemView.findViewById(R.id.tvSentMessage);
            tvRead = (TextView) itemView.findViewById(R.id.tvRead);
            tvReceiveTime = (TextView) itemView.findViewById(R.id.tvReceiveTime);
            tvSentTime = (TextView) itemView.findViewById(R.id.tvSentTime);
            llReceive = (LinearLayout) itemView.findViewById(R.id.llReceive);
            llSent = (LinearLayout) itemView.findViewById(R.id.llSent);
        }
    }
}
