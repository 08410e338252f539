// Stand-in for Fabric Loader's Knot class loader: defines the game's and the mods' classes itself,
// from the bytes its parent would have loaded, after passing them through the Mixin transformer.
// The JDK, the libraries, JUnit and the loader's own API are left to the parent and so are shared.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class KnotClassLoader extends ClassLoader {
    private static final String[] PARENT_PACKAGES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.xml.", "org.w3c.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
        "org.apache.maven.", "net.fabricmc.api.", "net.fabricmc.loader."
    };

    static {
        registerAsParallelCapable();
    }

    KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                IMixinTransformer transformer = MixinServiceKnot.transformer;
                byte[] bytes = MixinServiceKnot.readClass(name);
                // Only Mixin transforms the bytes; Fabric Loader also applies access wideners and
                // strips other-side code at this point.
                bytes = bytes != null
                        ? transformer.transformClassBytes(name, name, bytes)
                        // classes Mixin makes itself, such as a mixin's anonymous classes moved into the target
                        : transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                if (bytes == null) throw new ClassNotFoundException(name);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
