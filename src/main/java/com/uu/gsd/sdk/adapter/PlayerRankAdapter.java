/*
 * Shows a player ranking in list order, so a row's rank is its position plus one. Each row reuses
 * a PlayerRankHolder kept as the view tag; the first three positions show dedicated level icons
 * and hide the rank text, while later rows show a numbered label. Name, avatar with pendant and
 * sword count come from the PlayerRank at that position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PlayerRank;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.ArrayList;

public final class PlayerRankAdapter extends BaseAdapter{
    
    private Context context;
    private ArrayList players;

    public PlayerRankAdapter(Context context, ArrayList players) {
        this.context = context;
        this.players = players;
    }
    
    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this also guards the upper bound: a position at or past the end returns
        // null, and getView then leaves the row unbound.
        return players != null 
                && players.size() > position ? players.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerRankHolder holder = null;
        // Children are found by id name through MR once per inflated row and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_player_rank"), null);
            holder = new PlayerRankHolder();
            holder.levelIcon = (ImageView) MR.getViewByIdName(context, convertView, "gsd_iv_level");
            holder.levelText = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_level");
            holder.avatarView = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_iv_avatar");
            holder.nameView = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_player_name");
            holder.swordView = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_sword");
            convertView.setTag(holder);
        }  else {
            holder = (PlayerRankHolder) convertView.getTag();
        }
        
        PlayerRank rank = (PlayerRank) getItem(position);
        if (rank != null) {
            // The rank shown comes from the row position alone, not from any field of PlayerRank,
            // so the list order decides the ranking.
            switch(position) {
            case 0:
                holder.levelIcon.setImageResource(MR.getIdByDrawableName(context, "gsd_icon_active_one"));
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelText.setVisibility(View.GONE);
                break;
            case 1:
                holder.levelIcon.setImageResource(MR.getIdByDrawableName(context, "gsd_icon_active_two"));
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelText.setVisibility(View.GONE);
                break;
            case 2:
                holder.levelIcon.setImageResource(MR.getIdByDrawableName(context, "gsd_icon_active_three"));
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelIcon.setVisibility(View.VISIBLE);
                holder.levelText.setVisibility(View.GONE);
                break;
            // Positions from 3 on hide the icon and show position plus one with a dot, for example
            // position 3 shows "4."; the icon must be hidden here because a recycled top-three row
            // may still show it.
            default:
                holder.levelIcon.setVisibility(View.GONE);
                holder.levelText.setVisibility(View.VISIBLE);
                holder.levelText.setText(position+1 + ".");
                break;
            }
            holder.nameView.setText(rank.nickname);
            holder.avatarView.setHeadAndPendant(rank.avatarUrl, rank.pendantUrl, true, 6, true);
            // The sword count is turned into text with String.valueOf, since passing a bare int to
            // setText would be read as a string resource id.
            holder.swordView.setText(String.valueOf(rank.swordCount));
        }
        return convertView;
    }
    
    /**
     * Cached child views of one ranking row, stored as the row's tag.
     */
    final class PlayerRankHolder {
        ImageView levelIcon;
        TextView levelText;
        HeadImageView avatarView;
        TextView nameView;
        TextView swordView;
    }
}
