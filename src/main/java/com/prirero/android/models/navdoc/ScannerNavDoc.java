package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The QR scanner screen: "Scan" and "My code" tabs, the scripts run on a scan and on dismiss.
 */
public class ScannerNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /** Text of the user's own QR code; none hides the "My code" tab. */
    @JsonProperty("qr")
    private String qr;

    @JsonProperty("qr_image_url")
    private String qrImageUrl;

    @JsonProperty("qr_code_first")
    private boolean qrCodeFirst;

    /** A scan result to show expanded when the screen opens. */
    @JsonProperty("initial_content_to_expand")
    private Map<String, Object> initialContentToExpand;

    @JsonProperty("actions")
    private Actions actions = new Actions();

    public String getQr() { return qr; }

    public String getQrImageUrl() { return qrImageUrl; }

    public boolean isQrCodeFirst() { return qrCodeFirst; }

    public Map<String, Object> getInitialContentToExpand() { return initialContentToExpand; }

    public Actions getActions() { return actions; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("scan")
        private AppScriptInfo scan;

        @JsonProperty("dismiss")
        private AppScriptInfo dismiss;

        public AppScriptInfo getScan() { return scan; }

        public AppScriptInfo getDismiss() { return dismiss; }
    }
}
