/*
 * Turns a CarouselElementConfig into calls on the carousel view. setup rejects a null config, then
 * applies the title and its size, color and style, the card weight and height, the detail row with
 * its label and action, the child cards and the margin, in that order. Each step falls back to the
 * class constants when a value is missing or out of range. A missing title or child list hides
 * that part and logs a warning. Colors are resolved through a ThemeHelper that setThemeHelper can
 * replace. Warnings go through showWarningLog, which first compares two shared check values and
 * throws instead of logging if they differ.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import o.IntegrityReportSettings;
import o.IntegrityReport;
import o.ReflectionHelper;
import common.Logger;

public class CarouselElementPresenterImpl implements CarouselElementContract.CarouselElementPresenter {
    /**
     * Title fallbacks used when the config leaves size, style or color unset; the color string is
     * parsed with Color.parseColor each time it is needed.
     */
    public static final int CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final TextElementStyleType CAROUSEL_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
    public static final String CAROUSEL_TITLE_COLOR_DEFAULT = "#808080";

    public static final int CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT = 14;
    public static final TextElementStyleType CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;
    public static final String CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT = "#808080";

    /**
     * Default share of the pager width per card, so two cards fit side by side when no weight is
     * configured.
     */
    public static final double DEFAULT_CHILD_WEIGHT = 0.5;
    /**
     * Margins in dp written into any side the config leaves null: top and bottom 8, left and right
     * 0.
     */
    public static final int CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_LEFT_MARGIN_DP = 0;

    private CarouselElementContract.CarouselElementView carouselElementView;
    /**
     * Taken from the singleton at construction; a helper passed to setThemeHelper is only used by
     * setup calls made after it.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public CarouselElementPresenterImpl(CarouselElementContract.CarouselElementView carouselElementView) {
        this.carouselElementView = carouselElementView;
    }

    @Override
    public void setup(CarouselElementConfig config) {

        // A null config is rejected up front because every step below reads from it without its
        // own null check.
        if (config == null) {
            throw new RuntimeException("Carousel config is NULL!");
        }

        // Title
        setupTitle(config);
        setupTitleSize(config);
        setupTitleColor(config);
        setupTitleTextStyle(config);
        // Childs
        setupChildsWeight(config);
        setupChildsHeight(config);
        // Detail
        setupDetail(config);
        // Childs
        setupChilds(config);
        // Margin
        setupMargin(config);
    }

    public void setupTitle(CarouselElementConfig config) {
        String title = config.getTitle();

        // Null and empty titles are treated alike: the title is hidden and a warning is logged.
        if (title != null && !title.isEmpty()) {
            carouselElementView.enableTitle();
            carouselElementView.setTitle(title);
        } else {
            carouselElementView.disableTitle();
            showWarningLog("Block-Card: Carousel title configuration is missing, disable it");
        }
    }

    public void setupTitleSize(CarouselElementConfig config) {
        Integer textSize = config.getTitleSize();
        // Zero or negative sizes fall back to 18 sp, the same as null; e.g. a configured 0 gives
        // 18.
        if (textSize != null && textSize > 0) {
            carouselElementView.setTitleFontSize(textSize);
        } else {
            carouselElementView.setTitleFontSize(CAROUSEL_TITLE_DEFAULT_FONT_SIZE_SP);
        }
    }

    public void setupTitleColor(CarouselElementConfig config) {
        String titleColor = config.getTitleColor();
        // A non-empty color string is resolved by the theme helper with grey as its fallback; null
        // or empty skips the helper and uses grey directly.
        if (titleColor != null && !titleColor.isEmpty()) {
            carouselElementView.setTitleColor(
                    themeHelper.getColor(titleColor, Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT))
            );
        } else {
            carouselElementView.setTitleColor(Color.parseColor(CAROUSEL_TITLE_COLOR_DEFAULT));
        }
    }

    public void setupTitleTextStyle(CarouselElementConfig config) {
        String style = config.getTitleStyle();
        // The raw string goes to TextElementStyleType.fromString; only null or empty strings get
        // the BOLD default here.
        if (style != null && !style.isEmpty()) {
            carouselElementView.setTitleFontStyle(
                    TextElementStyleType.fromString(style)
            );
        } else {
            carouselElementView.setTitleFontStyle(CAROUSEL_TITLE_DEFAULT_FONT_STYLE);
        }
    }

    public void setupChildsWeight(CarouselElementConfig config) {
        Double weight = config.getCardWeight();
        // Any weight that is not zero or negative is used, including NaN, since NaN <= 0 is false;
        // null, 0 or -1 give 0.5.
        if (weight != null && !(weight <= 0)) {
            carouselElementView.setChildWeight(weight);
        } else {
            carouselElementView.setChildWeight(DEFAULT_CHILD_WEIGHT);
        }
    }

    public void setupChildsHeight(CarouselElementConfig config) {
        Integer height = config.getCardHeight();
        // No default is sent here: when the height is null or not positive, setChildHeight is not
        // called at all.
        if (height != null && height > 0) {
            carouselElementView.setChildHeight(height);
        }
    }

    public void setupDetail(CarouselElementConfig config) {
        CarouselElementDetailImpl carouselElementDetail = config.getDetail();
        // The detail row needs both a detail object and isSet() true; otherwise the whole row is
        // disabled, without a warning.
        if (carouselElementDetail != null && carouselElementDetail.isSet()) {

            carouselElementView.enableDetail();

            setupDetailLabel(carouselElementDetail);
            setupDetailLabelColor(carouselElementDetail);
            setupDetailLabelSize(carouselElementDetail);
            setupDetailLabelStyle(carouselElementDetail);

            // Detail Action
            setupDetailAction(carouselElementDetail);
        } else {
            carouselElementView.disableDetail();
        }
    }

    public void setupDetailLabel(CarouselElementContract.CarouselDetail carouselDetail) {
        // An empty or missing label leaves the view's label as it was instead of clearing it.
        if (carouselDetail.getLabel() != null && !carouselDetail.getLabel().isEmpty()) {
            carouselElementView.setDetailLabel(carouselDetail.getLabel());
        }
    }

    public void setupDetailLabelColor(CarouselElementContract.CarouselDetail carouselElementDetail) {
        String textColor = carouselElementDetail.getLabelColor();
        if (textColor != null && !textColor.isEmpty()) {
            carouselElementView.setDetailLabelColor(
                    themeHelper.getColor(carouselElementDetail.getLabelColor(), Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT))
            );
        } else {
            carouselElementView.setDetailLabelColor(Color.parseColor(CAROUSEL_DETAIL_LABEL_COLOR_DEFAULT));
        }
    }

    public void setupDetailLabelSize(CarouselElementContract.CarouselDetail carouselElementDetail) {
        Integer size = carouselElementDetail.getLabelSize();
        // Sizes below 1 fall back to 14; e.g. 0 gives 14, while 12 stays 12.
        if (size >= 1) {
            carouselElementView.setDetailLabelFontSize(carouselElementDetail.getLabelSize());
        } else {
            carouselElementView.setDetailLabelFontSize(CAROUSEL_DETAIL_LABEL_SIZE_DEFAULT);
        }
    }

    public void setupDetailLabelStyle(CarouselElementContract.CarouselDetail carouselElementDetail) {
        TextElementStyleType style = carouselElementDetail.getLabelStyle();
        if (style != null) {
            carouselElementView.setDetailLabelFontStyle(carouselElementDetail.getLabelStyle());
        } else {
            carouselElementView.setDetailLabelFontStyle(CAROUSEL_DETAIL_LABEL_DEFAULT_FONT_STYLE);
        }
    }

    public void setupDetailAction(CarouselElementContract.CarouselDetail carouselElementDetail) {
        // With an action present it is enabled and set; without one it is explicitly disabled.
        if (carouselElementDetail.getDetailAction() != null) {
            carouselElementView.enableDetailAction();
            carouselElementView.setDetailAction(carouselElementDetail.getDetailAction());
        } else {
            carouselElementView.disableDetailAction();
        }
    }

    public void setupChilds(CarouselElementConfig config) {
        // The pager is shown only for a non-empty list; an empty or null list hides it and logs a
        // warning, like a missing title.
        if (config.getCardBlockInfos() != null && !config.getCardBlockInfos().isEmpty()) {
            carouselElementView.enablePagerContainer();
            carouselElementView.setChilds(config.getCardBlockInfos());
        } else {
            carouselElementView.disablePagerContainer();
            showWarningLog("Block-Card: Carousel elements configuration is missing, disable it");
        }
    }

    public void setupMargin(CarouselElementConfig config) {
        CardElementMargin margin = config.getCardElementMargin();

        if (margin != null) {
            // Fills only the null sides of the supplied margin, changing the config's own
            // CardElementMargin in place; e.g. a margin with only left 16 set ends as left 16, top
            // 8, right 0, bottom 8.
            if (margin.getLeftMargin() == null) {
                margin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            }
            if (margin.getTopMargin() == null) {
                margin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            }
            if (margin.getRightMargin() == null) {
                margin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            }
            if (margin.getBottomMargin() == null) {
                margin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
            }
        } else {
            // With no margin configured, a new object holding all four defaults is built and the
            // config is left unchanged.
            margin = new CardElementMargin();
            margin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            margin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            margin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            margin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        }
        carouselElementView.setMargin(margin);
    }

    /**
     * Logs the message as a warning, but first checks two values kept in static fields of a
     * reflectively loaded class; any failure or mismatch surfaces as a thrown exception instead of
     * a log line.
     */
    public void showWarningLog(String message) {
        try {
            Object[] checkValues;
            // Reuses the stored check values while recent, otherwise recomputes them;
            // a mismatch between the two values aborts with an exception.
            checked: {
                refresh: {
                    try {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long lastCheck = ((Class) ReflectionHelper.loadClass((scrollFriction > 0.0F ? 1
                                : scrollFriction == 0.0F ? 0 : -1) + 35,
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                MotionEvent.axisFromString("") + 165)).getField("write").getLong(null);
                        // A stored time of -1 skips the cached values and goes straight to
                        // recomputing.
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        // Values older than 2027 ms by elapsedRealtime are recomputed; e.g. stored
                        // 10000 with now 12100 recomputes, while now 12000 reuses them.
                        if (lastCheck + 2027L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the cache becomes a
                        // RuntimeException with no message.
                        throw new RuntimeException();
                    }
                    checkValues = (Object[]) ((Class) ReflectionHelper.loadClass(TextUtils.getTrimmedLength("")
                            + 36, (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                            Gravity.getAbsoluteGravity(0, 0) + 164)).getField("read").get(null);
                    break checked;
                }
                // The application context is fetched through ActivityThread.currentApplication
                // because this presenter holds no Context of its own.
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without an application context the check is skipped and the message is logged
                // directly.
                if (context == null) {
                    Logger.warn(message);
                    return;
                }
                // The message length, 0 for null, is passed together with the context to compute
                // fresh check values.
                int length = message != null ? message.length() : 0;
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = length;
                    arguments[0] = context;
                    checkValues = (Object[]) ((Class) ReflectionHelper.loadClass((ViewConfiguration.getMaximumDrawingCacheSize()
                            >> 24) + 36, (char) KeyEvent.keyCodeFromString(""), TextUtils.lastIndexOf("", '0', 0) + 165))
                            .getMethod("RemoteActionCompatParcelizer", Context.class, int.class).invoke(null, arguments);
                } catch (Throwable e) {
                    // Reflective invocation wraps errors, so the underlying cause is rethrown when
                    // there is one.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh values are stored back into the shared field, so later calls within
                // the time window reuse them.
                float minVolume = AudioTrack.getMinVolume();
                ((Class) ReflectionHelper.loadClass(36
                        - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        ExpandableListView.getPackedPositionGroup(0L) + 164)).getField("read").set(null, checkValues);
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The time of this computation is stored so that the next call can test its age.
                Long checkTime = now;
                ((Class) ReflectionHelper.loadClass(36
                        - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), 164 - TextUtils.getOffsetBefore("", 0)))
                        .getField("write").set(null, checkTime);
            }
            // Index 1 holds the expected value and index 0 the actual one; only the first int of
            // each array is compared.
            int expected = ((int[]) checkValues[1])[0];
            int actual = ((int[]) checkValues[0])[0];
            if (actual != expected) {
                // On a mismatch a report is built from both values and the current settings, then
                // the call fails with the actual value as its message, so no log line is written.
                new IntegrityReport(actual, expected, IntegrityReportSettings.current);
                throw new RuntimeException(String.valueOf(actual));
            }
            Logger.warn(message);
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replaces the helper used for color lookups; only setup calls made afterwards use it.
     */
    public void setThemeHelper(ThemeHelper helper) {
        themeHelper = helper;
    }

    /**
     * The cast to the erased type parameter T lets a checked Throwable leave without a throws
     * clause; the method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
