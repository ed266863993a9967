/*
 * Holds client settings: a server URL list whose single entry comes from the doudizhu.server
 * system property or a built-in default, and three fixed product codes. The getters hand out the
 * lists themselves, not copies.
 */
package com.galronix.game.doudizhu.client;

import java.util.ArrayList;
import java.util.List;

public class ClientConfig {
    public List<String> url = new ArrayList<String>();
    public List<String> productCode = new ArrayList<String>();

    public ClientConfig() {
        url = new ArrayList<String>();
        url.add(System.getProperty("doudizhu.server", "http://203.0.113.10/"));
        productCode = new ArrayList<String>();
        productCode.add("Doudizhu_100_gems");
        productCode.add("Doudizhu_250_gems");
        productCode.add("Doudizhu_500_gems");
    }

    public List<String> getUrl() {
        return url;
    }

    public List<String> getProductCode() {
        return productCode;
    }
}
