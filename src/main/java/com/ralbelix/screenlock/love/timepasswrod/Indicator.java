/*
 * Row of DotView children in which the first selectedCount dots are marked selected.
 * setPasswordLength must run first to create the dots. Other calls move the count up or down
 * within 0..length or reset it.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Indicator extends LinearLayout {

    /**
     * Count of selected dots; dots[0] through dots[selectedCount-1] are the selected ones.
     */
    private int selectedCount = 0;
    private DotView[] dots;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectNextDot() {
        // When the row is full, extra calls do nothing; a fifth call on a length of 4 changes
        // nothing.
        if(selectedCount==dots.length)
            return;
        dots[selectedCount++].setSelected(true);
    }

    public void clearSelection() {
        selectedCount=0;
        for(int i=0;i<dots.length;i++) {
            dots[i].setSelected(false);
        }
    }

    public void deselectLastDot() {
        if(selectedCount==0)
            return;
        dots[--selectedCount].setSelected(false);
    }

    public void setPasswordLength(int length) {
        removeAllViews();
        dots = new DotView[length];
        for(int i=0;i<length;i++){
            DotView dotView = new DotView(getContext());
            dotView.setBackgroundResource(R.drawable.indicator_background);
            // Sizes are in pixels: each dot is 30×30, with 20 px side margins and 10 px top and
            // bottom margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.setMargins(20,10,20,10);
            addView(dotView,params);
            dots[i]=dotView;
        }
    }
}
