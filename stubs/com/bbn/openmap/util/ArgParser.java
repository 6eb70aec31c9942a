// Stand-in for OpenMap 4.6 (com.bbn.openmap.util.ArgParser): only the members this project calls.
package com.bbn.openmap.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses "-name value..." command-line options. */
public class ArgParser {

    private final String programName;
    private final Map<String, String> descriptions = new LinkedHashMap<String, String>();
    private final Map<String, Integer> expected = new LinkedHashMap<String, Integer>();
    private final Map<String, String[]> values = new LinkedHashMap<String, String[]>();

    public ArgParser(String programName) {
        this.programName = programName;
    }

    public void add(String name, String description, int expectedValues) {
        descriptions.put(name, description);
        expected.put(name, expectedValues);
    }

    /**
     * Reads the options; false for no arguments. An unknown option or a missing value prints the
     * usage and exits.
     */
    public boolean parse(String[] argv) {
        if (argv == null || argv.length == 0) {
            return false;
        }
        for (int i = 0; i < argv.length; i++) {
            if (!argv[i].startsWith("-")) {
                continue;
            }
            String name = argv[i].substring(1);
            Integer count = expected.get(name);
            if (count == null || i + count >= argv.length) {
                System.out.println(count == null ? "Unknown option: " + argv[i] : "Missing value for " + argv[i]);
                printUsage();
                System.exit(0);
            }
            List<String> got = new ArrayList<String>();
            for (int j = 0; j < count; j++) {
                got.add(argv[++i]);
            }
            values.put(name, got.toArray(new String[0]));
        }
        return true;
    }

    /** The values given for the option, or null if it was not given. */
    public String[] getArgValues(String name) {
        return values.get(name);
    }

    private void printUsage() {
        System.out.println("Usage: " + programName + " [options]");
        for (Map.Entry<String, String> e : descriptions.entrySet()) {
            System.out.println("  -" + e.getKey() + ": " + e.getValue().replace("\n", "\n      "));
        }
    }
}
