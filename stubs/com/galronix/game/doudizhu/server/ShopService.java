package com.galronix.game.doudizhu.server;

import com.galronix.common.io.Encoder;
import com.galronix.game.doudizhu.client.ClientConfig;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Product;
import com.galronix.game.doudizhu.shared.model.Transaction;
import com.galronix.game.doudizhu.shared.request.async.CloseTransactionRequest;
import com.galronix.game.doudizhu.shared.request.async.ConvertItemRequest;
import com.galronix.game.doudizhu.shared.request.async.CreateTransactionRequest;
import com.galronix.game.doudizhu.shared.request.async.GetAvailableProductRequest;
import com.galronix.game.doudizhu.shared.response.async.CloseTransactionResponse;
import com.galronix.game.doudizhu.shared.response.async.ConvertItemResponse;
import com.galronix.game.doudizhu.shared.response.async.CreateTransactionResponse;
import com.galronix.game.doudizhu.shared.response.async.GetAvailableProductResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game server stand-in: the shop. Gems packs are sold by the store: CreateTransaction
 * opens a transaction whose ID the store carries as the purchase's payload, and CloseTransaction
 * gives the gems once the store's receipt names that transaction and product. Chips packs are paid
 * with gems (ConvertItem). Products are given with Product.giveItem.
 */
class ShopService {
    /** The packs ShopScreenWidget shows, and their prices: gems in US dollars, chips in gems. */
    private static final double[] GEMS = {100, 250, 500}, GEMS_USD = {0.99, 1.99, 3.99};
    private static final double[] CHIPS = {100000, 250000, 500000}, CHIPS_GEMS = {50, 115, 200};

    private final GameServer mServer;
    private final Map<String, Product> mProducts = new LinkedHashMap<>();
    private final Map<String, Transaction> mTransactions = new HashMap<>();

    ShopService(GameServer server) {
        mServer = server;
        // The gems packs carry the store's product codes, as the client config names them.
        List<String> codes = new ClientConfig().getProductCode();
        for (int i = 0; i < GEMS.length; i++) {
            add(codes.get(i), GEMS[i], Product.Type.Gems, new Product.Price(Product.Price.USD, GEMS_USD[i]));
            add("Doudizhu_" + (int) CHIPS[i] / 1000 + "k_chips", CHIPS[i], Product.Type.Chips,
                    new Product.Price(Product.Price.GEM, CHIPS_GEMS[i]));
        }
        server.on(GetAvailableProductRequest.class, this::getAvailableProduct);
        server.on(CreateTransactionRequest.class, this::createTransaction);
        server.on(CloseTransactionRequest.class, this::closeTransaction);
        server.on(ConvertItemRequest.class, this::convertItem);
    }

    private void add(String id, double value, Product.Type type, Product.Price price) {
        mProducts.put(id, new Product(id, null, null, new ArrayList<>(), value,
                Collections.singletonList(price), Product.Status.AVAILABLE, type, Product.LIVE));
    }

    /** ShopScreen asks from its constructor, before it listens: the list goes out once it is shown. */
    private BaseAsyncResponse getAvailableProduct(GetAvailableProductRequest request) {
        mServer.sendAfterShow(request.getRequestPlayerID(), new GetAvailableProductResponse(new ArrayList<>(mProducts.values())));
        return null;
    }

    /* ---------------------------------------------------------------- gems from the store */

    private BaseAsyncResponse createTransaction(CreateTransactionRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Product product = mProducts.get(request.getRequestProductID());
        if (player == null || product == null || product.getProductType() != Product.Type.Gems) {
            return new CreateTransactionResponse(request, player == null ? ERR.ERR_PLAYER_NOT_FOUND : ERR.ERR_PRODUCT_NOT_FOUND);
        }
        Transaction transaction = new Transaction(request.getRequestTransactionChannel(), player.getPlayerID(), product);
        mTransactions.put(transaction.getTransactionID(), transaction);
        player.getPlayerTransactionList().add(transaction.getTransactionID());
        return new CreateTransactionResponse(transaction.getTransactionID(), product.getProductID());
    }

    /** The store's receipt (its purchase data) must name this open transaction and its product. */
    private BaseAsyncResponse closeTransaction(CloseTransactionRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Transaction transaction = mTransactions.get(request.getRequestOwnTransactionID());
        if (player == null) {
            return new CloseTransactionResponse(request, ERR.ERR_PLAYER_NOT_FOUND);
        }
        if (transaction == null || !transaction.getTransactionPlayerID().equals(player.getPlayerID())
                || transaction.getTransactionStatus() != Transaction.Status.OPEN_TICKET) {
            return new CloseTransactionResponse(request, ERR.ERR_TRANSACTION_NOT_FOUND);
        }
        Product product = transaction.getTransactionProduct();
        Map<?, ?> receipt = Encoder.jsonDecode(request.getRequestData(), Map.class);
        if (receipt == null || !transaction.getTransactionID().equals(receipt.get("developerPayload"))
                || !product.getProductID().equals(receipt.get("productId"))) {
            transaction.markSuspicious();
            return new CloseTransactionResponse(request, ERR.ERR_VERIFY_FAILED);
        }
        transaction.confirm(product, request.getRequestSignature(), request.getRequestData());
        player = Product.giveItem(product, player);
        transaction.close();
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new CloseTransactionResponse(player.getSimplified(), transaction.getTransactionID());
    }

    /* ---------------------------------------------------------------- chips for gems */

    /** Free gems pay when they cover the price, else paid gems do; 3010 when neither does. */
    private BaseAsyncResponse convertItem(ConvertItemRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Product product = mProducts.get(request.getRequestProductID());
        if (player == null || product == null || product.getProductType() != Product.Type.Chips) {
            return new ConvertItemResponse(request, player == null ? ERR.ERR_PLAYER_NOT_FOUND : ERR.ERR_PRODUCT_NOT_FOUND);
        }
        double price = product.getProductPrice().get(0).getPriceAmount();
        Player paid = player.decreaseFreeGems(price);
        paid = paid != null ? paid : player.decreasePlayerGems(price);
        if (paid == null) {
            return new ConvertItemResponse(request, ERR.ERR_NOT_ENOUGH_GEMS);
        }
        player = Product.giveItem(product, paid);
        SocialService.updateAchievements(player);
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new ConvertItemResponse(player.getSimplified());
    }
}
