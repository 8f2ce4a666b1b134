/*
 * Shows a swipeable carousel of pages, each built by rendering the nav document's templates
 * against one map of page values. The constructor wires a ViewPager to PagesAdapter and a circle
 * indicator, then applies the theme. When a page is selected, selectPage hides data on every live
 * page fragment and shows it on the chosen one. PagesAdapter keeps a map from position to live
 * fragment, updated in getItem, instantiateItem and destroyItem, and selectPage reaches fragments
 * through it. Only the last page gets a tap action bound to the fragment and nav document.
 */
package o;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.viewpagerindicator.CirclePageIndicator;

import app.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarouselNavController extends BaseNavView<NavDoc, CarouselNavFragment> {
    public PagesAdapter adapter;
    private PagerHolder holder;

    public final class PagesAdapter extends FragmentPagerAdapter {
        /**
         * One map per page; getCount returns its size, so this list alone sets the number of
         * pages.
         */
        public List<Map<String, Object>> pages = new ArrayList();
        /**
         * Holds only fragments the pager currently has; destroyItem removes entries.
         */
        Map<Integer, CarouselPageFragment> fragments = new HashMap();
        CarouselNavController controller;

        public PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.controller = CarouselNavController.this;
        }

        @Override
        public final Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            Map map = this.pages.get(i);
            RenderValues renderValues = new RenderValues(map);
            bundle.putString("title", TemplateRenderer.render(this.controller.navDoc.getMustacheTemplate("title"), renderValues));
            bundle.putString("caption_top", TemplateRenderer.render(this.controller.navDoc.getMustacheTemplate("caption_top"), renderValues));
            bundle.putString("caption_golden", TemplateRenderer.render(this.controller.navDoc.getMustacheTemplate("caption_golden"), renderValues));
            bundle.putString("caption_bottom", TemplateRenderer.render(this.controller.navDoc.getMustacheTemplate("caption_bottom"), renderValues));
            bundle.putString("img", TemplateRenderer.render(this.controller.navDoc.getMustacheTemplate("img"), renderValues));
            CarouselPageFragment carouselPageFragment = new CarouselPageFragment();
            carouselPageFragment.setArguments(bundle);
            carouselPageFragment.setDirectives(ThemeHelper.getInstance().getTheme().getNav(this.controller.navDoc));
            this.fragments.put(Integer.valueOf(i), carouselPageFragment);
            return carouselPageFragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The fragment manager may hand back an existing fragment without calling getItem, so
            // recording it here keeps the map correct in that case too.
            Object obj = super.instantiateItem(viewGroup, i);
            this.fragments.put(Integer.valueOf(i), (CarouselPageFragment) obj);
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            this.fragments.remove(Integer.valueOf(i));
            super.destroyItem(viewGroup, i, obj);
        }

        @Override
        public final int getCount() {
            return this.pages.size();
        }
    }

    public final class PagerHolder extends BaseNavView.Holder {
        protected final ViewPager pager;
        protected final CirclePageIndicator indicator;

        public PagerHolder(View view) {
            super(view);
            this.pager = (ViewPager) view.findViewById(com.lpl.lpleventsv2.R.id.pager);
            view.findViewById(com.lpl.lpleventsv2.R.id.toolbar);
            view.findViewById(com.lpl.lpleventsv2.R.id.button_container);
            this.indicator = (CirclePageIndicator) view.findViewById(com.lpl.lpleventsv2.R.id.circles_indicator);
        }
    }

    public CarouselNavController(CarouselNavFragment carouselNavFragment, NavDoc navDoc, View view) {
        super(carouselNavFragment, navDoc, view);
        this.holder = new PagerHolder(view);
        this.adapter = new PagesAdapter(getFragment().getChildFragmentManager());
        // Turning off the pager's own saved state means its position is not restored by the view;
        // selectPage records the position on the fragment instead.
        this.holder.pager.setSaveEnabled(false);
        // Clipping is off here and at setClipChildren, so pages can draw into the padding and past
        // their bounds next to the margin.
        this.holder.pager.setClipToPadding(false);
        this.holder.pager.setAdapter(this.adapter);
        // This raw 15 px margin is replaced in applyTheme with 20 dp converted to pixels.
        this.holder.pager.setPageMargin(15);
        this.holder.pager.setClipChildren(false);
        this.holder.indicator.setViewPager(this.holder.pager);
        this.holder.indicator.setRadius(DeviceUtils.dpToPx(5.0f));
        // The listener is set on the indicator, which receives the pager's page events; only
        // selection is acted on.
        this.holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public final void onPageSelected(int i) {
                CarouselNavController.this.selectPage(i);
            }
        });
        // Runs last because theming uses holder.pager and holder.indicator, which must already be
        // set up.
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(this.navDoc);
        setupToolbar();
        Themer.themeView("view", getView(), nav, null);
        this.holder.pager.setPageMargin((int) DeviceUtils.dpToPx(20.0f));
        // The image sizing is given the full screen width of the host activity.
        Themer.themeSizedView("image_view", this.holder.pager, nav, DeviceUtils.getScreenWidth(getFragment().getActivity()));
        Themer.themeWidget("page_control", this.holder.indicator, nav);
    }

    /**
     * Stores the position on the fragment and moves the pager, then hides data on every tracked
     * page before showing the selected one. A failure on one fragment is reported, and the loop
     * continues.
     */
    public final void selectPage(int i) {
        getFragment().setPosition(i);
        this.holder.pager.setCurrentItem(i);
        PagesAdapter pagesAdapter = (PagesAdapter) this.holder.pager.getAdapter();
        for (Map.Entry value : pagesAdapter.fragments.entrySet()) {
            try {
                ((CarouselPageFragment) value.getValue()).hideData();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        // The selected page may not be instantiated yet and so missing from the map; then nothing
        // is shown.
        if (!(pagesAdapter.fragments == null || pagesAdapter.fragments.get(Integer.valueOf(i)) == null)) {
            pagesAdapter.fragments.get(Integer.valueOf(i)).showData();
            // With 4 pages, selecting index 3 gives 3 + 1 == 4, so only the last page gets the tap
            // action.
            if (i + 1 == pagesAdapter.controller.adapter.getCount()) {
                pagesAdapter.fragments.get(Integer.valueOf(i)).addOnTapAction(pagesAdapter.controller.getFragment(), pagesAdapter.controller.navDoc);
            }
        }
    }

    @Override
    public final BaseNavView.Holder getHolder() {
        return this.holder;
    }
}
