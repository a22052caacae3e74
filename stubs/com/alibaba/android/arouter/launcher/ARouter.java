// Stand-in for the ARouter API (com.alibaba:arouter-api, an Android AAR not served here). Like the
// real router it reads the route tables that the project's build holds in the package
// com.alibaba.android.arouter.routes (ARouter$$Root$$*, ARouter$$Group$$*, ARouter$$Providers$$*):
// build(path) finds the route of the path, navigation() starts its activity or builds (once) and
// returns its service. A group whose root table is not in the tree is found by its table's name.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    public static final String ROUTE_ROOT_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String TAG = "ARouter::";
    private static final ARouter instance = new ARouter();
    private static volatile boolean hasInit = false;
    private static volatile boolean logging = false;
    private static Context context;

    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public static synchronized void init(Application application) {
        if (hasInit) {
            return;
        }
        context = application;
        instance.loadRouteTables();
        hasInit = true;
        Log.i(TAG, "ARouter init over: " + instance.groupsIndex.keySet() + ", providers " + instance.providersIndex.size());
    }

    public static synchronized void openDebug() {
    }

    public static synchronized void openLog() {
        logging = true;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid! " + path);
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    /** The route registered for the path, or null; loads the path's group table on first use, else looks among the providers. */
    public synchronized RouteMeta findRoute(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            String group = build(path).getGroup();
            Class<? extends IRouteGroup> groupClass = groupsIndex.remove(group);
            if (groupClass != null) {
                try {
                    groupClass.getConstructor().newInstance().loadInto(routes);
                } catch (Exception e) {
                    throw new IllegalStateException("ARouter::Fatal exception when loading group meta. [" + e.getMessage() + "]", e);
                }
                meta = routes.get(path);
            }
        }
        if (meta == null) {
            // a provider whose group table is not in the project: found by its path in the provider tables
            for (RouteMeta provider : providersIndex.values()) {
                if (path.equals(provider.getPath())) {
                    return provider;
                }
            }
        }
        return meta;
    }

    public Object navigation(Context ctx, Postcard postcard) {
        RouteMeta meta = findRoute(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "], Group = [" + postcard.getGroup() + "]");
            return null;
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        postcard.setPriority(meta.getPriority());
        postcard.setExtra(meta.getExtra());
        if (logging) {
            Log.i(TAG, "navigation " + postcard.getPath() + " -> " + meta.getDestination().getName());
        }
        Context current = ctx == null ? context : ctx;
        if (meta.getType() == RouteType.ACTIVITY) {
            Intent intent = new Intent(current, meta.getDestination());
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != -1) {
                intent.setFlags(postcard.getFlags());
            } else if (!(current instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            current.startActivity(intent);
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(meta.getDestination());
        }
        if (meta.getType() == RouteType.FRAGMENT) {
            try {
                return meta.getDestination().getConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Fetch fragment instance error", e);
            }
        }
        return null;
    }

    private synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getConstructor().newInstance();
                provider.init(context);
                providers.put(destination, provider);
            } catch (Exception e) {
                throw new IllegalStateException("ARouter::Init provider failed! " + e.getMessage(), e);
            }
        }
        return provider;
    }

    @SuppressWarnings("unchecked")
    private void loadRouteTables() {
        List<String> roots = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        List<String> providerGroups = new ArrayList<>();
        for (String name : classesOf(ROUTE_ROOT_PACKAGE)) {
            String simple = name.substring(ROUTE_ROOT_PACKAGE.length() + 1);
            if (simple.startsWith("ARouter$$Root$$")) {
                roots.add(name);
            } else if (simple.startsWith("ARouter$$Group$$")) {
                groups.add(name);
            } else if (simple.startsWith("ARouter$$Providers$$")) {
                providerGroups.add(name);
            }
        }
        try {
            for (String name : groups) {
                groupsIndex.put(name.substring(name.lastIndexOf("$$") + 2), (Class<? extends IRouteGroup>) Class.forName(name));
            }
            for (String name : roots) {
                ((IRouteRoot) Class.forName(name).getConstructor().newInstance()).loadInto(groupsIndex);
            }
            for (String name : providerGroups) {
                ((IProviderGroup) Class.forName(name).getConstructor().newInstance()).loadInto(providersIndex);
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter::ARouter init logistics center exception! [" + e.getMessage() + "]", e);
        }
    }

    /** Top-level class names of the package, from every class-path entry (folders and jars). */
    private static TreeSet<String> classesOf(String pkg) {
        TreeSet<String> names = new TreeSet<>();
        String dir = pkg.replace('.', '/');
        try {
            Enumeration<URL> urls = ARouter.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files == null) continue;
                    for (String f : files) {
                        if (f.endsWith(".class")) names.add(pkg + "." + f.substring(0, f.length() - 6));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "scan " + pkg + " failed", e);
        }
        names.removeIf(n -> n.substring(n.lastIndexOf("$$") + 2).contains("$"));
        return names;
    }
}
