/*
 * Click listener that passes the theme mode chosen at construction to its handler on each click.
 */
package app;

import android.view.View;

import com.pspdfkit.configuration.theming.ThemeMode;

public final class ThemeModeClickListener implements View.OnClickListener {

    private ThemeModeHandler binding;

    private ThemeMode selectedThemeMode;

    public ThemeModeClickListener(ThemeModeHandler handler, ThemeMode themeMode) {
        this.binding = handler;
        this.selectedThemeMode = themeMode;
    }

    @Override
    public final void onClick(View view) {
        // Applies the same stored mode on every click.
        this.binding.applyThemeMode(this.selectedThemeMode);
    }
}
