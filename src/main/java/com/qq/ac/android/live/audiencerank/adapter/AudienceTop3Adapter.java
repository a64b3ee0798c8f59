/*
 * Shows at most the first three audience members as avatars, using the list, loader, options and
 * rank icons from AudienceBaseAdapter. Ranked users get a gold border and a medal for their
 * position, and a tap on an avatar goes to the listener held by the owning Top3View.
 */
package com.qq.ac.android.live.audiencerank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.ac.android.live.R;
import com.qq.ac.android.live.audiencerank.Top3View;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;

public class AudienceTop3Adapter extends AudienceBaseAdapter<Top3ViewHolder> {

    public final Top3View top3View;


    public AudienceTop3Adapter(Top3View top3View, ImageLoaderInterface imageLoader){
        super(imageLoader);
        this.top3View = top3View;
    }

    @Override
    public int getItemCount() {
        // Caps the count at three whatever the list size, e.g. 5 users show 3 and 2 users show 2.
        return Math.min(users.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull final Top3ViewHolder holder, final int position) {
        final UserUI userUI = users.get(position);
        imageLoader.displayImage(userUI.logoFullUrl, holder.headImg, displayOptions);
        if (userUI.isrank) {
            holder.headImg.setBorderColor(0xffffd700);
            Integer rankIcon = rankIcons.get(position);
            if (rankIcon != null) {
                holder.flag.setVisibility(View.VISIBLE);
                holder.flag.setBackgroundResource(rankIcon);
            }
        } else {
            // Both branches set border and flag, so a recycled holder does not keep a previous
            // user's rank styling.
            holder.headImg.setBorderColor(0);
            holder.flag.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The two false flags are passed unchanged to the Top3View's user click listener.
                top3View.getOnUserClickListener().onUserClick(users.get(position), v, false, false);
            }
        });
    }

    @NonNull
    @Override
    public Top3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audience, parent, false);
        return new Top3ViewHolder(itemView);
    }
}
