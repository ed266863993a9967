// Stand-in for Google Analytics v4 HitBuilders: each builder makes a hit's parameter map
// (Measurement Protocol names) for Tracker.send.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder seeds its map with the hit type under "&t" and adds parameters to it, products as
 * "&pr"+N and impressions as "&il"+list+"pi"+index; build() returns a copy.
 */
public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mParams = new HashMap<String, String>();
        private int mProductCount = 0;

        HitBuilder(String hitType) {
            mParams.put("&t", hitType);
        }

        /**
         * Protected here, whereas set is public in Google Analytics v4, so other code cannot add
         * arbitrary parameters.
         */
        protected T set(String key, String value) {
            mParams.put(key, value);
            return self();
        }

        private T putAll(String prefix, Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                mParams.put(prefix + param.getKey(), param.getValue());
            }
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T addProduct(Product product) {
            return putAll("&pr" + (++mProductCount), product.build());
        }

        /**
         * Impression lists are numbered in order of first use, their products from 1 in each.
         */
        public T addImpression(Product product, String impressionList) {
            int list = 1;
            while (mParams.containsKey("&il" + list + "nm") && !impressionList.equals(mParams.get("&il" + list + "nm"))) {
                list++;
            }
            set("&il" + list + "nm", impressionList);
            int index = 1;
            while (mParams.containsKey("&il" + list + "pi" + index + "id")) {
                index++;
            }
            return putAll("&il" + list + "pi" + index, product.build());
        }

        public T setProductAction(ProductAction action) {
            return putAll("", action.build());
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            super("screenview");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        /**
         * Unlike the library's EventBuilder, this one has no constructor that takes category and
         * action.
         */
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            return set("&utc", category);
        }

        public TimingBuilder setValue(long value) {
            return set("&utt", Long.toString(value));
        }

        public TimingBuilder setVariable(String variable) {
            return set("&utv", variable);
        }

        public TimingBuilder setLabel(String label) {
            return set("&utl", label);
        }
    }

    public static class SocialBuilder extends HitBuilder<SocialBuilder> {
        public SocialBuilder() {
            super("social");
        }

        public SocialBuilder setNetwork(String network) {
            return set("&sn", network);
        }

        public SocialBuilder setAction(String action) {
            return set("&sa", action);
        }

        public SocialBuilder setTarget(String target) {
            return set("&st", target);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        /**
         * Unlike the library's ExceptionBuilder, this one has no setFatal.
         */
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }
    }
}
