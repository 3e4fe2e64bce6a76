// Stand-in for the ad SDK, which is not served here.
package n1;

/** Reward listener. */
public interface k_2 {
    void a(f2.a_2 rewardItem);
}
