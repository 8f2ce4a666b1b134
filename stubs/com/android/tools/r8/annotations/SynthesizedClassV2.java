package com.android.tools.r8.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for R8's annotation on synthesized classes (the R8 tool's annotations are not served):
 * only the members the code names.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
