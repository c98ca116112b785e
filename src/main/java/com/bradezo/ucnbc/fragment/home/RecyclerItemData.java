/*
 * Plain holder for one tile: an image resource and two lines of text, set through setters by the
 * fragment and read by RecyclerAdapter when binding.
 */
package com.bradezo.ucnbc.fragment.home;

public class RecyclerItemData {

    /**
     * Holds the drawable resource id later passed to setImageResource.
     */
    int imageView;
    String textView_Line1,textView_Line2;

    public int getImageView() {
        return imageView;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

    public String getTextView_Line1() {
        return textView_Line1;
    }

    public void setTextView_Line1(String textView_Line1) {
        this.textView_Line1 = textView_Line1;
    }

    public String getTextView_Line2() {
        return textView_Line2;
    }

    public void setTextView_Line2(String textView_Line2) {
        this.textView_Line2 = textView_Line2;
    }

    public RecyclerItemData() {
    }
}
