// Stand-in for the ad SDK, which is not served here.
package f2;

/** A reward item. */
public class a_2 {
    private final int amount;
    private final String type;

    public a_2(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public String a() {
        return type;
    }

    public int b() {
        return amount;
    }
}
