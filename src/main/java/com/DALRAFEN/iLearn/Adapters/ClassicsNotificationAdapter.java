/*
 * Binds each NotificationResponse to a row showing only its message. The list is kept by reference
 * and not copied, so the owner's additions show up after it notifies the adapter. Row views are
 * inflated from the context that was passed in, not from the parent.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.NotificationResponse;
import com.DALRAFEN.iLearn.R;

import java.util.List;

/**
 * Rows of the notification list: one row per notification with its message. Taps are handled by
 * the fragment's RecyclerTouchListener.
 */
public class ClassicsNotificationAdapter extends RecyclerView.Adapter<ClassicsNotificationAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<NotificationResponse> notificationList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtMessage;

        MyViewHolder(View view) {
            super(view);
            txtMessage = (TextView) view.findViewById(R.id.txt_classics_notification_msg);
        }
    }

    public ClassicsNotificationAdapter(Context mContext, List<NotificationResponse> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its RecyclerView layout
        // params, while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.classics_notification_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NotificationResponse notification = notificationList.get(position);
        holder.txtMessage.setText(notification.notifation_msg);
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list live, so it must match whatever the owner last notified.
        return notificationList.size();
    }
}
