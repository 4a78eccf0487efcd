// Stand-in for the loader's class transformation hook: a java agent handing every class to the Mixin transformer.
package standin.host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "standin/host/", "com/google/", "org/slf4j/", "io/netty/", "org/apache/", "org/junit/",
            "org/joml/", "net/neoforged/bus/", "net/jodah/", "org/opentest4j/", "org/jetbrains/"};
    /** Failures of the Mixin transformer; the JVM would otherwise load the class unpatched without a word. */
    public static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    private static volatile IMixinTransformer transformer;
    private static boolean installed;
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation inst) {
        // The event bus logs through log4j-api; with no log4j-core here, its simple logger is chosen up front.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        inst.addTransformer(new MixinAgent());
        installed = true;
    }

    /** Boots Mixin, adds the configs, enters phase DEFAULT and makes the agent transform from now on. */
    public static synchronized void startMixin(List<String> configs) throws ReflectiveOperationException {
        if (transformer != null) {
            return;
        }
        if (!installed) {
            throw new IllegalStateException("start the JVM with -javaagent:<stand-in host jar> so Mixin can patch classes");
        }
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = StandinMixinService.transformerFactory.createTransformer();
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        IMixinTransformer mixins = transformer;
        if (mixins == null || loader == null || name == null || redefined != null || BUSY.get()) {
            return null;
        }
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        BUSY.set(true);
        try {
            String dotted = name.replace('/', '.');
            byte[] out = mixins.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            ERRORS.add(t);
            System.err.println("Mixin failed on " + name + ": " + t);
            t.printStackTrace();
            return null;
        } finally {
            BUSY.set(false);
        }
    }
}
