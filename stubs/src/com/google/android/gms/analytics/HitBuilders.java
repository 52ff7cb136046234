// Stand-in for com.google.android.gms.analytics.HitBuilders: builders of the parameter map of an
// event hit ("&t"=event, "&ec"/"&ea"/"&el") or a screen view hit ("&t"=screenview), with custom
// metrics as "&cm<index>".
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();

        private void put(String key, String value) {
            params.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public T setCustomMetric(int index, float metric) {
            put("&cm" + index, Float.toString(metric));
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    /**
     * This stub lacks the library's setValue, which sets "&ev", and other hit setters such as
     * setCustomDimension.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            super.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            super.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            super.put("&el", label);
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super.put("&t", "screenview");
        }
    }
}
