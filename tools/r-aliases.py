#!/usr/bin/env python3
"""Adds to each generated R.java the nested classes ViewIds, IdRes, Id and ResourceIds, which the
sources read as other names of R.id: same fields, same values."""
import re, sys

for path in sys.argv[1:]:
    text = open(path).read()
    m = re.search(r"\n    public static final class id \{\n(.*?)\n    \}\n", text, re.S)
    if not m:
        continue
    body = m.group(1)
    aliases = "".join("    public static final class %s {\n%s\n    }\n" % (name, body)
                      for name in ("ViewIds", "IdRes", "Id", "ResourceIds"))
    end = text.rstrip().rfind("}")
    open(path, "w").write(text[:end] + aliases + "}\n")
