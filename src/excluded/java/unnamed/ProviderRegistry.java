/*
 * Builds, at class load, a provider list holding one UncaughtHandler. A failure while creating it
 * is rethrown as ServiceConfigurationError, which makes class initialization fail.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderRegistry {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandlerService[]{new UncaughtHandler()}).iterator();
        }
        catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
        providers = IterableUtils.toList(IterableUtils.asSequence(iterator));
    }
}
