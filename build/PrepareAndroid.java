/*
 * Prepares an Android project for plain javac and Robolectric, given the project folder as the
 * first argument. main walks the AARs under target/aar in sorted order and passes each through
 * jetifyIfSupport, unpack and collect. Those calls fill the shared list of resource folders and
 * the set of library packages. Test-scope AARs are then unpacked for their classes only. aapt runs
 * once, after every AAR is collected, because its -S list and --extra-packages come from that
 * pass. The last step writes the properties file that points tests at aapt's output.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom: rewrites the support-library AARs to androidx (as Gradle's jetifier
 * does), unpacks every AAR's classes onto the class paths and its resources for aapt, runs aapt
 * to make R for the app and each library, and writes Robolectric's test_config.properties.
 */
public class PrepareAndroid {
    /**
     * The app's own package: aapt already makes its R from the manifest, so it is dropped from the
     * extra packages, and tests are given it as the custom package.
     */
    static final String PACKAGE = "com.ralbelix.screenlock.love.timepasswrod";
    /**
     * Framework resource APK given to aapt with -I, so android: resources and attributes resolve
     * against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] must be the project folder; a relative one resolves against the working
        // directory, and every later path is absolute.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path resRoot = target.resolve("aar-res");

        // Sorted paths keep three things the same on every run: the unpack order, the -S order,
        // and which copy of a duplicate class file wins.
        List<Path> aars = list(target.resolve("aar"));
        Set<String> mainNames = new LinkedHashSet<>();
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            // The key is the path below target/aar, e.g. x/y.aar, so a test AAR at
            // target/aar-test/x/y.aar is recognised as the same library.
            mainNames.add(target.resolve("aar").relativize(aar).toString());
            // Classes of compile-scope AARs go to target/classes; the returned folder holds the
            // AAR's res, manifest and R.txt for collect to inspect.
            Path unpacked = unpack(jetifyIfSupport(aar, target), resRoot, classes);
            collect(unpacked, resDirs, packages);
        }
        for (Path aar : list(target.resolve("aar-test"))) {
            // The compile-scope copy (jetified where needed) already is in target/classes.
            if (!mainNames.contains(target.resolve("aar-test").relativize(aar).toString())) {
                // Resources of test-only AARs are unpacked but never collected, so they are not
                // passed to aapt.
                unpack(aar, resRoot, testClasses);
            }
        }

        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        // -f overwrites earlier output, -m writes R.java into package folders under -J, and
        // --auto-add-overlay lets a later -S folder add resources the earlier ones lack. aapt
        // takes the first match from left to right, so the app's src/main/res wins over a library
        // resource of the same name.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        // aapt already writes R for the manifest's own package, so that package must not be listed
        // again among the extras.
        packages.remove(PACKAGE);
        // Every collected library package gets its own R with the merged ids; resources.ap_ is the
        // compiled resource package the test config names.
        aapt.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO shows aapt's output in the build log; waitFor blocks until aapt exits, and any
        // non-zero status stops the build.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under com/android/tools in test-classes so the file lands on the test class
        // path.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder yields an empty list, so a project without test AARs still runs
        // through.
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> files = Files.walk(dir)) {
            // Files.walk descends into all subfolders, so AARs at any depth are found.
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** uCrop and the colour picker are built on the support library; androidx replaces it here. */
    static Path jetifyIfSupport(Path aar, Path target) {
        String path = aar.toString();
        // Chosen by path only: AARs under com/yalantis or com/jrummyapps are rewritten, every
        // other AAR is returned unchanged.
        if (!path.contains("/com/yalantis/") && !path.contains("/com/jrummyapps/")) return aar;
        File out = target.resolve("jetified").resolve(aar.getFileName()).toFile();
        // An existing output is reused, so the jetifier runs once per file until target/jetified
        // is removed.
        if (!out.exists()) {
            out.getParentFile().mkdirs();
            Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, true, null);
            // The rewritten AAR keeps the input's file name, which unpack then uses to name its
            // resource folder.
            processor.transform2(Collections.singleton(new FileMapping(aar.toFile(), out)), true, false);
        }
        return out.toPath();
    }

    /** Unpacks res/, the manifest and R.txt beside each other, and the classes into classesDir. */
    static Path unpack(Path aar, Path resRoot, Path classesDir) throws IOException {
        // Example: an AAR named y.aar unpacks its resources to resRoot/y.
        String name = aar.getFileName().toString().replace(".aar", "");
        Path dir = resRoot.resolve(name);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String entryName = entry.getName();
                if (entry.isDirectory()) continue;
                if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unzipClasses(in, classesDir);
                    }
                } else if (entryName.startsWith("res/") || entryName.equals("AndroidManifest.xml") || entryName.equals("R.txt")) {
                    // The entry path is kept, so res/values/values.xml lands at
                    // dir/res/values/values.xml. Assets, jni and other entries are skipped.
                    Path out = dir.resolve(entryName);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // Returned even when the AAR had no res, manifest or R.txt; collect checks each of them.
        return dir;
    }

    static void unzipClasses(InputStream jar, Path classesDir) throws IOException {
        // The caller's try block closes the underlying entry stream.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            // META-INF holds jar manifests and signature files, which are kept out of the class
            // folder.
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
            Path out = classesDir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            // Copying from the ZipInputStream stops at the end of the current entry, so each file
            // gets only its own bytes.
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A library with resources takes part in aapt, and gets its own R when its R.txt is not empty. */
    static void collect(Path unpacked, List<String> resDirs, Set<String> packages) throws IOException {
        // Any library with a res folder joins the -S list, even one that gets no R of its own.
        if (Files.isDirectory(unpacked.resolve("res"))) resDirs.add(unpacked.resolve("res").toString());
        Path rTxt = unpacked.resolve("R.txt");
        Path manifest = unpacked.resolve("AndroidManifest.xml");
        if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(manifest)) {
            // Takes the first package attribute in the manifest text; e.g.
            // package="com.example.lib" adds com.example.lib, and the set drops a repeat.
            Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (matcher.find()) packages.add(matcher.group(1));
        }
    }
}
