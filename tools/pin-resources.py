#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines and that the
first commit's R.java files (kept out of the build under src/pending) name gets the id it had
there. attr is left out: Debian's aapt always gives attr the type id 0x01, so anim, which had
0x01 there, is left out too.
usage: pin-resources.py <project dir>"""
import glob, os, re, sys
B = sys.argv[1]
RJ = ['src/pending/se/norsazo/svti/android/nyhetsapp/R.java', 'src/pending/se/norsazo/player/common/R.java']
ids = {}
for rj in RJ:
    typ = None
    for line in open(os.path.join(B, rj), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: typ = m.group(1); continue
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and typ not in ('attr', 'styleable'):
            ids[(typ, m.group(1))] = int(m.group(2), 0)
res = os.path.join(B, 'src/main/res')
have = set()
realname = {}  # style names with dots stand in R.java with underscores
for f in glob.glob(res + '/*/*'):
    d, n = os.path.basename(os.path.dirname(f)), os.path.basename(f)
    typ = d.split('-')[0]
    if typ == 'values':
        if n == 'public.xml': continue
        s = open(f, encoding='utf-8').read()
        for t, name in re.findall(r'<(string|color|dimen|bool|integer|style|array|string-array|integer-array|plurals)\s+name="([^"]+)"', s):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
            have.add((t, name.replace('.', '_'))); realname[(t, name.replace('.', '_'))] = name
        for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', s) + [(b, a) for a, b in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', s)]:
            have.add((t, name))
    else:
        have.add((typ, n.split('.')[0]))
        if f.endswith('.xml'):
            for i in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()): have.add(('id', i))
pins = sorted((t, realname.get((t, n), n), v) for (t, n), v in ids.items() if (t, n) in have and (v >> 16) & 0xff != 0x01)
# an id for a name that two R.java files give different values is taken from the first file only
with open(os.path.join(res, 'values/public.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-resources.py: ids from the first commit\'s R.java -->\n<resources>\n')
    for t, n, v in pins:
        o.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}" />\n')
    o.write('</resources>\n')
print(f'pin-resources: {len(pins)} of {len(ids)} ids pinned')
