#!/usr/bin/env python3
"""Build upkeep: finds which sources of the project (or --tree DIR) compile together, as javac sees them with the
build's class path (run `mvn generate-sources` once first, for the unpacked AARs).
  python3 build/excludes.py [--tree DIR] [--pom] [PATH ...]
PATH: files or folders (relative to the tree) whose result you want; for each that stays out, the errors
javac gave in it when it was left out are printed (the first of them are the root cause).
--pom: write the compiler <excludes> of the tree's pom.xml from the result."""
import subprocess, re, os, sys, tempfile, glob, collections
args = sys.argv[1:]
tree = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
if '--tree' in args:
    i = args.index('--tree'); tree = os.path.abspath(args[i+1]); del args[i:i+2]
pom = '--pom' in args
if pom: args.remove('--pom')
os.chdir(tree)
tmp = tempfile.mkdtemp(prefix='check-')
aarroot = os.path.join(tree, 'target/aar')
res = []
for d in sorted(glob.glob(aarroot + '/*/res')):
    if os.listdir(d): res += ['-S', d]
pk = []
for m in glob.glob(aarroot + '/*/AndroidManifest.xml'):
    g = re.search(r'package="([^"]+)"', open(m).read())
    if g: pk.append(g.group(1))
extra = ':'.join(['cn.com.broadlink.unify.app', 'cn.com.broadlink.uiwidget', 'cn.com.broadlink.unify.libs.multi_language'] + pk)
os.makedirs(tmp + '/r')
a = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res'] + res +
                   ['--extra-packages', extra, '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', tmp + '/r'], capture_output=True, text=True)
if a.returncode:
    print('AAPT FAILED:\n' + a.stderr[-4000:]); sys.exit(1)
try: os.remove(tmp + '/r/cn/com/broadlink/unify/app/Manifest.java')
except FileNotFoundError: pass
import fcntl
cpfile = os.path.join(tree, 'target/cp.txt')
with open(os.path.join(tree, 'target/.cp.lock'), 'w') as lk:
    fcntl.flock(lk, fcntl.LOCK_EX)
    if not os.path.exists(cpfile) or os.path.getmtime(os.path.join(tree, 'pom.xml')) > os.path.getmtime(cpfile):
        print('pom.xml changed: resolving dependencies and unpacking AARs', flush=True)
        subprocess.run(f'cd {tree} && mvn -B -q generate-sources && mvn -B -q dependency:build-classpath -Dmdep.outputFile={cpfile} -Dmdep.includeScope=compile', shell=True)
cp = open(cpfile).read().strip() + ':' + os.path.join(tree, 'target/aar-classes')
roots = ['src/main/java', 'stubs']
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
rfiles = [os.path.join(d, f) for d, _, fs in os.walk(tmp + '/r') for f in fs if f.endswith('.java')]
excluded = {}
errtext = collections.defaultdict(list)
it = 0
while True:
    it += 1
    use = [f for f in files if f not in excluded] + rfiles
    open(tmp + '/srcs.txt', 'w').write('\n'.join(use))
    p = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '--release', '17', '-encoding', 'UTF-8',
                        '-d', tmp + '/out', '-cp', cp, '@' + tmp + '/srcs.txt'], capture_output=True, text=True)
    errs = set(); cur = None
    for line in p.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m: cur = m.group(1); errs.add(cur)
        if cur and cur not in excluded and len(errtext[cur]) < 60: errtext[cur].append(line)
    print(f'pass {it}: {len(use) - len(rfiles)} files, {len(errs)} with errors', flush=True)
    if not errs:
        if p.returncode: print(p.stderr[-3000:])
        break
    for e in errs: excluded.setdefault(e, it)
print(f'compiles: {len(files) - len(excluded)} of {len(files)}')
def rel(f):
    for r in roots:
        if f.startswith(r + '/'): return f[len(r) + 1:]
    return f
for q in args:
    q = q.rstrip('/')
    sel = [f for f in files if f == q or f.startswith(q + '/') or rel(f) == q or rel(f).startswith(q + '/')]
    bad = [f for f in sel if f in excluded]
    print(f'== {q}: {len(sel) - len(bad)} compile, {len(bad)} stay out')
    for f in sorted(bad, key=lambda f: excluded[f]):
        print(f'-- {f} (out at pass {excluded[f]})')
        print('\n'.join(errtext[f][:24]))
if pom:
    # package patterns first (a folder whose files all stay out), then single files
    byroot = collections.defaultdict(set)
    allf = collections.defaultdict(set)
    for f in files:
        allf[os.path.dirname(rel(f))].add(rel(f))
    exc = set(rel(f) for f in excluded)
    dirs = sorted(allf)
    def subtree(d): return [f for dd in dirs if dd == d or dd.startswith(d + '/') for f in allf[dd]]
    pats = []; covered = set()
    cand = set()
    for d in dirs:
        parts = d.split('/')
        for i in range(1, len(parts) + 1): cand.add('/'.join(parts[:i]))
    for d in sorted(cand, key=lambda x: (x.count('/'), x)):
        if any(d == c or d.startswith(c + '/') for c in covered): continue
        st = subtree(d)
        if st and all(f in exc for f in st) and d.count('/') >= 2:
            pats.append(d + '/**'); covered.add(d)
    singles = sorted(f for f in exc if not any(f.startswith(c + '/') for c in covered))
    # Maven's interpolation eats '$$' in the pom: match such names with '*'
    lines = [f'            <exclude>{p}</exclude>' for p in sorted(pats)] + [f'            <exclude>{f.replace("$$", "*")}</exclude>' for f in singles]
    s = open('pom.xml').read()
    s = re.sub(r'(<excludes>\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(lines) + m.group(3), s, flags=re.S)
    s = s.replace('<!--EXCLUDES-->\n', '')
    open('pom.xml', 'w').write(s)
    print(f'pom: {len(pats)} folder patterns, {len(singles)} files')
subprocess.run(['rm', '-rf', tmp])
