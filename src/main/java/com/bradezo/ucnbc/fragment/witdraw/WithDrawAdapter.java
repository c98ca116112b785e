/*
 * Binds a list of WithdrawItemData to RecyclerView rows, each showing an image and two lines of
 * text, and reports a tapped row's position to the OnHolderItemClick given at construction. The
 * list is kept by reference, so later changes to it show only after the adapter is notified.
 */
package com.bradezo.ucnbc.fragment.witdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.R;

import java.util.ArrayList;

public class WithDrawAdapter extends RecyclerView.Adapter<WithDrawAdapter.recyclerViewHolder> {

    LayoutInflater inflater;
    Context context;
    ArrayList<WithdrawItemData> arrayList;
    OnHolderItemClick holderItemClick;

    public WithDrawAdapter(Context context, ArrayList<WithdrawItemData> arrayList, OnHolderItemClick holderItemClick) {
        this.arrayList = arrayList;
        this.context = context;
        this.holderItemClick = holderItemClick;
        // The inflater comes once from the context passed in and is reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public class recyclerViewHolder extends RecyclerView.ViewHolder{

        ImageView image_View;
        TextView textView_line1;
        TextView textView_line2;


        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            image_View = itemView.findViewById(R.id.image_view);
            textView_line1 = itemView.findViewById(R.id.textView_line1);
            textView_line2 = itemView.findViewById(R.id.textView_line2);

        }
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.recycler_item,null);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        WithdrawItemData data = arrayList.get(position);

        holder.image_View.setImageResource(data.getImageView());
        holder.textView_line1.setText(data.getTextView_Line1());
        holder.textView_line2.setText(data.getTextView_Line2());

        // The listener is replaced on each bind and captures the position the row had at that
        // bind.
        holder.itemView.setOnClickListener(view -> holderItemClick.onclick(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // Interface
    interface OnHolderItemClick{
        /**
         * Receives the bound position, which indexes the same list that the adapter displays.
         */
        void onclick(int position);

    }
}
