/*
 * Turns a list of PlatformBean entries into grid buttons. Each button shows its entry's name, with
 * the entry's icon drawn above the text. Tapping a button asks the ShareManager given at
 * construction to share to that entry's platform. The list is kept by reference, so the item count
 * and the bound data follow whatever the caller's list holds when the grid lays out.
 */
package com.obdara.app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.modes.PlatformBean;
import com.oblarel.NewCloudApp.jiuwei244602.R;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    Context context;
    List<PlatformBean> platforms;

    ShareManager manager;

    public PlatformAdapter(Context context, List<PlatformBean> platforms, ShareManager manager) {
        this.context = context;
        this.platforms = platforms;
        this.manager = manager;
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        holder.button.setText(platforms.get(position).getPlatformName());
        Drawable drawable = ContextCompat.getDrawable(context, platforms.get(position).getPlatformIcon());
        // The drawable goes in the top slot of the left, top, right, bottom order, which puts the
        // icon above the label with its own intrinsic size.
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at click time using the position captured when the
                // row was bound.
                manager.shareTo(platforms.get(position).getPlatform());
            }
        });
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds each item view itself; passing the
        // parent still lets the layout's own params apply.
        return new PlatformViewHolder(LayoutInflater.from(context).inflate(R.layout.share_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    public static class PlatformViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.mBtn);
        }
    }
}
