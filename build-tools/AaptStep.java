import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Resource step of the Maven build, run with `java AaptStep.java --k=v ...` (JDK 11+ single-file launch).
 *  1. copies each unpacked AAR's res/ to out/libres/NN-name, dropping what framework-res.apk (API 29) lacks:
 *     resource dirs qualified -v30 and up, and android: attributes / items / references unknown to it;
 *  2. writes out/public/values/public.xml pinning every resource named in the given R.java (if any) that is
 *     defined (first aapt pass gives the defined set), so aapt assigns the given ids;
 *  3. aapt package -> out/resources.ap_ + R.txt; R.java written from R.txt: the app package gets every symbol,
 *     each library package only the symbols of its own R.txt (not --extra-packages: full table per package);
 *     the given ids are checked against aapt's (pinned ones must match; --drop-app-r would drop aapt's app R);
 *     the app's own modules (--module-packages) get the app's whole table, as they share its resources.
 *  Test AARs (--test-aar-dir) only give their classes, unzipped into --test-classes-dir.
 */
public class AaptStep {
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        Path aarDir = Paths.get(opt.get("aar-dir")), out = Paths.get(opt.get("out")), gen = Paths.get(opt.get("gen"));
        Path manifest = Paths.get(opt.get("manifest")), res = Paths.get(opt.get("res")), assets = Paths.get(opt.get("assets"));
        String framework = opt.get("framework"), appPkg = opt.get("app-package");
        Path givenR = opt.containsKey("given-r") ? Paths.get(opt.get("given-r")) : null;
        long t0 = System.currentTimeMillis();

        // framework names known to this aapt's framework-res.apk (API 29)
        Set<String> fw = new HashSet<>();
        Matcher fm = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:(\\w+)/([\\w.]+):")
                .matcher(run(List.of("aapt", "dump", "resources", framework), true));
        while (fm.find()) fw.add(fm.group(1) + "/" + fm.group(2));

        explodeAars(aarDir, Paths.get(opt.get("classes-dir")));
        if (opt.containsKey("test-aar-dir") && Files.isDirectory(Paths.get(opt.get("test-aar-dir"))))
            explodeAars(Paths.get(opt.get("test-aar-dir")), Paths.get(opt.get("test-classes-dir")));
        deleteTree(out);
        deleteTree(gen);
        // The manifest the tests run with: the app's, merged with the activities the test libraries declare
        // (ui-test-manifest's ComponentActivity, which the Compose test rules launch), as a debug build merges them.
        String mergedText = Files.readString(manifest);
        if (opt.containsKey("test-aar-dir") && Files.isDirectory(Paths.get(opt.get("test-aar-dir")))) {
            try (Stream<Path> s = Files.list(Paths.get(opt.get("test-aar-dir")))) {
                for (Path m : s.map(d -> d.resolve("AndroidManifest.xml")).filter(Files::exists).sorted().collect(Collectors.toList())) {
                    Matcher am = Pattern.compile("<activity\\b[^>]*?/>", Pattern.DOTALL).matcher(Files.readString(m));
                    while (am.find()) mergedText = mergedText.replace("</application>", am.group() + "\n    </application>");
                }
            }
        }
        Files.createDirectories(out);
        manifest = Files.writeString(out.resolve("AndroidManifest.xml"), mergedText);
        Files.createDirectories(gen);
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPkgs = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        // aapt2-only <macro>s (material): collect them all, then expand @macro/x in the copies
        Pattern mp = Pattern.compile("<macro name=\"(\\w+)\">(.*?)</macro>", Pattern.DOTALL);
        for (Path aar : aars) {
            Path r = aar.resolve("res");
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                    Matcher m = mp.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        int stripped = 0;
        for (Path aar : aars) {
            Path m = aar.resolve("AndroidManifest.xml");
            if (!Files.isDirectory(aar) || !Files.exists(m)) continue;
            Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(m));
            if (pm.find() && !pm.group(1).equals(appPkg)) libPkgs.add(pm.group(1));
            Path r = aar.resolve("res");
            if (!Files.isDirectory(r)) continue;
            Path copy = out.resolve("libres").resolve(aar.getFileName());
            stripped += copyFiltered(r, copy, fw);
            if (Files.isDirectory(copy)) resDirs.add(copy);  // some AARs ship an empty res/
        }

        // pass 1 (only with a given R): learn which of the given names are defined
        Path publicDir = out.resolve("public");
        Map<String, Integer> given = givenR == null ? Map.of() : readGivenR(givenR);
        if (!given.isEmpty()) {
            Path p1 = out.resolve("pass1");
            Files.createDirectories(p1);
            aapt(manifest, res, resDirs, null, framework, null, null, null, p1);
            Set<String> defined = readRTxt(p1.resolve("R.txt")).keySet();
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            int n = 0;
            // aapt 1 aborts ("First type is not attr!") unless attr is type 0x01, so a given R whose attr type is
            // not 0x01 can't be honoured for attr, nor for whatever type it gives 0x01 (anim in the app's R)
            Set<String> unpinnable = new TreeSet<>();
            for (Map.Entry<String, Integer> e : given.entrySet()) {
                String type = e.getKey().split("/")[0];
                int typeId = (e.getValue() >> 16) & 0xff;
                if (type.equals("attr") != (typeId == 1)) unpinnable.add(type);
            }
            if (!unpinnable.isEmpty()) System.out.println("[aapt-step] types aapt 1 can't pin to the given ids: " + unpinnable);
            for (Map.Entry<String, Integer> e : given.entrySet()) {
                if (unpinnable.contains(e.getKey().split("/")[0])) continue;
                if (!defined.contains(e.getKey())) continue;  // aapt 1: a public symbol that is not defined is an error
                String[] tn = e.getKey().split("/");
                if (tn[0].equals("style")) tn[1] = styleNames(res).getOrDefault(tn[1], tn[1]);  // R's Pj_AppBar is style Pj.AppBar
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", tn[0], tn[1], e.getValue()));
                n++;
            }
            sb.append("</resources>\n");
            // aapt 1 applies <public> before it compiles layouts, so ids made only by @+id must be declared
            StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String k : given.keySet())
                if (k.startsWith("id/") && defined.contains(k)) ids.append("  <item type=\"id\" name=\"").append(k.substring(3)).append("\" />\n");
            ids.append("</resources>\n");
            Files.createDirectories(publicDir.resolve("values"));
            Files.writeString(publicDir.resolve("values/ids.xml"), ids);
            Files.writeString(publicDir.resolve("values/public.xml"), sb);
            System.out.printf("[aapt-step] public.xml: %d of %d given ids pinned (rest not defined in res)%n", n, given.size());
        }

        // pass 2: the real link
        Path apk = out.resolve("resources.ap_");
        aapt(manifest, res, resDirs, Files.exists(publicDir) ? publicDir : null, framework,
                null, Files.isDirectory(assets) ? assets : null, apk, out);
        // R classes from R.txt: the app package gets every symbol, each library package only the symbols of its
        // own R.txt (as AGP does); aapt's --extra-packages would write the full table per package (160 MB here)
        Map<String, String> table = readTable(out.resolve("R.txt"));
        if (!droppedStyleableAttrs.isEmpty()) patchStyleables(table, Paths.get(opt.get("android-all")));
        writeR(gen, appPkg, table, table.keySet());
        int missing = 0;
        Set<String> written = new HashSet<>(Set.of(appPkg));
        for (String mod : opt.getOrDefault("module-packages", "").split(","))
            if (!mod.isBlank() && written.add(mod.trim())) writeR(gen, mod.trim(), table, table.keySet());
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt"), m = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(m)) continue;
            Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(m));
            if (!pm.find() || !written.add(pm.group(1))) continue;
            Set<String> keys = readTable(rtxt).keySet();
            for (String k : keys) if (!table.containsKey(k)) missing++;
            writeR(gen, pm.group(1), table, keys);
        }
        System.out.printf("[aapt-step] R classes for %d packages; %d library symbols had no resource (written as 0)%n", written.size(), missing);

        // check given ids, then drop aapt's R for the app package
        if (!given.isEmpty()) {
            String pub = Files.readString(publicDir.resolve("values/public.xml"));
            Map<String, Integer> actual = readRTxt(out.resolve("R.txt"));
            int same = 0, pinnedBad = 0;
            for (Map.Entry<String, Integer> e : given.entrySet()) {
                Integer got = actual.get(e.getKey());
                if (got == null) continue;
                if (got.equals(e.getValue())) { same++; continue; }
                String[] tn = e.getKey().split("/");
                if (tn[0].equals("style")) tn[1] = styleNames(res).getOrDefault(tn[1], tn[1]);  // as written to public.xml
                boolean pinned = pub.contains("name=\"" + tn[1] + "\" id=\"" + String.format("0x%08x", e.getValue()));
                if (pinned) System.out.printf("[aapt-step] MISMATCH %s: given 0x%08x, aapt 0x%08x%n", e.getKey(), e.getValue(), got);
                if (pinned) pinnedBad++;
            }
            System.out.printf("[aapt-step] %d of %d given ids reproduced by aapt%n", same, given.size());
            if (pinnedBad > 0) throw new IllegalStateException(pinnedBad + " pinned resource ids differ from the given R.java");
            if (opt.containsKey("drop-app-r")) Files.delete(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));
        }
        System.out.printf("[aapt-step] %d res dirs, %d library packages, %d lines/dirs stripped, %d ms%n",
                resDirs.size(), libPkgs.size(), stripped, System.currentTimeMillis() - t0);
    }

    /** target/aar/NN-x.aar -> target/aar/NN-x/ ; classes.jar and libs/*.jar -> classes dir (compile + test class path). */
    static void explodeAars(Path aarDir, Path classesDir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        int jars = 0;
        for (Path aar : files) {
            Path dir = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path stamp = dir.resolve(".exploded");
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
            deleteTree(dir);
            unzip(aar, dir, null);
            List<Path> jarsIn = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jarsIn.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jarsIn::add); }
            for (Path j : jarsIn) { unzip(j, classesDir, n -> (n.endsWith(".class") && !n.startsWith("META-INF/") && !n.equals("module-info.class"))
                    || n.endsWith(".kotlin_module"));  // kotlinc finds top-level functions through META-INF/*.kotlin_module
                jars++;
            }
            Files.writeString(stamp, "");
        }
        if (jars > 0) System.out.printf("[aapt-step] unzipped %d AAR class jars into %s%n", jars, classesDir);
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
        try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
            for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.test(e.getName()))) continue;
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void aapt(Path manifest, Path res, List<Path> libRes, Path publicDir, String framework, String extraPkgs,
                     Path assets, Path apk, Path symbolsDir) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "--non-constant-id",
                "-M", manifest.toString(), "-I", framework));
        if (publicDir != null) { cmd.add("-S"); cmd.add(publicDir.toString()); }
        cmd.add("-S"); cmd.add(res.toString());
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        // R.txt (--output-text-symbols) is only written together with R.java (-J)
        Files.createDirectories(symbolsDir.resolve("rjava"));
        cmd.addAll(List.of("-m", "-J", symbolsDir.resolve("rjava").toString()));
        if (apk != null) {
            cmd.addAll(List.of("-F", apk.toString()));
            if (extraPkgs != null && !extraPkgs.isEmpty()) cmd.addAll(List.of("--extra-packages", extraPkgs));
        }
        if (assets != null) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("--output-text-symbols", symbolsDir.toString()));
        run(cmd, false);
    }

    /** Copies res/, dropping -v30+ qualified dirs and android: names framework-res (API 29) doesn't have. */
    /** styleable name -> framework attrs dropped from it (aapt 1 can't see them); re-added to R.java afterwards. */
    static Map<String, Set<String>> droppedStyleableAttrs = new TreeMap<>();
    static Map<String, String> macros = new HashMap<>();

    static String expandMacros(String text) {
        for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static int copyFiltered(Path from, Path to, Set<String> fw) throws IOException {
        int[] n = {0};
        Pattern styleable = Pattern.compile("<declare-styleable name=\"(\\w+)\"");
        Pattern styleableAttr = Pattern.compile("^\\s*<attr name=\"android:(\\w+)\"\\s*/>\\s*$");
        Pattern vq = Pattern.compile("-v(\\d+)$");
        Pattern item = Pattern.compile("^\\s*<item name=\"android:(\\w+)\"[^>]*>.*?</item>\\s*$");
        Pattern attr = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
        Pattern ref = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)");
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = vq.matcher(dir);
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { n[0]++; continue; }
            Path dst = to.resolve(from.relativize(f));
            Files.createDirectories(dst.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
            List<String> keep = new ArrayList<>();
            String currentStyleable = null;
            String text = Files.readString(f, StandardCharsets.UTF_8);
            if (text.contains("<macro")) {
                int before = text.length();
                text = text.replaceAll("(?s)\\s*<macro name=\"\\w+\">.*?</macro>", "");
                if (text.length() != before) n[0]++;
            }
            text = expandMacros(text);
            // aapt 1 wants an id declared (@+id) before an @id/ reference; aapt2 does not
            if (!dir.startsWith("values")) text = text.replace("\"@id/", "\"@+id/");
            // aapt2 accepts a fraction in <dimen>; aapt 1 only as an item with format="fraction"
            text = text.replaceAll("<dimen name=\"(\\w+)\">([-\\d.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // aapt2 accepts a bare number in <dimen> (Braze's layout weights); aapt 1 only as a float item
            text = text.replaceAll("<dimen name=\"(\\w+)\">([-\\d.]+)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
            // aapt2 short form <id name="x"/> -> <item type="id" name="x"/>
            text = text.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // re-declaring a framework attr with a format is an error in aapt 1
            text = text.replaceAll("(<attr) format=\"\\w+\"( name=\"android:\\w+\")", "$1$2")
                       .replaceAll("(<attr name=\"android:\\w+\") format=\"\\w+\"", "$1");
            for (String line : text.split("\n", -1)) {
                Matcher sm = styleable.matcher(line);
                if (sm.find()) currentStyleable = sm.group(1);
                Matcher sa = styleableAttr.matcher(line);
                if (sa.find() && currentStyleable != null && !fw.contains("attr/" + sa.group(1))) {
                    droppedStyleableAttrs.computeIfAbsent(currentStyleable, k -> new TreeSet<>()).add(sa.group(1));
                    n[0]++;
                    continue;
                }
                Matcher im = item.matcher(line);
                if (im.find() && !fw.contains("attr/" + im.group(1))) { n[0]++; continue; }
                StringBuffer sb = new StringBuffer();
                Matcher am = attr.matcher(line);
                while (am.find()) {
                    boolean known = fw.contains("attr/" + am.group(1));
                    if (!known) n[0]++;
                    am.appendReplacement(sb, known ? Matcher.quoteReplacement(am.group()) : "");
                }
                am.appendTail(sb);
                line = sb.toString();
                Matcher rm = ref.matcher(line);
                boolean unknownRef = false;
                while (rm.find()) {
                    String type = rm.group(1) == null ? "attr" : rm.group(1);
                    if (!type.equals("id") && !fw.contains(type + "/" + rm.group(2))) unknownRef = true;
                }
                if (unknownRef && line.trim().startsWith("<item")) { n[0]++; continue; }
                keep.add(line);
            }
            Files.write(dst, keep, StandardCharsets.UTF_8);
        }
        return n[0];
    }

    /** Puts each dropped framework attr back into its styleable array (sorted position, id from android-all's
     *  android.R$attr) and shifts the index fields, so library code reading e.g.
     *  R.styleable.ColorStateListItem_android_lStar finds the field it was compiled against. */
    static void patchStyleables(Map<String, String> t, Path androidAll) throws Exception {
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
            Class<?> attr = cl.loadClass("android.R$attr");
            for (Map.Entry<String, Set<String>> e : droppedStyleableAttrs.entrySet()) {
                String st = e.getKey(), arrKey = "int[] styleable " + st;
                if (!t.containsKey(arrKey)) continue;
                for (String n : e.getValue()) {
                    int id = attr.getField(n).getInt(null);
                    List<Integer> arr = new ArrayList<>();
                    for (String x : t.get(arrKey).replaceAll("[{}\\s]", "").split(",")) if (!x.isEmpty()) arr.add(Integer.decode(x));
                    int pos = 0;
                    while (pos < arr.size() && Integer.compareUnsigned(arr.get(pos), id) < 0) pos++;
                    arr.add(pos, id);
                    t.put(arrKey, "{ " + arr.stream().map(x -> String.format("0x%08x", x)).collect(Collectors.joining(", ")) + " }");
                    for (Map.Entry<String, String> f : t.entrySet())
                        if (f.getKey().startsWith("int styleable " + st + "_") && Integer.parseInt(f.getValue()) >= pos)
                            f.setValue(String.valueOf(Integer.parseInt(f.getValue()) + 1));
                    t.put("int styleable " + st + "_android_" + n, String.valueOf(pos));
                }
            }
        }
    }

    /** R field name (dots as underscores) -> the style's name in the app's values files */
    static Map<String, String> styleNames;
    static Map<String, String> styleNames(Path res) throws IOException {
        if (styleNames != null) return styleNames;
        styleNames = new HashMap<>();
        Pattern sp = Pattern.compile("<style\\s+name=\"([\\w.]+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = sp.matcher(Files.readString(f));
                while (m.find()) styleNames.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        return styleNames;
    }

    /** R.txt lines "int type name value" / "int[] styleable name { ... }" -> "int type name" -> value */
    static Map<String, String> readTable(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) m.put(p[0] + " " + p[1] + " " + p[2], p[3].trim());
        }
        return m;
    }

    static void writeR(Path gen, String pkg, Map<String, String> table, Collection<String> keys) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String k : keys) {
            String[] p = k.split(" ");
            String v = table.getOrDefault(k, p[0].equals("int[]") ? "{ }" : "0");
            byType.computeIfAbsent(p[1], x -> new StringBuilder())
                  .append("        public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by AaptStep from aapt's R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet())
            sb.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        sb.append("}\n");
        Path dir = gen.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb);
    }

    static Map<String, Integer> readGivenR(Path r) throws IOException {
        Map<String, Integer> m = new LinkedHashMap<>();
        String cls = null;
        Pattern c = Pattern.compile("public static final class (\\w+)");
        Pattern f = Pattern.compile("public static (?:final )?int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(r)) {
            Matcher cm = c.matcher(line);
            if (cm.find()) { cls = cm.group(1); continue; }
            Matcher fm = f.matcher(line);
            if (fm.find() && cls != null && !cls.equals("styleable"))
                m.put(cls + "/" + fm.group(1), Integer.decode(fm.group(2)));
        }
        return m;
    }

    static Map<String, Integer> readRTxt(Path rtxt) throws IOException {
        Map<String, Integer> m = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);  // int type name 0x7f...
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) m.put(p[1] + "/" + p[2], Integer.decode(p[3]));
        }
        return m;
    }

    static String run(List<String> cmd, boolean capture) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (!capture) pb.inheritIO();
        Process p = pb.start();
        String o = capture ? new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "";
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
        return o;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
