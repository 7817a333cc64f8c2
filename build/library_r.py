#!/usr/bin/env python3
"""Writes an R class for each AAR under target/aar from its R.txt (AARs ship no R class).

The ids keep each library's own order but move to package 0x7e, so that they never meet the
app's 0x7f ids; android attributes (0x01...) in styleables stay as they are.
A package whose R class aapt has already made in MADE_DIR is passed over.
Usage: library_r.py AAR_DIR OUT_DIR MADE_DIR
"""
import os, re, sys

def shift(value):
    v = int(value, 16)
    return hex(v - 0x01000000) if v >> 24 == 0x7f else hex(v)

def main(aar_dir, out_dir, made_dir):
    done = set()
    for name in sorted(os.listdir(aar_dir)):
        lib = os.path.join(aar_dir, name)
        rtxt, manifest = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
        if not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
            continue
        found = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if not found or found.group(1) in done:
            continue
        package = found.group(1)
        done.add(package)
        if os.path.isfile(os.path.join(made_dir, *package.split("."), "R.java")):
            continue
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, field, value = parts
            if kind == "int[]":
                items = [shift(x) for x in re.findall(r"0x[0-9a-fA-F]+", value)]
                decl = "public static final int[] %s = { %s };" % (field, ", ".join(items))
            elif rtype == "styleable":
                decl = "public static final int %s = %s;" % (field, value.strip())
            else:
                decl = "public static final int %s = %s;" % (field, shift(value.strip()))
            types.setdefault(rtype, []).append(decl)
        folder = os.path.join(out_dir, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as out:
            out.write("package %s;\n\npublic final class R {\n" % package)
            for rtype, decls in types.items():
                out.write("  public static final class %s {\n    %s\n  }\n" % (rtype, "\n    ".join(decls)))
            out.write("}\n")

if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2], sys.argv[3])
