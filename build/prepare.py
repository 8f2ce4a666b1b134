#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that Maven copied to target/aar-files: its classes.jar (and libs/*.jar)
   into target/classes, where both compilers and the tests find them; its res/ for aapt.
   Debian's aapt links against the API 29 framework, so framework attributes and resources that
   it lacks are dropped from the unpacked library resources.
2. Copies src/main/java minus build/left-out.txt to target/src (the compiled sources).
3. Runs aapt: R for com.prirero.android and com.lpl.lpleventsv2 (one set of resources), each
   library's R from its R.txt with the final ids, and target/resources.ap_ for Robolectric, which
   finds it through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.prirero.android", "com.lpl.lpleventsv2"]


def framework_symbols():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r" android:([a-z]+/[A-Za-z0-9_.]+):", out))


def aapt1_compatible(text, macros):
    """Rewrites what only aapt2 reads: <id> tags, macros, attributes repeated in a styleable."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def strip_unknown(res_dir, known):
    """Drops framework attributes and references that API 29 lacks from library resources."""
    macros = {}
    for qual in os.listdir(res_dir):
        for name in os.listdir(os.path.join(res_dir, qual)):
            if name.endswith(".xml"):
                text = open(os.path.join(res_dir, qual, name), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    attr = lambda n: "attr/" + n in known
    ref = re.compile(r"[@?]android:(?:attr/)?([a-z]+/)?([A-Za-z0-9_.]+)")
    for qual in os.listdir(res_dir):
        m = re.search(r"-v(\d+)", qual)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, qual))
            continue
        for name in os.listdir(os.path.join(res_dir, qual)):
            path = os.path.join(res_dir, qual, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = aapt1_compatible(text, macros)
            new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if attr(m.group(1)) else "", new)
            new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                         lambda m: m.group(0) if attr(m.group(1)) else "", new)
            new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if attr(m.group(1)) else "", new)

            def keep_ref(m):
                kind = (m.group(1) or "attr/")[:-1]
                return kind + "/" + m.group(2) in known
            bad = [m.group(0) for m in ref.finditer(new) if not keep_ref(m)]
            for b in set(bad):
                new = re.sub(r'\s*<item name="[^"]*"[^>]*>\s*' + re.escape(b) + r'\s*</item>', "", new)
                new = re.sub(r'\s+[\w:]+="' + re.escape(b) + '"', "", new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    aars = os.path.join(T, "aar-files")
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    known = None
    libs = []
    for f in sorted(os.listdir(aars)):
        name = f[:-4]
        d = os.path.join(T, "aar", name)
        libs.append(d)
        if os.path.exists(os.path.join(d, ".done")):
            continue
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, f)) as z:
            z.extractall(d)
        for jar in [os.path.join(d, "classes.jar")] + [os.path.join(d, "libs", j) for j in
                                                       os.listdir(os.path.join(d, "libs")) if j.endswith(".jar")] \
                if os.path.isdir(os.path.join(d, "libs")) else [os.path.join(d, "classes.jar")]:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/versions/")])
        if os.path.isdir(os.path.join(d, "res")):
            known = known or framework_symbols()
            strip_unknown(os.path.join(d, "res"), known)
        open(os.path.join(d, ".done"), "w").close()
    return libs


def copy_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(T, "src")
    left = {l.strip() for l in open(os.path.join(ROOT, "build", "left-out.txt")) if l.strip() and not l.startswith("#")}
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel not in left:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))


def manifest_package(d):
    m = os.path.join(d, "AndroidManifest.xml")
    if os.path.exists(m):
        p = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
        return p and p.group(1)


def run_aapt(libs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", T,
           "--extra-packages", ":".join(APP_PACKAGES[1:]),
           "-F", os.path.join(T, "resources.ap_"), "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in libs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    # Each library's R holds the symbols of its R.txt, with the ids of the final table.
    final = {}
    for line in open(os.path.join(T, "R.txt")):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        final[(typ, name)] = (kind, value)
    done = set(APP_PACKAGES)
    for d in libs:
        pkg = manifest_package(d)
        rtxt = os.path.join(d, "R.txt")
        if not pkg or pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        types = {}
        for line in open(rtxt):
            kind, typ, name, value = line.rstrip("\n").split(" ", 3)
            kind, value = final.get((typ, name), (kind, "{ }" if kind == "int[]" else "0"))
            types.setdefault(typ, []).append("    public static %s %s = %s;" % (kind, name, value))
        body = "".join("  public static final class %s {\n%s\n  }\n" % (t, "\n".join(v)) for t, v in types.items())
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w").write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))
    cfg = os.path.join(T, "classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGES[0])


if __name__ == "__main__":
    libs = unpack_aars()
    copy_sources()
    run_aapt(libs)
