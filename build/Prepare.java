// Build step run by Maven in generate-sources (see pom.xml):
//  1. unpacks every AAR that target/aars.txt lists: its classes.jar and libs/*.jar into
//     target/classes (target/test-classes for test scope), its res/ under target/aars/,
//     rewriting the few aapt2-only spellings into aapt1's spelling of the same resource;
//  2. runs Debian's aapt once to make R (app res first, then the AARs' res) and resources.apk;
//  3. copies src/main/java into the staged source folder, leaving out the first-commit files
//     that build/out-of-build.txt lists (files not in the build yet).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] the Maven target directory; both must
        // be passed, or indexing args ends the build with an exception.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (String line : Files.readAllLines(target.resolve("aars.txt"))) {
            // Lines without a ":aar:" coordinate are skipped. For example, "
            // g:a:aar:1.0:test:/m2/a-1.0.aar" gives group "g", artifact "a", scope "test" and path
            // "/m2/a-1.0.aar", because the lazy last group stops at the first ".aar".
            Matcher m = Pattern.compile("^\\s*([^:\\s]+):([^:]+):aar:[^:]+:(\\w+):(.+?\\.aar)").matcher(line);
            if (!m.find()) continue;
            Path aar = Paths.get(m.group(4));
            // The unpack directory is keyed by group and artifact only, so the version plays no
            // part in it.
            Path dir = target.resolve("aars").resolve(m.group(1) + "_" + m.group(2));
            // Only the scope "test" goes to test-classes; every other scope lands in classes.
            Path classes = target.resolve(m.group(3).equals("test") ? "test-classes" : "classes");
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // classes.jar is unpacked first, then each libs jar in directory-listing order, and
            // REPLACE_EXISTING lets a later jar overwrite a same-named class file.
            for (Path jar : jars) unzip(jar, classes);
            Path res = dir.resolve("res");
            // The res tree is rewritten before it is queued, so aapt only ever reads the aapt1
            // spellings.
            if (Files.isDirectory(res)) { toAapt1(res); resDirs.add(res); }
            Path rtxt = dir.resolve("R.txt");
            // Only an AAR whose R.txt is non-empty adds its manifest package, so that aapt also
            // writes an R class under that package. A manifest without a package attribute adds
            // nothing, and a missing AndroidManifest.xml makes readString throw.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (p.find() && !packages.contains(p.group(1))) packages.add(p.group(1));
            }
        }
        // extra-r-packages.txt must exist; blank lines are skipped, entries are trimmed, and a
        // package already in the list is not added twice.
        for (String extra : Files.readAllLines(base.resolve("build/extra-r-packages.txt")))
            if (!extra.isBlank() && !packages.contains(extra.trim())) packages.add(extra.trim());

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m creates package folders under the -J directory, --non-constant-id keeps the R ids
        // from being compile-time constants, and -0 arsc leaves files ending in arsc uncompressed.
        // With several -S folders the leftmost match wins, so the app's res overrides the AARs',
        // and --auto-add-overlay adds resources that exist only in later folders.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-0", "arsc", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.toString(),
                "-F", target.resolve("resources.apk").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Packages are joined with ':', so ["a.b", "c.d"] becomes "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to the Maven log, and any nonzero exit stops the build
        // before sources are staged.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path src = base.resolve("src/main/java"), staged = target.resolve("staged/java");
        // Entries are trimmed, and blank or '#' lines are dropped; each entry is a path relative
        // to src/main/java with '/' separators, such as "pkg/Foo.java".
        Set<String> out = Files.readAllLines(base.resolve("build/out-of-build.txt")).stream()
                .map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toSet());
        // Staged files are cleared first, so a file newly listed or deleted from src does not
        // linger from an earlier run.
        deleteTree(staged);
        try (Stream<Path> s = Files.walk(src)) {
            // The stream is cast to an Iterable so a plain loop can run; that lets the IOException
            // from createDirectories or copy escape, which a lambda could not do.
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Backslash separators are turned into '/' so the relative path matches the
                // entries of the list.
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                if (out.contains(rel)) continue;
                Path to = staged.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Each getNextEntry moves the stream to the next entry, and Files.copy(in, p) then
            // reads exactly that entry's bytes.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = to.resolve(e.getName()).normalize();
                // After normalize, an entry such as "../x" resolves outside the target directory
                // and is skipped.
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parents are created here because a zip need not list its directory entries.
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child path before its parent, so each directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** aapt2-only spellings into aapt1's spelling of the same resource; nothing is dropped. */
    static void toAapt1(Path res) throws IOException {
        // used is a TreeSet, so the generated id file lists its ids sorted and comes out the same
        // on every run.
        Set<String> declared = new HashSet<>(), used = new TreeSet<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path p : xmls) {
            String t = Files.readString(p, StandardCharsets.UTF_8), o = t;
            // Only files in values* folders, such as values or values-v21, get the spelling
            // rewrites; every .xml is still scanned for id references below.
            if (p.getParent().getFileName().toString().startsWith("values")) {
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // For an android: attribute, the format is dropped whichever order the two
                // attributes come in; <attr format="color" name="android:textColor" becomes <attr
                // name="android:textColor".
                t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                // Only unitless numbers match here: <dimen name="r">1.5</dimen> becomes a float
                // item, while 16dp keeps its dimen form because letters are outside [0-9.].
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\">\\s*(-?[0-9.]+)\\s*</dimen>", "<item type=\"dimen\" format=\"float\" name=\"$1\">$2</item>");
                // Declarations are collected after the rewrites, in either attribute order, so ids
                // rewritten above count as declared.
                Matcher d = Pattern.compile("<item\\s+type=\"id\"\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"id\"").matcher(t);
                while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
            // Both @id/ and @+id/ references count as uses, in layouts and values alike.
            Matcher u = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)").matcher(t);
            while (u.find()) used.add(u.group(1));
            // A file is written only when a rewrite changed it, so untouched files keep their
            // timestamps.
            if (!t.equals(o)) Files.writeString(p, t, StandardCharsets.UTF_8);
        }
        // What remains are ids referenced somewhere but declared in no values file of this AAR;
        // those get declared in one generated file. On a rerun that file counts as a declaration,
        // so nothing new is written.
        used.removeAll(declared);
        if (used.isEmpty()) return;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/zz_aapt1_ids.xml"), b.append("</resources>\n").toString());
    }
}
