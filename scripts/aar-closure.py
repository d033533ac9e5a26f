#!/usr/bin/env python3
"""Dev-time helper (not run by the build): compute the Gradle-style (highest version wins)
closure of androidx/material/other Google AAR dependencies from their POMs, and print
flat <dependency> entries (each with a *:* exclusion) for pom.xml.
Usage: aar-closure.py roots.txt   (lines: group:artifact:version ; '#' comments)
POMs missing from ~/.m2 are fetched with one `mvn dependency:get`-style batch per round."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
# groups resolved here; everything else is left to Maven (normal jar libraries)
MINE = re.compile(r'^(androidx\.|com\.google\.android\.material$|com\.google\.dagger$|com\.google\.android\.gms$|com\.github\.bumptech\.glide$|com\.airbnb\.android$|com\.google\.android\.flexbox$|de\.hdodenhof$|com\.github\.gcacace$)')

def vkey(v):
    parts = re.split(r'[.-]', v)
    k = []
    for p in parts:
        if p.isdigit(): k.append((1, int(p), ''))
        else:
            m = re.match(r'([a-z]+)(\d*)', p.lower())
            rank = {'alpha': -3, 'beta': -2, 'rc': -1}.get(m.group(1) if m else p, -4)
            k.append((0, rank, int(m.group(2) or 0) if m else 0))
    return k + [(1, 0, '')] * (6 - len(k))

def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def available(g, a):
    f = f"{M2}/{g.replace('.', '/')}/{a}/maven-metadata-central.xml"
    if not os.path.exists(f): return None
    return sorted(re.findall(r'<version>([^<]+)</version>', open(f).read()), key=vkey)

def bump(g, a, v):
    """Maven Central mirrors only some androidx versions: take the lowest available >= v."""
    av = available(g, a)
    if av is None or v in av: return v
    up = [x for x in av if vkey(x) >= vkey(v) and not re.search('alpha|beta|rc', x)] or [x for x in av if vkey(x) >= vkey(v)]
    if up: print(f'bump {g}:{a} {v} -> {up[0]}', file=sys.stderr); return up[0]
    return v

def fetch(missing, meta=False):
    with tempfile.TemporaryDirectory() as d:
        deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{'[0.1,)' if meta else v}</version><type>pom</type>"
                       f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                       for g, a, v in missing)
        open(f'{d}/pom.xml', 'w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], check=False)

def read(g, a, v):
    r = ET.parse(pom_path(g, a, v)).getroot()
    packaging = (r.findtext(NS + 'packaging') or 'jar').strip()
    deps = []
    for d in r.findall(f'{NS}dependencies/{NS}dependency'):
        scope = (d.findtext(NS + 'scope') or 'compile').strip()
        if scope not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '') == 'true': continue
        dv = (d.findtext(NS + 'version') or '').strip().strip('[]').split(',')[0]
        dv = dv.replace('${project.version}', v).replace('${pom.version}', v)
        deps.append((d.findtext(NS + 'groupId').strip(), d.findtext(NS + 'artifactId').strip(), dv))
    return packaging, deps

def main():
    roots = [l.split('#')[0].strip() for l in open(sys.argv[1])]
    roots = [tuple(l.split(':')) for l in roots if l]
    forced = {(g, a): v for g, a, v in roots}
    while True:
        sel = dict(forced); info = {}; missing = set(); other = {}; nometa = set()
        changed = True
        while changed:
            changed = False
            for (g, a), v in list(sel.items()):
                if (g, a, v) in info: continue
                if available(g, a) is None: nometa.add((g, a, v)); info[(g, a, v)] = ('?', []); continue
                if bump(g, a, v) != v: sel[(g, a)] = bump(g, a, v); changed = True; continue
                if not os.path.exists(pom_path(g, a, v)): missing.add((g, a, v)); info[(g, a, v)] = ('?', []); continue
                info[(g, a, v)] = read(g, a, v)
                for dg, da, dv in info[(g, a, v)][1]:
                    if not MINE.match(dg):
                        if vkey(dv) > vkey(other.get((dg, da), '0')): other[(dg, da)] = dv
                        continue
                    if (dg, da) in forced: continue
                    if (dg, da) not in sel or vkey(dv) > vkey(sel[(dg, da)]):
                        sel[(dg, da)] = dv; changed = True
            # drop stale entries: recompute from scratch if a version moved
        if nometa:
            if nometa == globals().get('last_nometa'): sys.exit(f'no metadata: {sorted(nometa)}')
            globals()['last_nometa'] = nometa
            print(f'fetching metadata for {len(nometa)}', file=sys.stderr); fetch(sorted(nometa), meta=True); continue
        if missing:
            if missing == globals().get('last_missing'): sys.exit(f'cannot fetch: {sorted(missing)}')
            globals()['last_missing'] = missing
            print(f'fetching {len(missing)} poms', file=sys.stderr); fetch(sorted(missing)); continue
        break
    for (g, a), v in sorted(sel.items()):
        print(f'{g}:{a}:{v}:{info[(g, a, v)][0]}')
    for (g, a), v in sorted(other.items()):
        print(f'{g}:{a}:{v}:OTHER')
main()
