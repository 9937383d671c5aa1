import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Source step of the Maven build, run with `java SourceStep.java <project dir> <out dir>`.
 * Mirrors the app's sources (src/main/java) and the stand-ins of unserved libraries (stubs/) into one
 * folder that Kotlin and javac compile, leaving out each file named in build-tools/excluded-sources.txt
 * (a path from the project's root per line; '#' starts a comment). The README says why each is out.
 * stubs/backend (the backend stand-in, a server the tests and the start command run) is left out too:
 * it is not part of the app, the pom compiles it with the test sources.
 * Unchanged files keep their time stamps, so incremental compilation still sees them as unchanged.
 */
public class SourceStep {
    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        Set<String> excluded = new HashSet<>();
        Path list = root.resolve("build-tools/excluded-sources.txt");
        if (Files.exists(list))
            for (String line : Files.readAllLines(list)) {
                String l = line.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) excluded.add(l);
            }
        Set<Path> wanted = new HashSet<>();
        int copied = 0, left = 0;
        for (String dir : List.of("src/main/java", "stubs")) {
            Path from = root.resolve(dir);
            if (!Files.isDirectory(from)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(from)) {
                files = s.filter(p -> Files.isRegularFile(p) && (p.toString().endsWith(".kt") || p.toString().endsWith(".java")))
                        .collect(Collectors.toList());
            }
            for (Path f : files) {
                if (root.relativize(f).startsWith("stubs/backend")) continue;
                if (excluded.contains(root.relativize(f).toString())) { left++; continue; }
                Path rel = from.relativize(f);
                // stubs/<library>/<package path>: the library folder is dropped, so each mirrored
                // folder is a source root whose paths are the packages (as Kotlin needs to find Java)
                if (dir.equals("stubs") && rel.getNameCount() > 1) rel = rel.subpath(1, rel.getNameCount());
                Path to = out.resolve(dir.replace('/', '_')).resolve(rel);
                wanted.add(to);
                if (Files.exists(to) && Arrays.equals(Files.readAllBytes(to), Files.readAllBytes(f))) continue;
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                copied++;
            }
        }
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!wanted.contains(p)) Files.delete(p);
            }
        System.out.printf("[source-step] %d files compiled (%d updated), %d left out by excluded-sources.txt%n",
                wanted.size(), copied, left);
    }
}
