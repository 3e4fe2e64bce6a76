// Stand-in for the ad SDK, which is not served here.
package n1;

/** An ad request, built by {@link a_2}. */
public class d_2 {
    public static class a_2 {
        public d_2 c() {
            return new d_2();
        }
    }
}
