import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources:
 *   java tools/AndroidPrepare.java BASEDIR TARGETDIR FRAMEWORK_RES AAPT [R_PACKAGE ...]
 *
 * 1. Un-shades kotlin-parcelize-compiler (built for kotlin-compiler-embeddable, whose IntelliJ classes live
 *    under org.jetbrains.kotlin.com.intellij) so that kotlin-maven-plugin (plain kotlin-compiler) can load it.
 * 2. Puts the classes of every AAR (target/aar/main, target/aar/test, copied there by maven-dependency-plugin)
 *    into target/classes resp. target/test-classes, where both compilers and Surefire see them.
 * 3. Extracts each AAR's res/ and rewrites what only aapt2 accepts (macro elements and @macro/ references,
 *    <id> tags, repeated or format-carrying android: attrs in declare-styleable, @id/ before @+id/,
 *    dimens with a % value) so that aapt1 compiles it.
 * 4. Runs aapt1 once: the app's R.java (all resources, final ids: target/generated-sources/r) and the binary
 *    resource apk that Robolectric loads (target/robolectric/resources.ap_). Its manifest is
 *    src/main/AndroidManifest.xml plus the application children of src/test/AndroidManifest.xml.
 *    Each library package gets an R with only the symbols of its R.txt (target/generated-sources/r-libs); each
 *    R_PACKAGE (other packages the app's code imports an R from) one with the app's own resources.
 * 5. Writes com/android/tools/test_config.properties (Robolectric's build-system API) into target/test-classes.
 * 6. Every build: copies src/main/java and stubs/sdk into target/app-src, the one source root both compilers read,
 *    less the files that tools/excluded-sources.txt lists (globs relative to those roots; '#' starts a comment).
 */
public class AndroidPrepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path framework = Paths.get(args[2]);
        String aapt = args[3];
        List<String> extraPackages = List.of(args).subList(4, args.length);
        long t0 = System.currentTimeMillis();
        syncSources();

        Path plugins = target.resolve("kotlin-plugins");
        unshade(plugins.resolve("kotlin-parcelize-compiler.jar"), plugins.resolve("parcelize-unshaded.jar"));

        Path stamp = target.resolve("android-prepare.stamp");
        List<Path> inputs = new ArrayList<>();
        for (String d : List.of("aar/main", "aar/test")) inputs.addAll(list(target.resolve(d), ".aar"));
        inputs.addAll(walk(base.resolve("src/main/res")));
        inputs.add(base.resolve("src/main/AndroidManifest.xml"));
        Path testManifest = base.resolve("src/test/AndroidManifest.xml");
        if (Files.exists(testManifest)) inputs.add(testManifest);
        inputs.add(base.resolve("tools/AndroidPrepare.java"));
        String fp = fingerprint(inputs, framework) + String.join(",", extraPackages);
        if (upToDate(stamp, fp)) {
            System.out.println("[android-prepare] up to date");
            return;
        }

        Path x = target.resolve("aar-x");
        deleteTree(x);
        List<Path> libs = new ArrayList<>();
        libs.addAll(extract(target.resolve("aar/main"), target.resolve("classes"), x));
        libs.addAll(extract(target.resolve("aar/test"), target.resolve("test-classes"), x));
        sanitize(libs);
        aapt(aapt, framework, libs, testManifest, extraPackages);
        // the stamp lists outputs that must still exist (one class per AAR, R.java, apk, Robolectric config)
        List<String> outputs = new ArrayList<>();
        outputs.add("fp:" + fp);
        outputs.addAll(SENTINELS);
        outputs.add("generated-sources/r");
        outputs.add("robolectric/resources.ap_");
        outputs.add("test-classes/com/android/tools/test_config.properties");
        Files.write(stamp, outputs);
        System.out.printf("[android-prepare] %d AARs, done in %d ms%n", libs.size(), System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- 6. the compiled sources
    static void syncSources() throws IOException {
        List<PathMatcher> excluded = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("tools/excluded-sources.txt"))) {
            String glob = line.replaceFirst("#.*", "").trim();
            if (!glob.isEmpty()) excluded.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
        }
        Path out = target.resolve("app-src");
        deleteTree(out);
        int copied = 0, left = 0;
        for (String root : List.of("src/main/java", "stubs/sdk")) {
            Path r = base.resolve(root);
            for (Path p : walk(r)) {
                Path rel = r.relativize(p);
                if (excluded.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest);
                copied++;
            }
        }
        System.out.printf("[android-prepare] %d source files compiled, %d left out (tools/excluded-sources.txt)%n", copied, left);
    }

    // ---------------------------------------------------------------- 1. parcelize un-shading
    static final String[][] RELOC = {
        {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
        {"org.jetbrains.kotlin.com.intellij.", "com.intellij."},
    };

    static void unshade(Path in, Path out) throws IOException {
        if (!Files.exists(in)) return;
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) >= 0) return;
        Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] b = zin.readAllBytes();
                if (e.getName().endsWith(".class")) b = relocateClass(b);
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(b);
                zout.closeEntry();
            }
        }
        Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("[android-prepare] wrote " + out.getFileName());
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file; everything after the constant pool is copied. */
    static byte[] relocateClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int n = in.readUnsignedShort();
        out.writeShort(n);
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    String str = new String(s, StandardCharsets.ISO_8859_1); // byte-preserving
                    for (String[] r : RELOC) str = str.replace(r[0], r[1]);
                    byte[] t = str.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(t.length);
                    out.write(t);
                }
                case 3, 4 -> out.writeInt(in.readInt());
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                default -> throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return bo.toByteArray();
    }

    // ---------------------------------------------------------------- 2./3. AAR extraction
    static final List<String> SENTINELS = new ArrayList<>();

    static List<Path> extract(Path aarDir, Path classesDir, Path xDir) throws IOException {
        List<Path> out = new ArrayList<>();
        Files.createDirectories(classesDir);
        for (Path aar : list(aarDir, ".aar")) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dest = xDir.resolve(name);
            Files.createDirectories(dest);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jin = new ZipInputStream(z.getInputStream(e))) {
                            boolean first = true;
                            for (ZipEntry je; (je = jin.getNextEntry()) != null; ) {
                                String jn = je.getName();
                                if (je.isDirectory() || jn.endsWith("module-info.class") || jn.equals("META-INF/MANIFEST.MF")
                                        || jn.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                                Path p = classesDir.resolve(jn);
                                Files.createDirectories(p.getParent());
                                Files.copy(jin, p, StandardCopyOption.REPLACE_EXISTING);
                                if (first && jn.endsWith(".class")) { SENTINELS.add(target.relativize(p).toString()); first = false; }
                            }
                        }
                    } else if (n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")) {
                        Path p = dest.resolve(n);
                        Files.createDirectories(p.getParent());
                        try (InputStream is = z.getInputStream(e)) {
                            Files.copy(is, p, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            out.add(dest);
        }
        return out;
    }

    // aapt2-only syntax that aapt1 rejects
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)\\s*", Pattern.DOTALL);
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static void sanitize(List<Path> libs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Path lib : libs) for (Path p : walk(lib.resolve("res"))) if (p.toString().endsWith(".xml")) xmls.add(p);
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(p), o = s;
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            s = MACRO.matcher(s).replaceAll("");
            s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
            s = DIMEN_FRACTION.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            s = dedupeStyleableAttrs(s);
            if (!s.equals(o)) Files.writeString(p, s);
        }
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            // aapt2 creates ids on first use of @id/x; aapt1 wants @+id/x (outside values/, where it is legal)
            if (!p.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
            // API 31+ names that Debian's framework-res (API 29) lacks: the lStar attr goes, system colours become grey
            s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("@android:color/system_[a-z0-9_]+", "#ff808080")
                .replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            if (!s.contains("@macro/")) { if (!s.equals(o)) Files.writeString(p, s); continue; }
            for (int round = 0; round < 5 && s.contains("@macro/"); round++) {
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            Files.writeString(p, s);
        }
    }

    static String dedupeStyleableAttrs(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                // format= on an android: attr re-declares a framework attr: aapt2 ignores it, aapt1 fails
                if (a.group(1).startsWith("android:")) attr = attr.replaceFirst("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(body, seen.add(a.group(1)) ? Matcher.quoteReplacement(attr) : "");
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- 4./5. aapt + Robolectric config
    static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

    static String pkg(Path manifest) throws IOException {
        Matcher m = PKG.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static final Pattern APP_BODY = Pattern.compile("<application\\b[^>]*?(/>|>(.*)</application>)", Pattern.DOTALL);

    /** src/main/AndroidManifest.xml plus the children of src/test/AndroidManifest.xml's application element. */
    static Path mergeTestManifest(Path main, Path test) throws IOException {
        String m = Files.readString(main);
        if (Files.exists(test)) {
            Matcher t = APP_BODY.matcher(Files.readString(test).replaceAll("(?s)<!--.*?-->", ""));
            String extra = t.find() && t.group(2) != null ? t.group(2) : "";
            int end = m.lastIndexOf("</application>");
            if (end < 0) throw new IllegalStateException(main + " has no </application>");
            m = m.substring(0, end) + "<!-- from " + base.relativize(test) + " -->" + extra + m.substring(end);
        }
        Path out = target.resolve("robolectric/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, m);
        return out;
    }

    static void aapt(String aapt, Path framework, List<Path> libs, Path testManifest, List<String> extraPackages) throws Exception {
        Path manifest = mergeTestManifest(base.resolve("src/main/AndroidManifest.xml"), testManifest);
        String appPkg = pkg(manifest);
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = target.resolve("robolectric/resources.ap_");
        Files.createDirectories(apk.getParent());
        Files.deleteIfExists(apk);

        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
            "-M", manifest.toString(), "-I", framework.toString(), "-J", rDir.toString(), "-F", apk.toString(),
            "--output-text-symbols", target.resolve("robolectric").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
        }
        Path log = target.resolve("robolectric/aapt.log");
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        int rc = pr.waitFor();
        String out = Files.readString(log);
        if (rc != 0) {
            System.err.println(out.lines().limit(60).collect(Collectors.joining("\n")));
            throw new IllegalStateException("aapt failed (" + rc + "), full log: " + log + "\ncommand: " + String.join(" ", cmd));
        }

        libraryRClasses(libs, appPkg, target.resolve("robolectric/R.txt"), target.resolve("generated-sources/r-libs"), extraPackages);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_custom_package=" + appPkg + "\n");
    }

    /**
     * aapt1 --extra-packages would copy the whole app R (2.7 MB of source) into every library package.
     * Like the Android Gradle plugin, give each library package an R with only the symbols of its own R.txt,
     * valued from the app's final R.txt. Compiled by javac only (Kotlin sources never name them).
     */
    static void libraryRClasses(List<Path> libs, String appPkg, Path appRtxt, Path outDir, List<String> extraPackages) throws IOException {
        deleteTree(outDir);
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + "\u0000" + f[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(man)) continue;
            String p = pkg(man);
            if (p == null || p.equals(appPkg)) continue;
            var types = byPkg.computeIfAbsent(p, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String v = values.get(f[1] + " " + f[2]);
                // a styleable's android:lStar entry was dropped for aapt1: it reads the app-level lStar entry
                if (v == null && f[2].contains("_android_lStar")) v = values.get(f[1] + " " + f[2].replace("_android_lStar", "_lStar"));
                if (v == null) continue; // symbol the merged table does not have (e.g. dropped by a newer lib)
                types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
            }
        }
        // the app's own resources (src/main/res) also go to every other package the code imports an R from
        Set<String> own = ownSymbols(base.resolve("src/main/res"));
        for (String p : extraPackages) {
            var types = byPkg.computeIfAbsent(p, k -> new TreeMap<>());
            for (var v : values.entrySet()) {
                String[] ts = v.getKey().split(" ");
                if (own.contains(v.getKey()) || ts[0].equals("styleable") && own.contains("styleable " + ts[1].replaceFirst("_.*", "")))
                    types.computeIfAbsent(ts[0], k -> new TreeMap<>()).put(ts[1], v.getValue());
            }
        }
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n    private R() {}\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
                for (var s : t.getValue().entrySet()) {
                    String[] kv = s.getValue().split("\u0000", 2);
                    if (kv[0].equals("int[]")) {
                        sb.append("        public static final int[] ").append(s.getKey()).append(" = ").append(kv[1]).append(";\n");
                    } else {
                        sb.append("        public static final int ").append(s.getKey()).append(" = ").append(kv[1]).append(";\n");
                    }
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = outDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }

    static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|declare-styleable|[a-z]+)\\b[^>]*?\\bname=\"([^\"]+)\"(?:[^>]*?\\btype=\"([a-z]+)\")?");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");

    /** "type name" of each resource that src/main/res declares (files, values, styleable attrs, @+id). */
    static Set<String> ownSymbols(Path res) throws IOException {
        Set<String> out = new HashSet<>();
        for (Path p : walk(res)) {
            String dir = p.getParent().getFileName().toString().replaceFirst("-.*", "");
            String s = p.toString().endsWith(".xml") ? Files.readString(p) : "";
            if (!dir.equals("values")) out.add(dir + " " + p.getFileName().toString().replaceFirst("\\..*", ""));
            else for (Matcher m = VALUE.matcher(s); m.find(); ) {
                String type = switch (m.group(1)) {
                    case "item" -> m.group(3) != null ? m.group(3) : "attr";
                    case "string-array", "integer-array" -> "array";
                    case "declare-styleable" -> "styleable";
                    default -> m.group(1);
                };
                out.add(type + " " + m.group(2).replace('.', '_'));
            }
            for (Matcher m = NEW_ID.matcher(s); m.find(); ) out.add("id " + m.group(1));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> walk(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /** AARs by name and size (target/aar is re-copied every build), sources by size and mtime. */
    static String fingerprint(List<Path> inputs, Path framework) throws Exception {
        StringBuilder sb = new StringBuilder(framework.toString()).append('\n');
        for (Path p : inputs) {
            if (!Files.exists(p)) continue;
            sb.append(p).append(' ').append(Files.size(p));
            if (!p.toString().endsWith(".aar")) sb.append(' ').append(Files.getLastModifiedTime(p).toMillis());
            sb.append('\n');
        }
        byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(h);
    }

    static boolean upToDate(Path stamp, String fp) throws IOException {
        if (!Files.exists(stamp)) return false;
        List<String> lines = Files.readAllLines(stamp);
        if (lines.isEmpty() || !lines.get(0).equals("fp:" + fp)) return false;
        for (String out : lines.subList(1, lines.size())) if (!out.isBlank() && !Files.exists(target.resolve(out))) return false;
        return true;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
