package app.manifest;

import storage.CacheStore;

/**
 * The resource cache that the werewolf role manifest is kept in.
 */
public class ManifestHelper extends ResourceCache {

    public ManifestHelper(CacheStore cache) {
        super(cache);
    }
}
