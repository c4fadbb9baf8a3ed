#!/usr/bin/env python3
"""Finds the source files that compile, and writes the others into pom.xml's compiler <excludes>.

Compiles every file of src/main/java and stubs/java with no source path, drops the files that have
errors, and repeats until the rest compiles; then rewrites the list between the EXCLUDES markers.
Needs a build first (mvn generate-sources) for R and the AARs' classes. Usage: tools/excludes.py [--check]
"""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(root, "src/main/java"), os.path.join(root, "stubs/java")]
target = os.path.join(root, "target")


def classpath():
    out = os.path.join(target, "cp.txt")
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + out], cwd=root, check=True)
    jars = [p for p in open(out).read().strip().split(os.pathsep) if p.endswith(".jar")]
    return os.pathsep.join(jars + sorted(glob.glob(os.path.join(target, "aar-res/*/classes.jar"))))


def main():
    cp = classpath()
    files = sorted(glob.glob(os.path.join(target, "generated-sources/r/**/*.java"), recursive=True))
    sources = sorted(f for r in roots for f in glob.glob(r + "/**/*.java", recursive=True))
    good = set(sources)
    out = tempfile.mkdtemp()
    while True:
        p = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                            "-d", out, "-cp", cp, "-sourcepath", ""] + files + sorted(good),
                           capture_output=True, text=True)
        bad = {os.path.abspath(m.group(1)) for m in re.finditer(r"^(/\S+\.java):\d+: error", p.stderr, re.M)}
        if p.returncode == 0:
            break
        if not bad & good:
            sys.exit(p.stderr)
        good -= bad
    excluded = []
    for f in sources:
        if f not in good:
            excluded.append(next(os.path.relpath(f, r) for r in roots if f.startswith(r + "/")))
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
