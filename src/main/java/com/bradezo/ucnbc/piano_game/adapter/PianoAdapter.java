/*
 * Binds a list of PianoModel rows to a RecyclerView. Each row has four tiles: the one chosen by
 * the model's field takes the model's colour and the rest are white. A tap on a tile reports the
 * row's position and the tile index, 0 to 3, through OnHolderItemClick, so the owning screen
 * decides what a tap means. The list is kept by reference, so the caller changes it directly and
 * then calls notifyDataSetChanged.
 */
package com.bradezo.ucnbc.piano_game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.piano_game.PianoModel;

import java.util.ArrayList;

public class PianoAdapter extends RecyclerView.Adapter<PianoAdapter.recyclerViewHolder> {

    ArrayList<PianoModel> arrayList;
    Context context;
    LayoutInflater inflater;
    /**
     * Receives every tile tap. The adapter itself never acts on a tap.
     */
    OnHolderItemClick holderItemClick;

    public PianoAdapter(Context context,ArrayList<PianoModel> arrayList, OnHolderItemClick holderItemClick) {

            this.arrayList=arrayList;
            this.context=context;
            this.holderItemClick=holderItemClick;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PianoAdapter.recyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root, the layout_ attributes on the XML root are not applied against the
        // parent.
        View parentView = inflater.inflate(R.layout.piano_design, null);

        // Sizes each tile so about four rows fill the list. For a measured height of 1600 px, each
        // tile is at least 400 + 30 = 430 px tall. If the parent has not been measured yet, its
        // height is 0 and the minimum height is only 30 px.
        int height=parent.getMeasuredHeight()/4;

        // Return a new holder instance
        return new recyclerViewHolder(parentView,height+30);
    }

    @Override
    public void onBindViewHolder(final PianoAdapter.recyclerViewHolder viewHolder, final int position) {

        // Get the data model based on position
        final PianoModel pianoModel = arrayList.get(position);

       // A field outside 0 to 3 matches no case, so a recycled holder keeps the colours of the row
       // it showed before.
       switch (pianoModel.getField()){

           case 0:
               viewHolder.textView_line1.setBackgroundColor(pianoModel.getColor());
               viewHolder.textView_line2.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line3.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line4.setBackgroundColor(Color.WHITE);

               break;

           case 1:
               viewHolder.textView_line1.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line2.setBackgroundColor(pianoModel.getColor());
               viewHolder.textView_line3.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line4.setBackgroundColor(Color.WHITE);

               break;

           case 2:
               viewHolder.textView_line1.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line2.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line3.setBackgroundColor(pianoModel.getColor());
               viewHolder.textView_line4.setBackgroundColor(Color.WHITE);

               break;

           case 3:
               viewHolder.textView_line1.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line2.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line3.setBackgroundColor(Color.WHITE);
               viewHolder.textView_line4.setBackgroundColor(pianoModel.getColor());

               break;

       }


       // The listener captures the position at bind time. Positions stay correct only because the
       // caller rebinds all rows with notifyDataSetChanged after each removal.
       viewHolder.textView_line1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            holderItemClick.onclick(position,0);
           }
       });

        viewHolder.textView_line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderItemClick.onclick(position,1);
            }
        });

        viewHolder.textView_line3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderItemClick.onclick(position,2);
            }
        });

        viewHolder.textView_line4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderItemClick.onclick(position,3);
            }
        });

       // This empty listener makes the row itself clickable, so taps on it outside the tiles are
       // consumed and reported nowhere.
       viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the four tiles once and gives each one the minimum height computed in
     * onCreateViewHolder.
     */
    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView textView_line1,textView_line2,textView_line3,textView_line4;


        public recyclerViewHolder(View itemView,int height) {
            super(itemView);

            textView_line1 = itemView.findViewById(R.id.textView_line1);
            textView_line2 = itemView.findViewById(R.id.textView_line2);
            textView_line3 = itemView.findViewById(R.id.textView_line3);
            textView_line4 = itemView.findViewById(R.id.textView_line4);

            textView_line1.setMinimumHeight(height);
            textView_line2.setMinimumHeight(height);
            textView_line3.setMinimumHeight(height);
            textView_line4.setMinimumHeight(height);






        }


    }

    /**
     * position is the row's index in the list, and line is the tapped tile, from 0 (first) to 3.
     */
    public interface OnHolderItemClick{
        void onclick(int position,int line);
    }
}
