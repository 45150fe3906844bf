package com.mivorio.dev375438.app353736;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One grid cell per image URL, in list order. A tap runs SecongPage's interstitial counter, then
 * opens WallpaerPagerActivity at the tapped position over the whole list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    SecongPage secongPage;
    ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist) {
        // The caller's list is kept, not copied, as in PagerAdapter.
        this.secongPage = secongPage;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(secongPage).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(secongPage)
                .load(imgArrylist.get(position))
                .placeholder(R.drawable.loading) // Placeholder image while loading
                .into(holder.gridImage);

        // position is captured for as long as this cell stays bound to it.
        holder.itemView.setOnClickListener(v -> {
            secongPage.showInterstitial();
            // WallpaerPagerActivity reads these two extras by the same names.
            Intent intent = new Intent(secongPage, WallpaerPagerActivity.class);
            intent.putExtra("pos", position);
            intent.putStringArrayListExtra("list", imgArrylist);
            secongPage.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gridImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            gridImage = itemView.findViewById(R.id.gridImage);
        }
    }
}
