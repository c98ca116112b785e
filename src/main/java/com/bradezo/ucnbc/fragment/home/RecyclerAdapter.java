/*
 * Binds RecyclerItemData entries to tile views and reports taps back by list index. The owner
 * supplies the list and an OnHolderItemClick. onCreateViewHolder inflates a tile,
 * recyclerViewHolder caches its image and two text views, and onBindViewHolder fills them and
 * attaches a click listener that forwards the bound position. The list is held by reference, so
 * the item count follows its current size.
 */
package com.bradezo.ucnbc.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.recyclerViewHolder>{

    ArrayList<RecyclerItemData> arrayList;
    LayoutInflater inflater;
    Context context;

    /**
     * Callback contract: position is the arrayList index of the tapped tile.
     */
    interface OnHolderItemClick{
        void onclick(int position);
    }
    OnHolderItemClick holderItemClick;

    public RecyclerAdapter(Context context,ArrayList<RecyclerItemData> arrayList,OnHolderItemClick holderItemClick)
    {
        this.arrayList=arrayList;
        this.context=context;
        this.holderItemClick=holderItemClick;
        // Obtained once from the given context and reused for every tile.
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public recyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item XML's root are not applied.
        View view=inflater.inflate(R.layout.recycler_item,null);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(recyclerViewHolder holder, final int position) {

        RecyclerItemData item_data=arrayList.get(position);
        holder.image_View.setImageResource(item_data.getImageView());
        holder.textView_line1.setText(item_data.getTextView_Line1());
        holder.textView_line2.setText(item_data.getTextView_Line2());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured when this holder was bound.
                holderItemClick.onclick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder{

        ImageView image_View;
        TextView textView_line1,textView_line2;

        public recyclerViewHolder(View itemView) {
            super(itemView);

            image_View=itemView.findViewById(R.id.image_view);

            textView_line1=itemView.findViewById(R.id.textView_line1);
            textView_line2=itemView.findViewById(R.id.textView_line2);

        }
    }

}
