"""Copies the unpacked AARs' res/ folders for Debian's aapt (Android 10's aapt1), rewriting the few forms that
only aapt2 knows into their aapt1 equivalents (folders for API 30 and up are left out): <id name=".."/> as <item type="id" ../>, the format of a framework
attribute re-declared in a styleable dropped, a forward @id/ in a layout as @+id/,
a fraction <dimen> as an <item type="dimen">, android:lStar (API 31) taken out of the styleables, and <macro> values written out where @macro/ refers to them.
Usage: lib_res.py AAR_DIR OUT_DIR; prints the copied res folders, one a line."""
import os, re, shutil, sys

aar_dir, out_dir = sys.argv[1], sys.argv[2]
macro_re = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
macros, dirs = {}, []
for name in sorted(os.listdir(aar_dir)):
    res = os.path.join(aar_dir, name, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(out_dir, name)
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(res, dst)
    for sub in os.listdir(dst):  # folders for API 30 and up use attributes that aapt1's framework lacks
        m = re.search(r'-v(\d+)$', sub)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(dst, sub))
    dirs.append(dst)
    for sub in os.listdir(dst):
        if sub.startswith('values'):
            for f in os.listdir(os.path.join(dst, sub)):
                text = open(os.path.join(dst, sub, f), encoding='utf-8').read()
                for m in macro_re.finditer(text):
                    macros[m.group(1)] = m.group(2).strip()


def expand(value):
    for _ in range(10):
        value = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], value)
    return value


for dst in dirs:
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = macro_re.sub('', text)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
            new = expand(new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)  # API 31; prepare.sh aliases its R index
            if not os.path.basename(root).startswith('values'):  # aapt1 takes no forward @id/ reference
                new = new.replace('="@id/', '="@+id/')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
print('\n'.join(dirs))
