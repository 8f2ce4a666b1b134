// Stand-in for the PDF SDK's PdfConfiguration (a licensed SDK no registry serves): a builder that holds no settings.
package com.pspdfkit.configuration;

public class PdfConfiguration {

    public static class Builder {
        public PdfConfiguration build() {
            return new PdfConfiguration();
        }
    }
}
