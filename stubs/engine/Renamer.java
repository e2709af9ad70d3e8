// Build tool, not game code: renames the real libGDX jars to the obfuscated names the game's code
// calls, from stubs/engine/engine-names.txt. Run by the build (pom.xml) before compile:
//   java -cp <asm jars> stubs/engine/Renamer.java <mapping> <output folder> <jar>...
// Each member is resolved through the class hierarchy, so that overrides and calls through a
// subclass or an implementing class meet under the one new name.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Renamer {
    static final Map<String, String> packages = new HashMap<>(), classes = new HashMap<>(),
            members = new HashMap<>();
    static final Map<String, ClassReader> readers = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.replace("~", "com/badlogic/gdx").trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            switch (f[0]) {
                case "package": packages.put(f[1], f[2]); break;
                case "class": classes.put(f[1], f[2]); break;
                case "method": members.put(f[1] + "." + f[2] + f[3], f[4]); break;
                case "field": members.put(f[1] + "." + f[2], f[3]); break;
                default: throw new IllegalArgumentException(line);
            }
        }
        Path out = Path.of(args[1]);
        Map<String, byte[]> resources = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            try (ZipFile jar = new ZipFile(args[i])) {
                for (ZipEntry e : Collections.list(jar.entries())) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    try (InputStream in = jar.getInputStream(e)) {
                        byte[] data = in.readAllBytes();
                        if (e.getName().endsWith(".class")) {
                            ClassReader r = new ClassReader(data);
                            readers.put(r.getClassName(), r);
                        } else {
                            resources.put(e.getName(), data);
                        }
                    }
                }
            }
        }
        Remapper remapper = new EngineRemapper();
        for (ClassReader r : readers.values()) {
            ClassWriter w = new ClassWriter(0);
            r.accept(new ClassRemapper(w, remapper), 0);
            write(out.resolve(remapper.mapType(r.getClassName()) + ".class"), w.toByteArray());
        }
        for (Map.Entry<String, byte[]> e : resources.entrySet()) write(out.resolve(e.getKey()), e.getValue());
    }

    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    static class EngineRemapper extends Remapper {
        final Map<String, String> cache = new HashMap<>();

        @Override
        public String map(String name) {
            String mapped = classes.get(name);
            if (mapped != null || !readers.containsKey(name)) return mapped;
            int inner = name.lastIndexOf('$');
            if (inner > 0) return map(name.substring(0, inner)) == null ? null
                    : map(name.substring(0, inner)) + name.substring(inner);
            int slash = name.lastIndexOf('/');
            String pkg = packages.get(name.substring(0, slash));
            return pkg == null ? null : pkg + name.substring(slash);
        }

        @Override
        public String mapMethodName(String owner, String name, String descriptor) {
            return resolve(owner, "." + name + descriptor, name);
        }

        @Override
        public String mapFieldName(String owner, String name, String descriptor) {
            return resolve(owner, "." + name, name);
        }

        @Override
        public String mapInvokeDynamicMethodName(String name, String descriptor) {
            // A lambda implements one method of the interface that the call site returns.
            String owner = Type.getReturnType(descriptor).getInternalName();
            for (String key : members.keySet()) {
                if (key.startsWith(owner + "." + name + "(")) {
                    return resolve(owner, key.substring(owner.length()), name);
                }
            }
            return name;
        }

        /** The new name of a member seen through owner: the first mapped declaration among its supertypes. */
        String resolve(String owner, String member, String name) {
            if (owner.startsWith("[")) return name;
            String key = owner + member;
            String found = cache.get(key);
            if (found == null) {
                found = members.get(key);
                ClassReader r = readers.get(owner);
                if (found == null && r != null) {
                    List<String> supers = new ArrayList<>(Arrays.asList(r.getInterfaces()));
                    if (r.getSuperName() != null) supers.add(0, r.getSuperName());
                    for (String s : supers) {
                        String viaSuper = resolve(s, member, name);
                        if (found != null && !found.equals(name) && !viaSuper.equals(found) && !viaSuper.equals(name)) {
                            throw new IllegalStateException(key + " is mapped two ways");
                        }
                        if (found == null || found.equals(name)) found = viaSuper;
                    }
                }
                if (found == null) found = name;
                cache.put(key, found);
            }
            return found;
        }
    }
}
