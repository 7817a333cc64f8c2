#!/usr/bin/env python3
"""Keeps the ids of a resource table in a run laid over it: writes a values file that declares each
resource of the table (aapt's dump of the package) public under its id, and each id name, so that a
second aapt run with other resources over the same ones gives the compiled R classes' ids again.
Usage: overlay_ids.py TABLE.ap_ OUT_RES_DIR
"""
import os, re, subprocess, sys

def main(table, out_dir):
    dump = subprocess.check_output(["aapt", "dump", "resources", table]).decode("utf-8")
    lines, seen = [], set()
    for rid, rtype, name in re.findall(r"spec resource (0x[0-9a-f]+) [\w.]+:(\w+)/(\S+?):", dump):
        if (rtype, name) in seen:
            continue
        seen.add((rtype, name))
        if rtype == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        lines.append('  <public type="%s" name="%s" id="%s"/>' % (rtype, name, rid))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))

if __name__ == "__main__":
    main(*sys.argv[1:])
