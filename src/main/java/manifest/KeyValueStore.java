package manifest;

import app.manifest.ManifestHelper;
import cache.CacheStore;

/**
 * The resource cache over the effects' manifest store that every manifest holder is built on.
 */
public class KeyValueStore extends ManifestHelper {

    public KeyValueStore(CacheStore cache) {
        super(cache);
    }
}
