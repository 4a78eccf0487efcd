// Stand-in for FML's mod discovery: reads the mod's neoforge.mods.toml and scans its classes for @Mod and @EventBusSubscriber.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModScan {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    /**
     * Only key = "double-quoted" lines match, so single-quoted strings, arrays, inline tables and
     * multi-line values are skipped, while FML reads the file with a full TOML parser.
     */
    private static final Pattern VALUE = Pattern.compile("^\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"");

    public final String modId;
    public final List<String> mixinConfigs = new ArrayList<>();
    public String modClass;
    public final List<String> subscriberClasses = new ArrayList<>();
    public final List<String> jeiPlugins = new ArrayList<>();

    private ModScan(String toml) {
        String id = null;
        String section = "";
        for (String line : toml.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("[")) {
                section = trimmed;
                continue;
            }
            Matcher m = VALUE.matcher(line);
            if (!m.find()) {
                continue;
            }
            // Only the first modId under [[mods]] is kept, whereas FML loads every mod a mods.toml
            // lists.
            if (id == null && m.group(1).equals("modId") && section.equals("[[mods]]")) {
                id = m.group(2);
            } else if (section.equals("[[mixins]]") && m.group(1).equals("config")) {
                mixinConfigs.add(m.group(2));
            }
        }
        if (id == null) {
            throw new IllegalStateException(TOML + " names no modId under [[mods]]");
        }
        this.modId = id;
    }

    /** Finds the mod by its mods.toml on the class path and scans the classes next to it. */
    public static ModScan find() throws IOException, URISyntaxException {
        // Only the first mods.toml the class loader returns is read, while FML discovers every mod
        // file.
        URL url = ModScan.class.getClassLoader().getResource(TOML);
        if (url == null) {
            throw new IllegalStateException("No " + TOML + " on the class path");
        }
        ModScan scan;
        try (InputStream in = url.openStream()) {
            scan = new ModScan(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (url.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            scan.inspect(in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
                    scan.inspect(Files.readAllBytes(file));
                }
            }
        }
        if (scan.modClass == null) {
            throw new IllegalStateException("No @Mod class next to " + url);
        }
        return scan;
    }

    private void inspect(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    // A later @Mod class replaces an earlier one, so just one is kept where FML
                    // handles each.
                    modClass = name;
                } else if (descriptor.equals(SUBSCRIBER)) {
                    subscriberClasses.add(name);
                } else if (descriptor.equals("Lmezz/jei/api/JeiPlugin;")) {
                    jeiPlugins.add(name);
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
