/*
 * Binds session rows in a list. createViewHolder looks up each optional child view once, and
 * bindContent fills texts and visibility from a Session2RowInfo and moves the tag depending on
 * whether hours are present. applyTheme rewrites placeholder entries in the view style with the
 * row's colors before theming each view. Every view access is null-checked, so layouts lacking
 * some of these ids still bind.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

/**
 * {@link RowViewBinder} for Session 2 rows
 */
public final class Session2ViewBinder extends TitledRowViewBinder {

    /**
     * Holds the views found once per row view so later binds skip the lookups; any field stays
     * null when the layout lacks that id.
     */
    public static final class ViewHolder extends TitledRowViewBinder.TitledRowHolder {
        public TextView start;
        public TextView end;
        public TextView tag;
        public LinearLayout layoutHours;
        public View sideBar;
        public ImageView checkmark;
        public ImageView expander;
        public TextView number;
        public View separator;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RowViewBinder.RowHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        // findViewById returns null for ids absent from this layout, which is why bindContent and
        // applyTheme check each view before use.
        viewHolder.title = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.title);
        viewHolder.subtitle = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.subtitle);
        viewHolder.image = (ImageView) view.findViewById(com.lpl.lpleventsv2.R.id.image);
        viewHolder.badge = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.badge);
        viewHolder.start = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.start);
        viewHolder.end = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.end);
        viewHolder.tag = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.tag);
        viewHolder.layoutHours = (LinearLayout) view.findViewById(com.lpl.lpleventsv2.R.id.layout_hours);
        viewHolder.checkmark = (ImageView) view.findViewById(com.lpl.lpleventsv2.R.id.checkmark);
        viewHolder.expander = (ImageView) view.findViewById(com.lpl.lpleventsv2.R.id.expander);
        viewHolder.number = (TextView) view.findViewById(com.lpl.lpleventsv2.R.id.number);
        viewHolder.separator = view.findViewById(com.lpl.lpleventsv2.R.id.separator);
        viewHolder.sideBar = view.findViewById(com.lpl.lpleventsv2.R.id.side_bar);
        return viewHolder;
    }

    @Override
    public void bindContent(RowViewBinder.RowHolder rcp, BaseRowInfo rowInfo) {
        // Both casts throw ClassCastException if this binder is given a holder or row info of
        // another type.
        ViewHolder holder = (ViewHolder) rcp;
        Session2RowInfo session2RowInfo = (Session2RowInfo) rowInfo;

        super.bindContent(holder, session2RowInfo);

        String startTime = session2RowInfo.start;
        String endTime = session2RowInfo.end;
        String hours = session2RowInfo.hours;
        String tagContents = session2RowInfo.tag;
        String checkmarkContents = session2RowInfo.checkmark;

        // A single-line title leaves room for a second subtitle line
        if (holder.title != null && holder.subtitle != null && holder.title.getLineCount() == 1) {
            // Any other count, including 0 when the title has not been laid out yet, caps the
            // subtitle at one line.
            holder.subtitle.setMaxLines(2);
        } else if (holder.subtitle != null) {
            holder.subtitle.setMaxLines(1);
        }
        if (holder.start != null) {
            // Each view is shown when its text is present and hidden otherwise, including on a
            // recycled row.
            if (!TextUtils.isEmpty(startTime)) {
                holder.start.setText(startTime);
                holder.start.setVisibility(View.VISIBLE);
            } else {
                holder.start.setVisibility(View.GONE);
            }
        }
        if (holder.end != null) {
            if (!TextUtils.isEmpty(endTime)) {
                holder.end.setText(endTime);
                holder.end.setVisibility(View.VISIBLE);
            } else {
                holder.end.setVisibility(View.GONE);
            }
        }
        if (holder.tag != null) {
            if (!TextUtils.isEmpty(tagContents)) {
                holder.tag.setText(tagContents);
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        }

        // Hiding separate hours layout
        if (!TextUtils.isEmpty(hours)) {
            // These changes are undone below for a later row with empty hours.
            if (holder.layoutHours != null) {
                // With hours present, the hours block is hidden and the tag moves up under the
                // title, with the subtitle placed right of the tag, so tag and subtitle share a
                // row.
                holder.layoutHours.setVisibility(View.GONE);
            }
            if (holder.tag != null) {
                RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) holder.tag.getLayoutParams();
                tagParams.addRule(RelativeLayout.BELOW, com.lpl.lpleventsv2.R.id.title);
                holder.tag.setLayoutParams(tagParams);

                if (holder.subtitle != null) {
                    RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) holder.subtitle.getLayoutParams();
                    subtitleParams.addRule(RelativeLayout.RIGHT_OF, com.lpl.lpleventsv2.R.id.tag);
                    holder.subtitle.setLayoutParams(subtitleParams);
                }
            }
        } else {
            if (holder.layoutHours != null) {
                holder.layoutHours.setVisibility(View.VISIBLE);
            }
            if (holder.tag != null) {
                RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) holder.tag.getLayoutParams();
                // With no hours the tag goes back under the subtitle; addRule with anchor 0 clears
                // the RIGHT_OF rule the other branch may have added on a recycled view.
                tagParams.addRule(RelativeLayout.BELOW, com.lpl.lpleventsv2.R.id.subtitle);
                holder.tag.setLayoutParams(tagParams);

                if (holder.subtitle != null) {
                    RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) holder.subtitle.getLayoutParams();
                    subtitleParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    holder.subtitle.setLayoutParams(subtitleParams);
                }
            }
        }

        // Any non-empty checkmark string shows the checkmark; its value is not otherwise used.
        if (!TextUtils.isEmpty(checkmarkContents)) {
            if (holder.checkmark != null) {
                holder.checkmark.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.checkmark != null) {
                holder.checkmark.setVisibility(View.GONE);
            }
        }

        // The expander is shown on every bound row that has one.
        if (holder.expander != null) {
            holder.expander.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyTheme(RowViewBinder.RowHolder rcp, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) rcp;
        Session2RowInfo session2RowInfo = (Session2RowInfo) rowInfo;

        // The superclass is themed first; the steps below then adjust the style node and theme
        // this row's extra views.
        super.applyTheme(holder, session2RowInfo);

        // put and remove below change this node in place before any view is themed from it.
        JsonNode vs = getViewStyle();

        //change imageView background color when a tag color was defined
        String backgroundColor = vs.path("image_view").path("background_color").asText();
        // path and asText give an empty string when the entry is missing, so nothing changes then.
        // If the style holds a placeholder such as {tag_color} and the row has a tag color like
        // #FF0000, that color replaces it; with no tag color, any value still containing a brace
        // is removed.
        if (!TextUtils.isEmpty(session2RowInfo.tagColor) && backgroundColor.contains("tag_color")) {
            ((ObjectNode) vs.get("image_view")).put("background_color", session2RowInfo.tagColor);
        } else if (backgroundColor.contains("{")) {
            ((ObjectNode) vs.get("image_view")).remove("background_color");
        }

        String fontColor = vs.path("tag").path("font_color").asText();
        // Same substitution for the tag's font color: the row's tagFontColor fills a
        // tag_font_color placeholder, and an unfilled placeholder is removed.
        if (!TextUtils.isEmpty(session2RowInfo.tagFontColor) && fontColor.contains("tag_font_color")) {
            ((ObjectNode) vs.get("tag")).put("font_color", session2RowInfo.tagFontColor);
        } else if (fontColor.contains("{")) {
            ((ObjectNode) vs.get("tag")).remove("font_color");
        }

        String hiddenText = vs.path("datetime").path("_secondary").path("hidden").asText();
        // Unlike the colors, any non-null endDateHidden is used, even an empty string. The removal
        // branch checks that datetime and _secondary exist because get, unlike path, returns null
        // for a missing entry.
        if (session2RowInfo.endDateHidden != null && hiddenText.contains("end_date_hidden")) {
            ((ObjectNode) vs.get("datetime").get("_secondary")).put("hidden", session2RowInfo.endDateHidden);
        } else if (hiddenText.contains("{") && vs.get("datetime") != null && vs.get("datetime").get("_secondary") != null) {
            ((ObjectNode) vs.get("datetime").get("_secondary")).remove("hidden");
        }

        if (holder.start != null) {
            // The start time uses the datetime style itself, while the end time below uses its
            // secondary sub-style.
            Themer.themeTextView("datetime", holder.start, vs, null);
        }
        if (holder.end != null) {
            try {
                // If the style has no datetime entry, get returns null and the call throws; that
                // and any other exception from theming is reported instead of escaping.
                JsonNode secondaryNode = vs.get("datetime").path(Themer.SpecificThemeSelector.Secondary.key);
                Themer.themeTextView("datetime", holder.end, secondaryNode, null);
            } catch (Exception e) {
                ErrorReporter.report(logTag, "unable to apply secondary on datetime");
            }
        }
        if (holder.tag != null) {
            Themer.themeTextView("tag", holder.tag, vs, null);
        }
        if (holder.sideBar != null) {
            // The side bar takes the image_view background, so a substituted tag color shows
            // there.
            Themer.themeBackground("image_view", holder.sideBar, vs, null);
        }
        if (holder.checkmark != null) {
            Themer.themeImageView(holder.checkmark, getViewStyle());
        }
        if (holder.number != null) {
            // The number view reuses the tag text style.
            Themer.themeTextView("tag", holder.number, vs, null);
        }
        if (holder.expander != null) {
            // The expander icon is themed with the title style.
            Themer.themeIcon("title", holder.expander, vs);
        }
        if (holder.separator != null) {
            Themer.themeSeparator(holder.separator, vs);
        }
    }
}
