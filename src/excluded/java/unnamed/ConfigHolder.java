/*
 * Loading the class runs Bootstrap.instance.initialize() once; DEFAULT_VALUE is always zero.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        BootstrappedCallback callback;
        callback = Bootstrap.instance;
        callback.initialize();
    }
}
