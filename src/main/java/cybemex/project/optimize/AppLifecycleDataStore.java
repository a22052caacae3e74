package cybemex.project.optimize;

/**
 * The same store as com.cybemex.lib_common.old.utils.AppLifecycleDataStore (one instance), under
 * the name the newer code uses.
 */
public class AppLifecycleDataStore {

    public static final com.cybemex.lib_common.old.utils.AppLifecycleDataStore INSTANCE =
            com.cybemex.lib_common.old.utils.AppLifecycleDataStore.INSTANCE;
    public static final com.cybemex.lib_common.old.utils.AppLifecycleDataStore instance = INSTANCE;
    public static final com.cybemex.lib_common.old.utils.AppLifecycleDataStore Instance = INSTANCE;
    public static final com.cybemex.lib_common.old.utils.AppLifecycleDataStore Companion = INSTANCE;

    private AppLifecycleDataStore() {
    }
}
