/*
 * Shows one card per guide, with a title, button text and thumbnail, and sends each card's button
 * either to a browser or into that guide's step pages. onBindViewHolder stores the link and the
 * position on the holder. The click handler set in the constructor reads them when clicked, so a
 * recycled holder acts on whatever was bound last. A non-blank link opens an ACTION_VIEW intent;
 * otherwise a FragmentContent, given the position as CONTENTSHOW, replaces the main container.
 */
package com.gui.tysla;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gui.tysla.ads.AdsFactory;
import com.gui.tysla.ads.Constant;

import java.util.List;

public class AdapterRecyclerViewCardItem extends RecyclerView.Adapter<AdapterRecyclerViewCardItem.MyViewHolder> {

    private List<Item> itemList;
    /**
     * Static, so every holder uses the context passed to the most recently constructed adapter;
     * the click handler casts it to FragmentActivity.
     */
    public static Context mContext;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewItemTitle;
        ImageView imageViewItemThumbnail;
        Button buttonSeeMore;
        String link;

        public MyViewHolder(final View view) {
            super(view);

            textViewItemTitle = view.findViewById(R.id.textViewTitleItem);
            imageViewItemThumbnail = view.findViewById(R.id.imageViewThumbItem);
            buttonSeeMore = view.findViewById(R.id.button_see_more_item);

            buttonSeeMore.setOnClickListener(v -> {

                // A link of only spaces counts as missing and takes the in-app branch.
                if(link !=null && !link.trim().isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    mContext.startActivity(browserIntent);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bubble_animation);
                    buttonSeeMore.startAnimation(animation);

                    Bundle args = new Bundle();
                    // The tag is the position set in onBindViewHolder, which FragmentContent uses
                    // as an index into Constant.guides.
                    args.putInt("CONTENTSHOW", (Integer) view.getTag());
                    FragmentContent fragmentContent = new FragmentContent();
                    // The transaction below is added to the back stack, so Back returns to the
                    // card list.
                    fragmentContent.setArguments(args);
                    ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.Container_FrameLayout, fragmentContent).addToBackStack(null).commit();

                    AdsFactory.rateThisApp(mContext);

                }
            });
        }
    }

    public AdapterRecyclerViewCardItem(Context mContext, List<Item> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_view_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textViewItemTitle.setText(itemList.get(position).getItemTitle());

        holder.buttonSeeMore.setText(itemList.get(position).getButtonTitle());

        // The link comes from Constant.guides, not itemList, so positions line up only because
        // FragmentAllitems builds itemList from Constant.guides in the same order.
        holder.link = Constant.guides.get(position).getLink();

        // A null image, such as one not yet downloaded, shows the guide_background drawable
        // instead.
        if((itemList.get(position).getImage())!=null){
            holder.imageViewItemThumbnail.setImageBitmap(itemList.get(position).getImage());
        } else
            holder.imageViewItemThumbnail.setImageResource(R.drawable.guide_background);

        // Tagging the root view lets the click handler recover this position without a reference
        // to the adapter.
        holder.itemView.setTag(position);
    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
