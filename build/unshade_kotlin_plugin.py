#!/usr/bin/env python3
"""Makes a Kotlin compiler plugin built for kotlin-compiler-embeddable (which relocates IntelliJ's
classes to org.jetbrains.kotlin.com.intellij) load in kotlin-compiler, which the Kotlin Maven
plugin runs: every class file's constant pool gets the original package names back.

usage: unshade_kotlin_plugin.py IN.jar OUT.jar
"""
import struct
import sys
import zipfile

RELOCATIONS = [(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"),
               (b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")]

# Constant pool entry sizes after the tag byte, for the tags that are not UTF-8 strings.
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4,
         18: 4, 19: 2, 20: 2}


def relocate(data):
    for old, new in RELOCATIONS:
        data = data.replace(old, new)
    return data


def rewrite_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos = 10
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = relocate(data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
        # Longs and doubles take two slots.
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def main(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith(".class"):
                data = rewrite_class(data)
            elif item.filename.startswith("META-INF/services/"):
                data = relocate(data)
            zout.writestr(item, data)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
