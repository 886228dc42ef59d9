/*
 * Lists users who praised something, each with nickname, avatar with pendant and one relation
 * button: add, already added or mutual attention. The button is chosen from the user's relation,
 * and none shows for the signed-in user or when no current user id is known. Each button click
 * goes through a small listener class that captures the row position and calls one of the three
 * item-click listeners set here.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.PraiseUser;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

public final class UserPraiseAdapter extends BaseListAdapter {

    /**
     * Holder of the row currently being bound; it is reassigned on every getView call, while each
     * row keeps its own holder in its tag.
     */
    private UserPraiseHolder holder;
    private Context context;
    private List users;
    /**
     * Package-private, like the next two, so the click listener classes read them at click time.
     */
    AdapterView.OnItemClickListener addListener;
    AdapterView.OnItemClickListener attentionListener;
    AdapterView.OnItemClickListener alreadyAddedListener;
    /**
     * Read once from SdkConfig at construction; a change of current user afterwards is not seen
     * here.
     */
    private String currentUserId;
    
    public UserPraiseAdapter(Context context, List users) {
        super(context, users);
        this.users = users;
        this.context = context;
        currentUserId = SdkConfig.getInstance().getCurrentUser().uid;
    }

    public final void setAddListener(AdapterView.OnItemClickListener addListener) {
        this.addListener = addListener;
    }

    public void setAttentionListener(AdapterView.OnItemClickListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setAlreadyAddedListener(AdapterView.OnItemClickListener alreadyAddedListener) {
        this.alreadyAddedListener = alreadyAddedListener;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null; otherwise position must be below getCount.
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new UserPraiseHolder();
            convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_user_praise"), null);
            
            // The text and head views are found by view tag strings, the buttons by id name
            // through MR.
            holder.contentView = (TextView) convertView.findViewWithTag("gsd_topic_item_content");
            holder.headView = (HeadImageView) convertView.findViewWithTag("gsd_leaderboard_friend_info_hand_image");
            holder.addButton = MR.getViewByIdName(context, convertView, "btn_main_add");
            holder.attentionButton = MR.getViewByIdName(context, convertView, "btn_eachother_attention");
            holder.alreadyAddedButton = MR.getViewByIdName(context, convertView, "btn_already_added");
            convertView.setTag(holder);
        } else {
            holder = (UserPraiseHolder) convertView.getTag();
        }
        
        PraiseUser user = (PraiseUser) getItem(position);
        
        // Every bind hides all three buttons first, so a recycled row shows at most the one chosen
        // below.
        holder.addButton.setVisibility(View.GONE);
        holder.attentionButton.setVisibility(View.GONE);
        holder.alreadyAddedButton.setVisibility(View.GONE);
        
        // 显示好友操作按钮，添加自己时不显示
        if (!TextUtils.isEmpty(currentUserId) && !user.uid.equals(currentUserId)) {
            // Relation 0 or 1 and any unknown value show the add button, 2 shows already added and
            // 3 shows mutual attention; for example relation 2 leaves only the already-added
            // button visible.
            switch(user.relation) {
            case 0:
            case 1:
                holder.addButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.alreadyAddedButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.attentionButton.setVisibility(View.VISIBLE);
                break;
            default:
                holder.addButton.setVisibility(View.VISIBLE);
                break;
            }
        }
        
        
        if (user != null) {
            holder.contentView.setText(user.nickname);
            holder.headView.setHeadAndPendant(user.avatarUrl, user.pendantUrl, true, 5, true);
        }
        
        // Listeners are replaced on every bind so their captured position matches this row.
        holder.addButton.setOnClickListener(new AddClickListener(this, position));
        holder.attentionButton.setOnClickListener(new MutualAttentionClickListener(this, position));
        holder.alreadyAddedButton.setOnClickListener(new AlreadyAddedClickListener(this, position));
        
        return convertView;
    }
    
    
    /**
     * Cached child views of one praise row.
     */
    static final class UserPraiseHolder {
        HeadImageView headView;
        TextView contentView;
        View addButton;
        View attentionButton;
        View alreadyAddedButton;
    }

    
}
