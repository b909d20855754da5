#!/usr/bin/env python3
"""Builds the app's resource apk, target/resources.apk, with Debian's aapt.

R.java holds every resource name and id once: this pins each id with a <public> entry and gives
each drawable, mipmap and raw id a blank placeholder (art and fonts are missing; most names are
too long for aapt as file names). Usage: resources.py <android-all.jar>
"""
import os, re, subprocess, sys

R = "src/main/java/com/elroren/xiaoshouhu/R.java"
VALUES = "target/generated-res/values"

entries = []
for kind, body in re.findall(r"static final class (\w+) \{(.*?)\n  \}", open(R).read(), re.S):
    for name, number in re.findall(r"int (\w+) = (\d+);", body):
        entries.append(f'  <public type="{kind}" name="{name}" id="{int(number):#010x}"/>')
        if kind in ("drawable", "mipmap", "raw"):
            entries.append(f'  <item type="{kind}" name="{name}">#00000000</item>')
os.makedirs(VALUES, exist_ok=True)
with open(f"{VALUES}/public.xml", "w") as out:
    out.write("<resources>\n" + "\n".join(entries) + "\n</resources>\n")
subprocess.run(["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-S", "target/generated-res", "--auto-add-overlay", "-I", sys.argv[1],
                "-F", "target/resources.apk"], check=True)
