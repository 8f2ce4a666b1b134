package com.prirero.android.models.block;

import java.util.List;

/**
 * A block laid out in the rows its "ui" height gives, whose actions are a list of app scripts run
 * on a tap (text, image, list, list row, slider and banner blocks).
 */
public abstract class FixedSizeBlockInfo<C extends BlockContent> extends BlockInfo<C, List<Action>> {

    private static final long serialVersionUID = 1L;
}
