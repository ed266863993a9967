/*
 * Async response listing products with status 1, or a bare status with no list.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Product;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetAvailableProductResponse extends BaseAsyncResponse {
    /**
     * The null initializer runs after super(...) and before each constructor body, so the
     * list-taking constructor still overwrites it.
     */
    private List<Product> responseProductList = null;

    GetAvailableProductResponse() {
    }

    public GetAvailableProductResponse(int status) {
        super(status);
    }

    public GetAvailableProductResponse(@NotNull List<Product> productList) {
        super(1);
        this.responseProductList = productList;
    }

    public List<Product> getResponseProductList() {
        return responseProductList;
    }
}
