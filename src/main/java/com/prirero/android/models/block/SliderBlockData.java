package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

import java.util.List;

/**
 * A slider (or banner) block's data: the data source of its page blocks and how the pages move.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderBlockData extends BlockData<SliderContent, List<Action>> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("ds")
    private DataSource dataSource;

    @JsonProperty("slider_config")
    private SliderConfig sliderConfig;

    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public DataSource getDataSource() { return dataSource; }

    public SliderConfig getSliderConfig() { return sliderConfig; }

    /** The loader of the page blocks' data source; null without one. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource);
        }
        return sourceLoader;
    }
}
