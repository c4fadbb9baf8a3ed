#!/usr/bin/env python3
"""Finds the source files that compile, and writes the others into pom.xml's compiler <excludes>.

Compiles every file of src/main/java and stubs/java with no source path, drops the files that have
errors, and repeats until the rest compiles; then rewrites the list between the EXCLUDES markers.
Needs a build first (mvn generate-sources) for R and the AARs' classes.
Usage: tools/excludes.py [--check] [--target DIR] [--report PATH_PART ...] (--report prints, and writes nothing)
"""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(root, "src/main/java"), os.path.join(root, "stubs/java"), os.path.join(root, "stubs/server/java")]
args = sys.argv[1:]
target = os.path.abspath(args[args.index("--target") + 1]) if "--target" in args else os.path.join(root, "target")
report = args[args.index("--report") + 1:] if "--report" in args else None


def classpath():
    out = os.path.join(target, "cp.txt")
    subprocess.run(["mvn", "-q", "-B", "-DbuildDir=" + target, "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + out], cwd=root, check=True)
    jars = [p for p in open(out).read().strip().split(os.pathsep) if p.endswith(".jar")]
    return os.pathsep.join(jars + sorted(glob.glob(os.path.join(target, "aar-res/*/classes.jar"))))


def main():
    cp = classpath()
    files = sorted(glob.glob(os.path.join(target, "generated-sources/r/**/*.java"), recursive=True))
    sources = sorted(f for r in roots for f in glob.glob(r + "/**/*.java", recursive=True))
    good = set(sources)
    out = tempfile.mkdtemp()
    errors = {}
    while True:
        p = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                            "-d", out, "-cp", cp, "-sourcepath", ""] + files + sorted(good),
                           capture_output=True, text=True)
        bad = {os.path.abspath(m.group(1)) for m in re.finditer(r"^(/\S+\.java):\d+: error", p.stderr, re.M)}
        if p.returncode == 0:
            break
        if not bad & good:
            sys.exit(p.stderr)
        for block in re.split(r"\n(?=/\S+\.java:\d+: )", p.stderr):
            f = os.path.abspath(block.split(":", 1)[0])
            if f in bad & good:
                errors.setdefault(f, []).append(block)
        good -= bad
    excluded = []
    for f in sources:
        if f not in good:
            excluded.append(next(os.path.relpath(f, r) for r in roots if f.startswith(r + "/")))
    if report is not None:
        for f in sorted(errors):
            if any(part in f for part in report):
                print("\n".join(errors[f][:20]))
        print("%d of %d files compile" % (len(good), len(sources)))
        return
    pom = os.path.join(root, "pom.xml")
    text = open(pom).read()
    lines = "".join("                        <exclude>%s</exclude>\n" % e for e in excluded)
    new = re.sub(r"(<!-- BEGIN EXCLUDES[^\n]*\n)(.*?)(\s*<!-- END EXCLUDES -->)",
                 lambda m: m.group(1) + lines + m.group(3).lstrip("\n"), text, flags=re.S)
    print("%d of %d files compile; %d excluded" % (len(good), len(sources), len(excluded)))
    if "--check" in sys.argv:
        sys.exit(0 if new == text else 1)
    open(pom, "w").write(new)


if __name__ == "__main__":
    main()
