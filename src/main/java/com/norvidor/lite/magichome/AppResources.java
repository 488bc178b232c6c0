package com.norvidor.lite.magichome;

/**
 * Attribute sets of the legacy program's custom views, as declared in res/values/attrs_legacy.xml.
 */
public class AppResources {

    public static class InputTextViewStyleable {
        /** Index 0 is the hint text (inputHint). */
        public static final int[] InputTextView = R.styleable.InputTextView;
    }
}
