/*
 * Supplies a ViewPager with one page per CardBlockCreator, building and theming each page's view
 * only when the pager asks for that position and removing it again on destroy. Every page gets the
 * same width share, cardWeight, and all pages share one height, cardHeight, so both setters need
 * to run before pages are instantiated to take effect.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.cardblock.CardBlockCreator;

import java.util.ArrayList;

import common.DisplayUtils;

public class CarouselElementPagerAdapter extends PagerAdapter {

    /**
     * Filled with a copy of the constructor's list, so adding to or clearing the caller's list
     * later does not change getCount.
     */
    private ArrayList<CardBlockCreator> cardBlockCreators = new ArrayList<>();

    /**
     * Fraction of the pager width each page takes, returned for every position by getPageWidth;
     * stays 0 until setCardWeight is called.
     */
    private double cardWeight;

    /**
     * Page height in dp; 0 means the container wraps its content instead.
     */
    private int cardHeight;

    public CarouselElementPagerAdapter(ArrayList<CardBlockCreator> viewHolders) {
        this.cardBlockCreators.clear();
        this.cardBlockCreators.addAll(viewHolders);
    }

    public void setCardWeight(double cardWeight) {
        this.cardWeight = cardWeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return cardBlockCreators.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        CardBlockCreator cardBlockCreator = cardBlockCreators.get(position);

        // The block view is read from the holder only after setupBlockView, and theming runs after
        // that.
        cardBlockCreator.setupBlockView();

        ViewGroup blockView = cardBlockCreator.viewHolder.getBlockView();

        cardBlockCreator.themeBlockView();

        container.addView(blockView);

        // The container's layout params are replaced on every instantiation; e.g. cardHeight 200
        // becomes DisplayUtils.dpToPx(200) pixels of height.
        if (cardHeight != 0) {
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(cardHeight)));
        } else {
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem casts the key back to a View.
        return blockView;

    }

    @Override
    public float getPageWidth(int position) {
        return (float) cardWeight;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
