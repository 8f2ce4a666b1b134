/*
 * A slider block info whose creator is a BannerBlockCreator, built directly by
 * getBlockCreatorInner without the checksum comparison that SliderBlockInfo runs first.
 */
package com.prirero.android.models.block;

public class BannerBlockInfo extends SliderBlockInfo {

    private static final long serialVersionUID = -3513931311322026091L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        return createSliderBlockCreator();
    }

    @Override
    protected SliderBlockCreator createSliderBlockCreator() {
        return new BannerBlockCreator();
    }
}
