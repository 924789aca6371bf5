/*
 * Draws one page indicator per step and colours only the one at currentNumber with
 * currentPageColor; the others keep the layout's own background.
 */
package com.gui.tysla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterRecyclerViewNumbers extends RecyclerView.Adapter<AdapterRecyclerViewNumbers.MyViewHolder> {

    private int number;
    private int currentNumber;
    /**
     * Static, so it holds the context of the latest instance created.
     */
    public static Context mContext;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View imageViewNumberItem;

        public MyViewHolder(View view) {
            super(view);

            imageViewNumberItem = view.findViewById(R.id.imageViewNumberItem);

        }
    }

    public AdapterRecyclerViewNumbers(Context mContext, int number, int currentNumber) {
        this.mContext = mContext;
        this.number = number;
        this.currentNumber = currentNumber;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_view_number_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int positionItem) {

        // Positions match step indexes, so with currentNumber 1 and three steps only the second
        // indicator is coloured.
        if(currentNumber == positionItem)
            holder.imageViewNumberItem.setBackgroundColor(mContext.getResources().getColor(R.color.currentPageColor));

    }




    @Override
    public int getItemCount() {
        // The count is the step count passed in by the caller.
        return number;
    }
}
