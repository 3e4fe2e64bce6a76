// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
