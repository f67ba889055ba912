package com.zalnetor.thspatrol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host's part for ARouter: on a device ARouter lists the app's classes from its dex files;
 * under Robolectric there are none, so a "dex file" lists the classes of the app's build output
 * (the class folders on the JVM class path).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        return ReflectionHelpers.callConstructor(DexFile.class,
                ReflectionHelpers.ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() {
        if (classNames == null) {
            classNames = listClassPath();
        }
        return Collections.enumeration(classNames);
    }

    /** The app's own build output: the class folders on the class path (AAR classes are unpacked there). */
    private static List<String> listClassPath() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                listDirectory(file, "", names);
            }
        }
        return names;
    }

    @Implementation
    protected void close() {
    }

    private static void listDirectory(File dir, String prefix, List<String> names) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listDirectory(child, prefix + child.getName() + "/", names);
            } else {
                addClass(prefix + child.getName(), names);
            }
        }
    }

    private static void addClass(String path, List<String> names) {
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
