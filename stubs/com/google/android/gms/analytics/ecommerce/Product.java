// Stand-in for Google Analytics v4 ecommerce.Product: a product's hit parameters.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> mParams = new HashMap<String, String>();

    public Product setId(String id) {
        mParams.put("id", id);
        return this;
    }

    public Product setPrice(double price) {
        mParams.put("pr", Double.toString(price));
        return this;
    }

    /**
     * The parameters, named without the product's index prefix.
     */
    public Map<String, String> build() {
        return new HashMap<String, String>(mParams);
    }
}
