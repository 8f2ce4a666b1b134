package com.prirero.android.models.block

/** A banner: a slider laid flush with the screen's sides and top (see BlockCreator.adjustViewHeight). */
class BannerBlockCreator : SliderBlockCreator()
