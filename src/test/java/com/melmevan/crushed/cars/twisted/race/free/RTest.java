/*
 * Runs aapt on the manifest and resources, then checks that the committed R.java declares the same
 * name and value pairs as the R.java aapt generates.
 */
package com.melmevan.crushed.cars.twisted.race.free;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Test;

public class RTest {
    static final String R = "/com/melmevan/crushed/cars/twisted/race/free/R.java";

    static List<String> ids(String file) throws Exception {
        // Integer.decode makes hex and decimal values equal, so "x=0x10;" and "x = 16;" both give
        // "x=16", and sorting makes declaration order irrelevant.
        return Pattern.compile("(\\w+) ?= ?(0x\\p{XDigit}+|\\d+);").matcher(Files.readString(Path.of(file))).results()
            .map(m -> m.group(1) + "=" + Integer.decode(m.group(2))).sorted().toList();
    }

    @Test
    public void aaptGivesEveryIdInR() throws Exception {
        // A nonzero aapt exit fails before any comparison, and -m creates the package directories
        // under target.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-m", "-J", "target", "-M", "src/main/AndroidManifest.xml", "-S",
            "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk").inheritIO().start().waitFor());
        assertEquals(ids("src/main/java" + R), ids("target" + R));
    }
}
