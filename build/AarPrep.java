/*
 * Prepares an Android build for plain JVM tests. main takes the sorted AAR lists from list and
 * unpacks each through unpackAar, which pours jar classes into a shared classes directory via
 * unpackJar and keeps res, assets and manifests aside. It then feeds the kept res and assets,
 * together with the app's own, to a single aapt run. Package names read from the unpacked
 * manifests become aapt's extra packages. The order is fixed: unpacking fills resDirs and packages
 * before aapt runs, and the test properties are written only after aapt exits with zero.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Build helper, run by Maven in generate-sources: unpacks the AARs (classes onto the class path,
 * res and manifests aside), runs Debian's aapt over the app's and the libraries' res to make R for
 * every package and the resources apk, and writes Robolectric's test_config.properties.
 * Usage: java build/AarPrep.java TARGET_DIR BASE_DIR
 */
public class AarPrep {
    /**
     * Expects the target directory first and the project base second; with fewer than two
     * arguments the args lookup throws before anything is written.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // A sorted set, so a package declared by two AARs is passed once, and --extra-packages
        // comes out in the same order on every run.
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // AARs are unpacked in sorted name order into one shared classes directory; when two hold
        // the same class path, the later name overwrites the earlier.
        for (Path aar : list(target.resolve("aar-deps"))) {
            Path out = target.resolve("aars").resolve(aar.getFileName().toString());
            unpackAar(aar, out, classes, true);
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(manifest.toFile()).getDocumentElement().getAttribute("package");
                // A manifest without a package attribute adds nothing to the set.
                if (!pkg.isEmpty()) packages.add(pkg);
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
        }
        // Test-only AARs add classes to test-classes alone: keepRes is false, so their res, assets
        // and manifests are never extracted and they get no R.
        for (Path aar : list(target.resolve("test-aar-deps"))) {
            unpackAar(aar, target.resolve("test-aars").resolve(aar.getFileName().toString()), testClasses, false);
        }
        // The hand-kept titlebar R stays as it is: its package is not regenerated.
        packages.remove("cn.bingoogolapple.titlebar");

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Files.createDirectories(target.resolve("aapt"));
        Path apk = target.resolve("aapt/resources.ap_");
        // -m writes R.java under package directories in gen, and --auto-add-overlay lets the later
        // -S directories add resources that the app's res lacks rather than only override existing
        // ones.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // Library res follows the app's res in sorted AAR order; aapt takes the leftmost -S for a
        // resource defined more than once, so the app's own values win.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The app's assets are added first, and only when that directory exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to this console; a non-zero exit throws here, so a failed
        // run leaves no fresh test properties.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt writes a Manifest class for each <permission>; the committed Manifest.java stands for it.
        Files.deleteIfExists(gen.resolve("com/brivelin/laima/Manifest.java"));

        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=com.brivelin.laima"));
    }

    /**
     * Returns the directory's *.aar files sorted by path; a missing directory yields an empty
     * list, so with no AARs aapt runs on the app's res alone.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path p : ds) out.add(p);
            }
        }
        Collections.sort(out);
        return out;
    }

    /**
     * Jar entries go to classesDir whatever keepRes is; the other matched entries are copied under
     * out only when keepRes is set, and any other AAR entry is ignored.
     */
    static void unpackAar(Path aar, Path out, Path classesDir, boolean keepRes) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unpackJar(in, classesDir);
                    }
                } else if (keepRes && (name.startsWith("res/") || name.startsWith("assets/")
                        || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) {
                    Path dest = out.resolve(name);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        // REPLACE_EXISTING lets a rerun overwrite files from an earlier build
                        // instead of failing on them.
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void unpackJar(InputStream jar, Path classesDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so one jar's manifest and signature files do not
            // overwrite another's in the shared directory.
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path dest = classesDir.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Files.copy reads the current entry to its end, where ZipInputStream reports end of
            // stream, and leaves zin open for the next getNextEntry.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
