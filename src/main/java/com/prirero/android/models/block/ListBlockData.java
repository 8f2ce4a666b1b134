package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

import java.util.List;

/**
 * A list block's data: besides content and actions, the data source of its rows and the app
 * scripts its right button runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListBlockData extends BlockData<ListContent, List<Action>> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("ds")
    private DataSource dataSource;

    @JsonProperty("right_button_actions")
    private List<String> rightButtonActions;

    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public DataSource getDataSource() { return dataSource; }

    public List<String> getRightButtonActions() { return rightButtonActions; }

    /** The loader of the rows' data source; null without one. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource);
        }
        return sourceLoader;
    }
}
