package com.zalnetor.thspatrol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The host's part for ARouter: on a device ARouter lists the app's classes from its dex files;
 * under Robolectric there are none, so a "dex file" lists the classes on the JVM class path.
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

    private static List<String> listClassPath() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                listDirectory(file, "", names);
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    for (JarEntry jarEntry : Collections.list(jar.entries())) {
                        addClass(jarEntry.getName(), names);
                    }
                } catch (IOException ignored) {
                    // an unreadable jar has no classes to list
                }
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
