/*
 * Describes a purchasable item: ID, description, URL, value, prices, availability status, type,
 * visibility and a list of extra rewards. giveItem applies a product to a player in two stages.
 * First it grants the main value according to the product type: gems, chips, VIP time or card
 * counters. Then it adds each bundled gem or chip reward. Each Player call returns a Player, and
 * that result feeds the next step.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Product {

    @JsonProperty("_id")
    private String productID = null;
    private String productDescription = null;

    private String productURL = null;

    /**
     * Starts empty, but the full constructor replaces it with the caller's list; giveItem loops
     * over it, so it must not be null.
     */
    private List<Reward> productRewards = new ArrayList<Reward>();

    // indicate the value of the item, for a 100gem chests, this will be 100,
    // for vip days this will be vip days
    private double productValue = 0;

    /**
     * Null until the full constructor sets it; each entry pairs a currency code with an amount.
     */
    private List<Price> productPrice = null;

    private Status productStatus = null;

    private Type productType = null;

    /**
     * Holds one of the visibility codes below, LIVE by default.
     */
    private int productVisibility = LIVE;

    public static final int HIDE = 0;
    public static final int LIVE = 1;
    public static final int STAGING = 2;
    public static final int DEPRECIATED = 3;

    Product()
    {

    }

    /**
     * Stores the reward and price lists as passed, so later changes the caller makes to those
     * lists show through the getters.
     */
    public Product(@NotNull String productID, String productDescription, String productURL, List<Reward> productReward, double productValue, List<Price> productPrice, Status productStatus, Type productType, int productVisibility)
    {
        this.productID = productID;
        this.productDescription = productDescription;
        this.productURL = productURL;
        this.productRewards = productReward;
        this.productValue = productValue;
        this.productPrice = productPrice;
        this.productStatus = productStatus;
        this.productType = productType;
        this.productVisibility = productVisibility;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductURL() {
        return productURL;
    }

    public List<Reward> getProductRewards() {
        return productRewards;
    }

    public double getProductValue() {
        return productValue;
    }

    public List<Price> getProductPrice() {
        return productPrice;
    }

    public Status getProductStatus() {
        return productStatus;
    }

    public Type getProductType() {
        return productType;
    }

    public int getProductVisibility() {
        return productVisibility;
    }

    /**
     * Type Other or a null type grants nothing in the first stage; only the reward loop applies.
     * In that loop, rewards typed other than TYPE_GEMS or TYPE_CHIPS are skipped. The caller must
     * use the returned Player, since each step may hand back a different instance.
     */
    public static Player giveItem(@NotNull Product product, @NotNull Player player)
    {
        if(product.getProductType() == Product.Type.Gems)
        {
            player = player.increasePlayerGems(product.getProductValue());
        }
        else if(product.getProductType() == Type.Chips){
            player = player.increasePlayerChips(product.getProductValue());
        }
        else if(product.getProductType() == Type.VIP)
        {
            // milliseconds per day times the number of VIP days
            player = player.playerVIPSet(86400000L * (long) product.getProductValue());
        }
        else if(product.getProductType() == Type.CARDCOUNTER)
        {
            player = player.playerIncreaseCardCounter(product.getProductValue());
        }

        // Adds bundled rewards on top of the main grant, so a gem product with a 50-gem reward
        // gives productValue + 50 gems.
        for(Reward reward : product.getProductRewards())
        {
            if(reward.getRewardType() == Reward.TYPE_GEMS)
            {
                player = player.increasePlayerGems(reward.getRewardValue());
            }
            else if(reward.getRewardType() == Reward.TYPE_CHIPS){
                player = player.increasePlayerChips(reward.getRewardValue());
            }
        }

        return player;
    }

    /**
     * Pairs a currency code with an amount; Jackson builds it through the annotated constructor,
     * since the class has no no-argument constructor.
     */
    public static class Price
    {
        /**
         * These codes are public and not final, so any code can reassign them.
         */
        public static String USD = "USD";
        public static String GEM = "GEM";

        private String priceCurrency = null;
        private double priceAmount = 0;

        public Price(@JsonProperty("priceCurrency") @NotNull String currency, @JsonProperty("priceAmount") double amount)
        {
            this.priceCurrency = currency;
            this.priceAmount = amount;
        }

        public String getPriceCurrency() {
            return priceCurrency;
        }

        public double getPriceAmount() {
            return priceAmount;
        }
    }

    public enum Status {
        AVAILABLE,
        NOTAVAILABLE,
    }

    public enum Type
    {
        Gems, //can adjust
        Chips, //can adjust
        VIP, // set by days
        CARDCOUNTER, // can adjust
        Other,
    }
}
