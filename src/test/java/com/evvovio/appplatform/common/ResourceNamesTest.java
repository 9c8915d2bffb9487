/*
 * Scans every .java file under src/main/java for ResourceUtil.get…Id(context, name) calls and
 * checks that each name resolves to a resource of the matching type in the running app. Names
 * given as string literals are used as they are; names given as R_ constants are looked up in the
 * String fields of three RFileVars classes. Every failure is collected and the list is compared
 * with an empty one, so one run reports all unresolved names. More than a thousand calls must be
 * found, so a pattern that stops matching cannot pass silently.
 */
package com.evvovio.appplatform.common;

import android.content.Context;

import com.evvovio.appplatform.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every resource the code looks up by name (ResourceUtil.getXxxId(ctx, "name") or with an *RFileVars constant)
 * resolves at run time.
 */
public class ResourceNamesTest extends AppTestCase {

    /**
     * Group 1 is the type in the method name and is empty for getId; group 2 is a literal name,
     * and group 3 is an R_ constant with at most one qualifying name. The first argument may hold
     * no comma or semicolon. For example, getDrawableId(this, "icon") gives Drawable and icon.
     */
    private static final Pattern LOOKUP = Pattern.compile(
            "ResourceUtil\\s*\\.\\s*get(Color|Dimen|Drawable|Layout|Raw|StringArray|String|Style|)Id\\s*\\(\\s*[^,;]*?,\\s*"
                    + "(?:\"([^\"]*)\"|(?:\\w+\\.)?(R_[A-Z]+_\\w*))\\s*\\)");

    @Test
    public void everyNameLookedUpByStringResolves() throws Exception {
        Map<String, String> constants = rFileVars();
        Context context = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<String>();
        int checked = 0;
        for (String source : sources()) {
            Matcher m = LOOKUP.matcher(source);
            while (m.find()) {
                String type = type(m.group(1));
                // A literal wins; otherwise the constant is looked up, and an unknown constant
                // gives null, which is reported under the constant's own name.
                String name = m.group(2) != null ? m.group(2) : constants.get(m.group(3));
                checked++;
                // getIdentifier returns 0 when no resource of that name and type exists.
                if (name == null || context.getResources().getIdentifier(name, type, context.getPackageName()) == 0) {
                    missing.add(type + "/" + (name == null ? m.group(3) : name));
                }
            }
        }
        assertTrue("names checked: " + checked, checked > 1000);
        assertEquals(new ArrayList<String>(), missing);
    }

    /**
     * "" maps to "id" and "StringArray" to "array"; any other type is lower-cased, for example
     * "Dimen" to "dimen".
     */
    private static String type(String method) {
        switch (method) {
            case "": return "id";
            case "StringArray": return "array";
            default: return method.toLowerCase();
        }
    }

    private static List<String> sources() throws IOException {
        // The path is relative, so the test must run with the module directory as its working
        // directory; try-with-resources closes the walk's stream.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            List<String> texts = new ArrayList<String>();
            for (Path path : files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                texts.add(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            }
            return texts;
        }
    }

    /** the R_<TYPE>_ constants of the *RFileVars classes */
    private static Map<String, String> rFileVars() throws Exception {
        // A constant name found in more than one class keeps the value from the class read last.
        Map<String, String> constants = new TreeMap<String, String>();
        for (String name : new String[]{"com.evvovio.appplatform.hotel.utils.HotelRFileVars",
                "com.evvovio.appplatform.news.bean.NewsRFileVars", "com.evvovio.appplatform.sell.utils.SellRFileVars"}) {
            // getFields returns public fields, including inherited ones, and get(null) reads them
            // as static fields.
            for (java.lang.reflect.Field field : Class.forName(name).getFields()) {
                if (field.getName().startsWith("R_") && field.getType() == String.class) {
                    constants.put(field.getName(), (String) field.get(null));
                }
            }
        }
        return constants;
    }
}
