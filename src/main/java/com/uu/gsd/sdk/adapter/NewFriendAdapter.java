/*
 * Lists friend requests, one row per GsdUser in the supplied list, with the user's name, avatar
 * and either agree and reject buttons or a single added or rejected label picked from
 * friendStatus. Rows are recycled through a NewFriendHolder stored as the view tag. Button clicks
 * reach the OnItemActionListener set here through AgreeClickListener and RejectClickListener,
 * which carry the row position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.List;

public final class NewFriendAdapter extends BaseAdapter{
    
    /**
     * Package-private so AgreeClickListener and RejectClickListener read it when a click happens;
     * a listener set after binding still receives clicks.
     */
    OnItemActionListener listener;
    private List users;
    private Context context;
    
    public NewFriendAdapter(List users, Context context) {
        this.users = users;
        this.context = context;
    }

    public final void setActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here: position must stay below getCount, and a null list yields
        // null, so getView then skips binding.
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFriendHolder holder = null;
        // A fresh row inflates the layout, stores the holder as its tag and looks each child up
        // once; a recycled row just takes the holder back from the tag.
        if (convertView == null) {
            holder = new NewFriendHolder();
            convertView = LayoutInflater.from(context).inflate(MR
                    .getIdByLayoutName(context, "gsd_item_new_friend"), null);
            convertView.setTag(holder);
            
            holder.nameView = (TextView) convertView.findViewById(MR
                    .getIdByIdName(context, "tv_name"));
            holder.headView = (XCRoundRectImageView) convertView
                    .findViewById(MR.getIdByIdName(context, "ci_head"));
            holder.agreeButton = convertView.findViewById(MR.getIdByIdName(
                    context, "btn_agree"));
            holder.rejectButton = convertView.findViewById(MR.getIdByIdName(
                    context, "btn_reject"));
            holder.addedView = convertView.findViewById(MR.getIdByIdName(
                    context, "tv_added"));
            holder.rejectedView = convertView.findViewById(MR.getIdByIdName(
                    context, "tv_rejected"));
        } else {
            holder = (NewFriendHolder) convertView.getTag();
        }
        
        // All four status views start hidden on every bind, since a recycled row may still show
        // the previous user's state.
        holder.agreeButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.addedView.setVisibility(View.GONE);
        holder.rejectedView.setVisibility(View.GONE);
        
        // New listeners are created on each bind so they capture this row's position, replacing
        // the ones left from an earlier position.
        holder.agreeButton.setOnClickListener(new AgreeClickListener(this, position));
        holder.rejectButton.setOnClickListener(new RejectClickListener(this, position));
        
        GsdUser user = (GsdUser) getItem(position);
        if (user != null) {
            holder.nameView.setText(user.nickname);
            holder.headView.setHeadImageUrl(user.avatarUrl);
            
            // friendStatus 3 shows the added label and 4 the rejected label; any other value, for
            // example 0, shows both the agree and reject buttons.
            switch(user.friendStatus) {
            case 3:
                holder.addedView.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.rejectedView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    
    static final class NewFriendHolder {
        TextView nameView;
        XCRoundRectImageView headView;
        View agreeButton;
        View rejectButton;
        View addedView;
        View rejectedView;
    }
    public interface OnItemActionListener {
        void onAgree(int index);
        
        void onReject(int index);
    }
}
