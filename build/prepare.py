#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the repository root.

1. Puts the classes of every AAR dependency (target/aars/{main,test}, copied there by
   maven-dependency-plugin) into target/classes or target/test-classes.
2. Lays out target/src-main: the files of src/main/java less those named in build/left-out.txt.
3. Compiles src/main/res (with the AARs' res) and the manifest with aapt into target/resources.ap_,
   writes R classes for the AARs' packages with the final ids, and the Robolectric test config.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.garlero.watermark"
# R classes the code names but no checked-in R.java holds: package -> the "type/name" entries its
# code uses. They get the final ids from aapt's R.txt; a name res does not hold is left out.
MODULE_R = {
    "com.garlero.settings": ["drawable/ic_burger", "drawable/ic_crown", "drawable/ic_tomark_small"],
    "com.garlero.rolly.designsystem": ["drawable/icon_plus"],
    "com.ixnerex.onboarding": ["string/tutorial_done"],
    "com.garlero.imagecrop": ["drawable/ic_locked_1x1", "drawable/ic_locked_2x3", "drawable/ic_locked_3x2",
                              "drawable/ic_locked_3x5", "drawable/ic_locked_5x3", "drawable/ic_locked_9x16",
                              "drawable/ic_locked_16x9", "drawable/ic_tool_rotate", "drawable/ic_toolbar_mirror",
                              "drawable/ic_toolbar_crop"],
}


def extract_aars(kind, classes_dir):
    out = os.path.join(T, "aar-x", kind)
    os.makedirs(classes_dir, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, name)
        stamp = os.path.join(dest, ".stamp")
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes_dir, ".aars-" + kind)):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n in ("R.txt", "AndroidManifest.xml") or n.startswith("res/"):
                        z.extract(n, dest)
                    elif n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        jar = z.extract(n, dest)
                        with zipfile.ZipFile(jar) as j:
                            for e in j.namelist():
                                if e.endswith(".class") or (e.startswith("META-INF/") and not e.endswith("/")
                                                           and not e.upper().endswith((".SF", ".RSA", ".DSA", "MANIFEST.MF"))):
                                    j.extract(e, classes_dir)
                        os.remove(jar)
            open(stamp, "w").close()
        libs.append(dest)
    open(os.path.join(classes_dir, ".aars-" + kind), "w").close()
    return libs


def layout_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(T, "src-main")
    left = set()
    with open(os.path.join(ROOT, "build", "left-out.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                left.add(line)
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for dirpath, _, files in os.walk(src):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), src)
            if rel in left:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(dirpath, fn), dest)
            n += 1
    os.makedirs(out, exist_ok=True)
    print(f"prepare: {n} source files in the build, {len(left)} left out (build/left-out.txt)")


def fix_library_res(lib):
    """A copy of an AAR's res/ that Debian's aapt (API 29 framework) reads."""
    src = os.path.join(lib, "res")
    dest = os.path.join(lib, "res-aapt1")
    if os.path.exists(dest):
        return dest
    missing = ("lStar", "windowSplashScreen", "fontVariationSettings", "ttcIndex", "dialogCornerRadius",
               "windowLayoutInDisplayCutoutMode", "forceDarkAllowed", "windowLightNavigationBar",
               "textFontWeight", "fontProviderSystemFontFamily", "enforceStatusBarContrast",
               "enforceNavigationBarContrast", "preferKeepClear", "windowOptOutEdgeToEdgeEnforcement")
    for dirpath, _, files in os.walk(src):
        for fn in files:
            s = os.path.join(dirpath, fn)
            d = os.path.join(dest, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not fn.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            for attr in missing:
                # <item name="android:lStar">…</item> and <attr name="android:lStar"/> (multi-line)
                text = re.sub(r'<item name="android:%s[^"]*"[^>]*?(/>|>.*?</item>)' % attr, "", text, flags=re.S)
                text = re.sub(r'<attr name="android:%s[^"]*"[^>]*?(/>|>.*?</attr>)' % attr, "", text, flags=re.S)
                text = re.sub(r'\s+android:%s[^=\s]*="[^"]*"' % attr, "", text)
            open(d, "w", encoding="utf-8").write(text)
    return dest


def read_rtxt(path):
    ids = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            ids[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return ids


def own_packages():
    pk = set()
    for r in glob.glob(os.path.join(ROOT, "src", "main", "java", "**", "R.java"), recursive=True):
        m = re.search(r"^package ([\w.]+);", open(r).read(), re.M)
        if m:
            pk.add(m.group(1))
    return pk


def resources(libs):
    res_out = os.path.join(T, "res-out")
    shutil.rmtree(res_out, ignore_errors=True)
    os.makedirs(os.path.join(res_out, "java"))
    args = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
            "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
            "-I", FRAMEWORK, "--min-sdk-version", "24", "--target-sdk-version", "35",
            "-F", os.path.join(T, "resources.ap_"), "-J", os.path.join(res_out, "java"),
            "--output-text-symbols", res_out]
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        args += ["-S", app_res]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            args += ["-S", fix_library_res(lib)]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        args += ["-A", assets]
    subprocess.run(args, check=True)
    final = read_rtxt(os.path.join(res_out, "R.txt"))
    skip = own_packages()
    by_pkg = {}
    for lib in libs:
        rtxt, man = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(man) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([\w.]+)"', open(man).read()).group(1)
        if pkg in skip:
            continue
        by_pkg.setdefault(pkg, {}).update(read_rtxt(rtxt))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    for pkg, entries in MODULE_R.items():
        names = [tuple(e.split("/")) for e in entries]
        for key in names:
            if key not in final:
                print(f"prepare: no resource {key[0]}/{key[1]} for {pkg}.R")
        by_pkg[pkg] = {key: final[key] for key in names if key in final}
    for pkg, ids in by_pkg.items():
        types = {}
        for (typ, name), (kind, value) in sorted(ids.items()):
            kind, value = final.get((typ, name), (kind, value))
            types.setdefault(typ, []).append(f"    public static {kind} {name} = {value};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in types.items())
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\n"
                f"android_custom_package={APP_PACKAGE}\n")


def main():
    libs = extract_aars("main", os.path.join(T, "classes"))
    libs += extract_aars("test", os.path.join(T, "test-classes"))
    layout_sources()
    resources(libs)


if __name__ == "__main__":
    sys.exit(main())
