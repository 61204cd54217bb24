#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (no Android Gradle plug-in here).

Unpacks the AAR libraries that copy-dependencies put under target/aars (classes into
target/classes, test-only ones into target/test-classes), runs Debian's aapt over the app's and
the libraries' resources to make R.java and target/resources.ap_, and writes the file that tells
Robolectric where the manifest and the resource APK are.
"""
import hashlib
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_classes(aar, out_dir, res_root):
    name = os.path.splitext(os.path.basename(aar))[0]
    package = None
    res_files = []
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                extract_jar(z.read(entry), out_dir)
            elif entry == 'AndroidManifest.xml':
                m = re.search(r'package="([^"]+)"', z.read(entry).decode('utf-8', 'replace'))
                package = m.group(1) if m else None
            elif entry.startswith('res/') and not entry.endswith('/'):
                res_files.append(entry)
        if not res_files:
            return None, package
        target = os.path.join(res_root, name)
        digest = hashlib.sha1()
        for entry in sorted(res_files):
            data = z.read(entry)
            digest.update(entry.encode())
            digest.update(data)
            path = os.path.join(target, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
    return (digest.hexdigest(), os.path.join(target, 'res')), package


def extract_jar(data, out_dir):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/'):
                continue
            path = os.path.join(out_dir, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(entry))


def aars(folder):
    if not os.path.isdir(folder):
        return []
    return sorted(os.path.join(folder, f) for f in os.listdir(folder) if f.endswith('.aar'))


def main(base):
    target = os.path.join(base, 'target')
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    res_root = os.path.join(target, 'aars', 'res')
    main_aars = aars(os.path.join(target, 'aars', 'main'))
    main_names = {os.path.basename(a) for a in main_aars}

    res_dirs, seen, packages = [], set(), []
    for aar in main_aars:
        res, package = unpack_classes(aar, classes, res_root)
        if res and res[0] not in seen:
            seen.add(res[0])
            res_dirs.append(res[1])
        if res and package and package not in packages:
            packages.append(package)
    for aar in aars(os.path.join(target, 'aars', 'test')):
        if os.path.basename(aar) not in main_names:
            unpack_classes(aar, test_classes, os.path.join(target, 'aars', 'test-res'))

    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    r_dir = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', r_dir, '-F', apk]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.privovo.sdkcore\n')


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
