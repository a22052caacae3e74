/*
 * Sets up the werewolf background resources by creating a disk cache named WereWolfResource and
 * building one WereWolfBackgroundHolder over it with md5-hashed manifest and version keys.
 */
package app.manifest;

import android.content.Context;

import app.util2.CommonUtils;

public class WereWolfResourceHolder {

    public static final String manifestKey = CommonUtils.md5("WEREWOLF_BACKGROUND_MANIFEST");
    public static final String manifestVersionKey = CommonUtils.md5("WEREWOLF_BACKGROUND_MANIFEST_VERSION");

    public final Context context;

    public final ResourceCache cacheHolder;
    public final WereWolfBackgroundHolder resourceCache;

    public WereWolfResourceHolder(Context context, ResourceCache cacheHolder) {
        this.context = context;
        this.cacheHolder = cacheHolder;
        // The cache is created before the holder is built, and both use the same name.
        cacheHolder.createCache(context,"WereWolfResource");
        this.resourceCache = new WereWolfBackgroundHolder(cacheHolder, manifestKey, manifestVersionKey,"WereWolfResource");
    }

    public WereWolfBackgroundHolder getResourceCache() {
        return resourceCache;
    }

}
