#!/usr/bin/env python3
"""pl.pelnemex.shared's own resource run: its AndroidX activities (AppCompat, Compose, the media
router) read AndroidX resources, which the shared table (pl.aldenex's, with the support library's
resources of the same names) doesn't hold. This run builds a table of src/main/res and the AndroidX
AARs' resources, with src/main/assets, under the app's own manifest (src/pelnemex/AndroidManifest.xml), keeping the shared table's id for each name that both hold (the compiled R
classes of the apps hold those ids), then writes each AAR's R class from it (library_r.py writes
them without ids) and the test configuration that points Robolectric at it.
aapt (1) reads neither <id name=".."/> nor a few other newer forms: ids are written as <item
type="id">, styleables lose android:lStar (unknown to the framework table aapt reads), and the AARs that only pl.aldenex's support build or no screen of this app needs stay out.
Usage: pelnemex_res.py SHARED_TABLE AAR_DIR OUT_DIR LIBRARY_R_DIR FRAMEWORK_RES TEST_CONFIG
"""
import os, re, shutil, subprocess, sys

LEFT_OUT = re.compile(r"-28\.0\.0$|^(facebook|android-observablescrollview|multidex|constraintlayout)-")

def symbols(table):
    dump = subprocess.check_output(["aapt", "dump", "resources", table]).decode("utf-8")
    return {(rtype, name): rid for rid, rtype, name in re.findall(r"spec resource (0x[0-9a-f]+) [\w.]+:(\w+)/(\S+?):", dump)}

def copy_res(aar_dir, out_dir):
    dirs = []
    for name in sorted(os.listdir(aar_dir)):
        res = os.path.join(aar_dir, name, "res")
        if LEFT_OUT.search(name) or not os.path.isdir(res):
            continue
        target = os.path.join(out_dir, "aar", name, "res")
        shutil.rmtree(target, ignore_errors=True)
        shutil.copytree(res, target)
        for folder in os.listdir(target):
            if folder.startswith("values"):
                for file in os.listdir(os.path.join(target, folder)):
                    path = os.path.join(target, folder, file)
                    text = open(path, encoding="utf-8").read()
                    text = re.sub(r"<id name=", '<item type="id" name=', text)
                    # android:lStar (API 31) is unknown to the framework table that aapt reads.
                    open(path, "w", encoding="utf-8").write(re.sub(r'<attr name="android:lStar"\s*/>', "", text))
        dirs.append(target)
    return dirs

def aapt(manifest, res_dirs, framework, apk, symbols_dir=None):
    args = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest]
    for res in res_dirs:
        args += ["-S", res]
    args += ["-A", "src/main/assets", "-I", framework, "-F", apk]
    if symbols_dir:
        os.makedirs(os.path.join(symbols_dir, "r"), exist_ok=True)
        args += ["-m", "-J", os.path.join(symbols_dir, "r"), "--output-text-symbols", symbols_dir]
    subprocess.check_call(args)

def write_library_r(aar_dir, table_r_txt, library_r_dir):
    table = {}
    for line in open(table_r_txt, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = parts[3].strip()
    done = set()
    for name in sorted(os.listdir(aar_dir)):
        rtxt, manifest = os.path.join(aar_dir, name, "R.txt"), os.path.join(aar_dir, name, "AndroidManifest.xml")
        if LEFT_OUT.search(name) or not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
            continue
        found = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if not found or found.group(1) in done:
            continue
        package = found.group(1)
        done.add(package)
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, field, value = parts
            value = table.get((rtype, field), value.strip())
            types.setdefault(rtype, []).append("public static final %s %s = %s;" % (kind, field, value))
        folder = os.path.join(library_r_dir, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as out:
            out.write("package %s;\n\npublic final class R {\n" % package)
            for rtype, decls in types.items():
                out.write("  public static final class %s {\n    %s\n  }\n" % (rtype, "\n    ".join(decls)))
            out.write("}\n")

def main(shared_table, aar_dir, out_dir, library_r_dir, framework, test_config):
    manifest = "src/pelnemex/AndroidManifest.xml"
    res_dirs = ["src/main/res"] + copy_res(aar_dir, out_dir)
    apk = os.path.join(out_dir, "resources.ap_")
    # First run: which names this table holds; then the shared table's ids for them.
    aapt(manifest, res_dirs, framework, apk)
    shared, own = symbols(shared_table), symbols(apk)
    ids = os.path.join(out_dir, "ids")
    os.makedirs(os.path.join(ids, "values"), exist_ok=True)
    with open(os.path.join(ids, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for (rtype, name), rid in sorted(shared.items()):
            if (rtype, name) in own:
                if rtype == "id":
                    out.write('  <item type="id" name="%s"/>\n' % name)
                out.write('  <public type="%s" name="%s" id="%s"/>\n' % (rtype, name, rid))
        out.write("</resources>\n")
    aapt(manifest, res_dirs + [ids], framework, apk, out_dir)
    write_library_r(aar_dir, os.path.join(out_dir, "R.txt"), library_r_dir)
    os.makedirs(os.path.dirname(test_config), exist_ok=True)
    with open(test_config, "w", encoding="utf-8") as out:
        out.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=pl.pelnemex.shared\n"
                  % (os.path.abspath(manifest), os.path.abspath("src/main/assets"), os.path.abspath(apk)))

if __name__ == "__main__":
    main(*sys.argv[1:])
