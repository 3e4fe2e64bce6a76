// Stand-in for the runtime-permission library, which is not served here.
package permissions;

/**
 * The combined answer for one or more permissions.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
