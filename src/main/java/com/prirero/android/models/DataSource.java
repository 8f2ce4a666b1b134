package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a nav doc, block or row list gets its data: static values (Enum), an app script
 * (JavaScript) or a node URL (URL). Loaded through {@link com.prirero.android.models.ds.SourceLoader}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        Enum, JavaScript, URL
    }

    @JsonProperty("source_type")
    private Type sourceType;

    /** App-script path of a JavaScript source. */
    @JsonProperty("js_path")
    private String jsPath;

    /** Path of a URL source, appended to the node's event URL. */
    @JsonProperty("source_url")
    private String sourceUrl;

    /** HTTP method of a URL source, "GET" or "POST". */
    @JsonProperty("method")
    private String method;

    /** Template parameters; for an Enum source, the values themselves. */
    @JsonProperty("params")
    private Map<String, Object> params = new LinkedHashMap<>();

    @JsonProperty("source_headers")
    private Map<String, String> sourceHeaders;

    /** Static content of an Enum source. */
    @JsonProperty("source")
    private Object source;

    @JsonProperty("reload_triggers")
    private ReloadTriggers reloadTriggers = new ReloadTriggers();

    @JsonProperty("render_response")
    private boolean renderResponse = true;

    /** A source switched off in the nav doc (the agenda's filters) is not loaded. */
    @JsonProperty("enabled")
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public Type getSourceType() { return sourceType; }

    public void setSourceType(Type sourceType) { this.sourceType = sourceType; }

    public String getJsPath() { return jsPath; }

    public void setJsPath(String jsPath) { this.jsPath = jsPath; }

    public String getSourceUrl() { return sourceUrl; }

    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }

    public String getMethod() { return method; }

    public void setMethod(String method) { this.method = method; }

    public Map<String, Object> getParams() { return params; }

    public void setParams(Map<String, Object> params) { this.params = params; }

    public Map<String, String> getSourceHeaders() { return sourceHeaders; }

    public void setSourceHeaders(Map<String, String> sourceHeaders) { this.sourceHeaders = sourceHeaders; }

    public Object getSource() { return source; }

    public void setSource(Object source) { this.source = source; }

    public ReloadTriggers getReloadTriggers() { return reloadTriggers; }

    public void setReloadTriggers(ReloadTriggers reloadTriggers) { this.reloadTriggers = reloadTriggers; }

    public boolean shouldRenderResponse() { return renderResponse; }
}
