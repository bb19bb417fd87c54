/*
 * Shows the More entries in a RecyclerView. Each row has a title, a rounded image loaded through
 * BindingAdapters, and a tap that opens the entry's link in whatever app handles ACTION_VIEW for
 * it. setItems swaps the whole list, after which every row is rebound.
 */
package com.synerex.callcustomize.ui.activities.more;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.naruto.caller.screen.R;
import com.synerex.callcustomize.data.model.MoreItem;
import com.synerex.callcustomize.ui.base.BindingAdapters;

import java.util.List;

/**
 * Rows of title and image; tapping a row opens its link.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    /**
     * Null until setItems runs; getItemCount reports zero rows until then.
     */
    private List<MoreItem> items;

    public void setItems(List<MoreItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is reset on every bind, so a recycled row always opens the link of
        // the item it now shows.
        MoreItem item = items.get(position);
        holder.title.setText(item.getTitle());
        BindingAdapters.loadRoundedImage(holder.image, item.getImage());
        holder.itemView.setOnClickListener(v -> v.getContext()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()))));
    }

    /**
     * Caches the row's title and image views so that binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewTitle);
            image = itemView.findViewById(R.id.imageViewImage);
        }
    }
}
