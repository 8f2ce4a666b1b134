/*
 * Builds a LevelSpan from the theme and the Integer stored under CoreProps.read. If that prop is
 * absent, it throws a NullPointerException carrying the prop's name.
 */
package o;

import io.noties.markwon.core.CoreProps;

public final class VitalInfoReader implements SpanProvider {
    @Override
    public final Object createSpan(RenderConfiguration configuration, RenderProps props) {
        RenderTheme theme = configuration.theme;
        RenderProp prop = CoreProps.read;
        Object value = props.get(prop);
        if (value != null) {
            return new LevelSpan(theme, ((Integer) value).intValue());
        }
        throw new NullPointerException(prop.name);
    }
}
