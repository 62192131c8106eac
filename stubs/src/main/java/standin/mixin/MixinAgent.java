// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Java agent standing for Forge's mixin loading: boots Mixin with the stand-in service, adds the
 * configs that the manifests on the classpath name in their MixinConfigs entry (as Forge reads a
 * mod jar's), enters the DEFAULT phase on the CLIENT side (server and client share the JVM), and
 * passes every class loaded afterwards through Mixin's transformer.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "standin/mixin/", "dev/rebalance/mixin/"};
    private final IMixinTransformer transformer;
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        for (Enumeration<URL> manifests = ClassLoader.getSystemResources("META-INF/MANIFEST.MF"); manifests.hasMoreElements(); ) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(((StandinMixinService) MixinService.getService()).createTransformer()));
    }

    /** A class whose mixins fail to apply is refused (a ClassFormatError where it is first used) after the cause is printed. */
    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null || busy.get()) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        busy.set(true);
        try {
            String className = name.replace('/', '.');
            byte[] out = transformer.transformClassBytes(className, className, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("Mixin failed to transform " + name);
            t.printStackTrace();
            return MixinAgent.class.getName().getBytes(); // not a class file: the JVM refuses it
        } finally {
            busy.set(false);
        }
    }
}
