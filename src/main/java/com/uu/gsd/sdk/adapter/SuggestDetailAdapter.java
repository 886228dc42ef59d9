/*
 * Renders a suggestion detail page as one list: position 0 is a header built from the SuggestTopic
 * and every later position is one SuggestReply. The header binds author, text, images, like and
 * unlike counts and a horizontal list of like-user heads whose adapter is kept in likeAdapter.
 * Clicks are delegated to small listener classes that read this adapter's package-private fields
 * at click time: avatar clicks tag the view with a uid for itemClickListener, like and unlike go
 * to actionListener, and the like header reaches moreClickListener.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.SuggestReply;
import com.uu.gsd.sdk.data.SuggestTopic;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.HorizontalListView;

import java.util.List;

public final class SuggestDetailAdapter extends BaseAdapter{

    private Context context;
    /**
     * Replies shown after the header; when null or empty only the header row exists.
     */
    private List replies;
    /**
     * Package-private so SuggestItemClickListener can read the creator uid when the header avatar
     * is clicked.
     */
    SuggestTopic suggest;
    /**
     * Called when the like header is clicked, but only while the like list has entries;
     * MoreClickListener does that check.
     */
    View.OnClickListener moreClickListener;
    /**
     * Receives avatar clicks from both the header and the replies, with the clicked view tagged
     * with the matching uid.
     */
    View.OnClickListener itemClickListener;
    /**
     * Attached to every header image when set at bind time; each image view carries its URL as its
     * tag.
     */
    private View.OnClickListener imageClickListener;
    OnSuggestActionListener actionListener;
    /**
     * Built lazily on the first header bind from the suggestion's like users, cleared by
     * setSuggest and read by MoreClickListener for its count.
     */
    HorizontalHeadAdapter likeAdapter;
    
    public SuggestDetailAdapter(Context context, List replies, SuggestTopic suggest) {
        this.context = context;
        this.replies = replies;
        this.suggest = suggest;
    }
    
    /**
     * Dropping likeAdapter makes the next header bind create a new head adapter for the new
     * suggestion's like users instead of refreshing the old one.
     */
    public final void setSuggest(SuggestTopic suggest) {
        this.suggest = suggest;
        likeAdapter = null;
    }
    
    public final void setActionListener(OnSuggestActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
    
    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener =  listener;
    }
    
    public final void setImageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
    }
    
    @Override
    public int getCount() {
        // One header row plus one row per reply; a null or empty reply list still yields 1. For
        // example, 3 replies give 4 rows.
        return replies != null && replies.size() > 0 ? replies.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to the suggestion and position n to reply n - 1, so position 2 returns
        // replies.get(1).
        switch(position) {
        case 0:
            return suggest;
        default:
            return replies.get(position-1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Two view types keep the header and reply layouts apart, so the convertView handed to getView
     * always matches the type of its position.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        switch(position) {
        case 0:
            return 0;
        default:
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Each branch inflates its own layout for a fresh row and caches the children in a holder
        // tag; a recycled row reuses that holder.
        switch (getItemViewType(position)) {
        case 0:
            SuggestHolder holder = null;
            if (convertView == null) {
                holder = new SuggestHolder();
                convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_suggest_detail"), null);
                holder.avatar = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_img_avatar");
                holder.creatorNameView = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_name");
                holder.timeView = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_time");
                holder.titleView = (TextView) MR.getViewByIdName(context, convertView, "tv_suggest_title");
                holder.detailView = (TextView) MR.getViewByIdName(context, convertView, "tv_suggest_detail");
                holder.acceptImage = MR.getViewByIdName(context, convertView, "img_accept");
                holder.imageContainer = (LinearLayout) MR.getViewByIdName(context, convertView, "gsd_ll_img_container");
                holder.likeView = (TextView) MR.getViewByIdName(context, convertView, "tv_like");
                holder.unlikeView = (TextView) MR.getViewByIdName(context, convertView, "tv_unlike");
                MR.getViewByIdName(context, convertView, "btn_get_more");
                holder.likeCountView = (TextView) MR.getViewByIdName(context, convertView, "tv_like_num");
                holder.replyCountView = (TextView) MR.getViewByIdName(context, convertView, "tv_topic_item_reply");
                holder.likeList = (HorizontalListView) convertView.findViewById(MR.getIdByIdName(context, "gsd_like_list"));
                holder.likeList.setFocusable(false);
                holder.likeArrow = convertView.findViewById(MR.getIdByIdName(context, "img_like_arrow"));
                holder.likeHeaderLayout = convertView.findViewById(MR.getIdByIdName(context, "lay_like_heards"));
                holder.noPraiseView = MR.getViewByIdName(context, convertView, "tv_no_praise");
                holder.noReplyView = MR.getViewByIdName(context, convertView, "tv_no_reply");
                
                convertView.setTag(holder);
            } else {
                holder = (SuggestHolder) convertView.getTag();
            }
            
            // Header content is bound only when a suggestion with a non-empty creator name is
            // present; otherwise the row is returned as inflated or as last bound.
            if (suggest != null && !TextUtils.isEmpty(suggest.creatorName)) {
                holder.avatar.setHeadAndPendant(suggest.avatarUrl, suggest.pendantUrl, true, 6, true);
                // A header avatar click tags the view with the creator uid through
                // SuggestItemClickListener.
                holder.avatar.setOnClickListener(new SuggestItemClickListener(this));
                holder.creatorNameView.setText(suggest.creatorName);
                holder.timeView.setText(suggest.time);
                holder.titleView.setText(suggest.title);
                holder.detailView.setText(suggest.detail);
                // Status 2 makes the accept image visible.
                if (suggest.status == 2) {
                    holder.acceptImage.setVisibility(View.VISIBLE);
                }
                LinearLayout container = holder.imageContainer;
                // Earlier image views are removed first, because the header row may be bound
                // several times and each bind adds one view per image.
                container.removeAllViews();
                
                // 边距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                // The 10dp top margin, converted to pixels for the screen density, is written into
                // the container's layout params object, which each image view below is then given.
                params.setMargins(0, DensityUtil.dip2px(context, 10.0F), 0, 0);
                
                // One GsdNetworkImageView is built per image URL, in the order getImages returns
                // them.
                for (int i = 0; i < suggest.getImages().size(); i++) {
                    GsdNetworkImageView imageView = new GsdNetworkImageView(context);
                    imageView.setLayoutParams(params);
                    imageView.setTopicDetailImageUrl((String) suggest.getImages().get(i));
                    
                    container.addView(imageView);
                    // The URL goes into the tag so the one shared imageClickListener can tell
                    // which image was clicked.
                    if (imageClickListener != null) {
                        imageView.setTag(suggest.getImages().get(i));
                        imageView.setOnClickListener(imageClickListener);
                    }
                }
                
                // likeState "1" selects like and "2" selects unlike; both are cleared first, so a
                // state change leaves only the new selection.
                holder.likeView.setSelected(false);
                holder.unlikeView.setSelected(false);
                if (suggest.likeState.equals("1")) {
                    holder.likeView.setSelected(true);
                } else if (suggest.likeState.equals("2")) {
                    holder.unlikeView.setSelected(true);
                }
                
                // Counts are inserted into named string resources with String.format, so each
                // string must hold a matching format placeholder.
                holder.likeView.setText(String.format(MR.getStringByName(context, "gsd_suggest_like"), suggest.likeCount));
                holder.unlikeView.setText(String.format(MR.getStringByName(context, "gsd_suggest_unlike"), suggest.unlikeCount));
                
                holder.likeCountView.setText(String.format(MR.getStringByName(context, "gsd_bbs_topic_detail_praise"), suggest.likeCount));
                holder.replyCountView.setText(String.format(MR.getStringByName(context, "gsd_bbs_topic_detail_reply"), suggest.replyCount));

                // The like adapter is created with the suggestion's like-user list, again after
                // setSuggest; other binds only refresh it.
                if (likeAdapter == null) {
                    likeAdapter = new HorizontalHeadAdapter(context, suggest.getLikeUsers());
                    holder.likeList.setAdapter(likeAdapter);
                    holder.likeList.setEmptyView(holder.noPraiseView);
                } else {
                    likeAdapter.notifyDataSetChanged();
                }
                
                // Once likes exist the empty view is detached and hidden, and the arrow then marks
                // the header as clickable. Without likes the empty view is attached again.
                if (likeAdapter.getCount() > 0) {
                    holder.likeList.setEmptyView(null);
                    holder.noPraiseView.setVisibility(View.GONE);
                    holder.likeArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.likeList.setEmptyView(holder.noPraiseView);
                    holder.likeArrow.setVisibility(View.GONE);
                }
                
                // A fresh MoreClickListener is set on each bind; it checks the like count itself
                // at click time.
                holder.likeHeaderLayout.setOnClickListener(new MoreClickListener(this));
                
                // The no-reply label shows only when there are no replies to list below the
                // header.
                if (replies != null && replies.size() > 0) {
                    holder.noReplyView.setVisibility(View.GONE);
                } else {
                    holder.noReplyView.setVisibility(View.VISIBLE);
                }
                
                // Like and unlike clicks go to actionListener together with the clicked view.
                holder.likeView.setOnClickListener(new LikeClickListener(this));
                holder.unlikeView.setOnClickListener(new UnlikeClickListener(this));
            }
            break;
        case 1:
            ReplyHolder replyHolder = null;
            if (convertView == null) {
                replyHolder = new ReplyHolder();
                convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_suggest_reply"), null);
                replyHolder.avatar = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_head");
                replyHolder.creatorNameView = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_detail_creator_name");
                replyHolder.floorView = (TextView) MR.getViewByIdName(context, convertView, "gsd_floor_num");
                replyHolder.timeView = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_topic_time");
                replyHolder.contentView = (TextView) MR.getViewByIdName(context, convertView, "gsd_topic_content");
                
                convertView.setTag(replyHolder);
            } else {
                replyHolder = (ReplyHolder) convertView.getTag();
            }
            SuggestReply reply = (SuggestReply) getItem(position);
            replyHolder.avatar.setHeadAndPendant(reply.avatarUrl, reply.pendantUrl, true, 5, true);
            replyHolder.creatorNameView.setText(reply.nickname);
            // The floor label is the row position followed by a named suffix string; the header is
            // position 0, so the first reply shows floor 1.
            replyHolder.floorView.setText(position + MR.getStringByName(context, "gsd_bbs_reply_floor"));
            replyHolder.timeView.setText(reply.time);
            replyHolder.contentView.setText(reply.content);
            
            // The listener captures this reply, so a click tags the avatar view with that reply's
            // uid.
            replyHolder.avatar.setOnClickListener(new ReplyAvatarClickListener(this, reply));
            break;
        }
        
        
        return convertView;
    }
    
    
    /**
     * Besides the list itself, the like-head adapter is told to refresh, so the like heads are
     * redrawn along with the page.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (likeAdapter != null) {
            likeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Cached child views of the header row.
     */
    final class SuggestHolder {
        HeadImageView avatar;
        TextView creatorNameView;
        TextView timeView;
        TextView titleView;
        TextView detailView;
        View acceptImage;
        LinearLayout imageContainer;
        HorizontalListView likeList;
        View likeArrow;
        View likeHeaderLayout;
        TextView likeView;
        TextView unlikeView;
        TextView likeCountView;
        TextView replyCountView;
        
        View noPraiseView;
        View noReplyView;
    }
    
    /**
     * Cached child views of one reply row.
     */
    final class ReplyHolder {
        HeadImageView avatar;
        TextView creatorNameView;
        TextView floorView;
        TextView timeView;
        TextView contentView;
    }
    
    /**
     * Callbacks for the header's like and unlike views; each receives the clicked view.
     */
    public interface OnSuggestActionListener {
        public void onLike(View v);
        public void onUnlike(View v);
    }
}
