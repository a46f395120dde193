"""Prints a public.xml that gives each resource of the given res/ folders (the app's and the libraries')
the id that R.java holds for it."""
import os, re, sys

r_java, res_dirs = sys.argv[1], sys.argv[2:]
FILE_TYPES = {"anim", "drawable", "layout", "menu", "mipmap", "xml", "font", "raw"}

files, values = set(), {}
for res, folder in ((res, folder) for res in res_dirs for folder in os.listdir(res)):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind in FILE_TYPES:
            files.add((kind, name.split(".")[0]))
        if name.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r"@\+id/(\w+)", text):
                values[("id", m.group(1))] = m.group(1)
            if kind == "values":
                for m in re.finditer(r'<(\w+)[^>]*?\bname="([^"]+)"([^>]*)>', text):
                    tag, name_, rest = m.groups()
                    t = re.search(r'type="(\w+)"', m.group(0))
                    kind_ = t.group(1) if tag == "item" and t else tag
                    values[(kind_, name_.replace(".", "_"))] = name_

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"static final int (\w+) = (0x[0-9a-f]+);", line)
    # Every id of R.java is declared here too: an id that only a library's layout makes with @+id
    # would not be defined yet when aapt reads this file.
    if m and kind == "id":
        print(f'    <item type="id" name="{m.group(1)}" />')
    if m and (kind == "id" or (kind, m.group(1)) in files or (kind, m.group(1)) in values):
        name = values.get((kind, m.group(1)), m.group(1))
        print(f'    <public type="{kind}" name="{name}" id="{m.group(2)}" />')
print("</resources>")
