"""Rewrites AAR resources into the forms that Debian's aapt (aapt1) reads (fix_res.py RES_DIR),
and puts android:lStar back into aapt's generated R classes (fix_res.py R_DIR --r)."""
import os
import re
import sys


def files(top, ext):
    return [os.path.join(r, f) for r, _, fs in os.walk(top) for f in fs if f.endswith(ext)]


def fix_res(top):
    texts = {p: open(p, encoding='utf-8').read() for p in files(top, '.xml')}
    # <macro> (aapt2 only): its value stands in for each @macro/ reference.
    macros = {}
    for t in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for p, t in texts.items():
        n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        for _ in range(3):
            n = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], n)
        n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', n)
        n = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', n)
        n = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
        # android:lStar is API 31, unknown to framework-res.apk (API 29).
        n = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', n)
        n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', n)
        if '/layout' in p:  # aapt1 wants @+id/ on a forward reference
            n = n.replace('"@id/', '"@+id/')
        if n != t:
            open(p, 'w', encoding='utf-8').write(n)


def add_lstar(top):
    """androidx.core's classes read ColorStateListItem_android_lStar: android:lStar (0x0101064f)
    goes back into each generated ColorStateListItem styleable, in id order."""
    for p in files(top, '.java'):
        t = open(p, encoding='utf-8').read()
        m = re.search(r'int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f, ', t)
        if not m or 'ColorStateListItem_android_lStar' in t:
            continue
        t = t[:m.end()] + '0x0101064f, ' + t[m.end():]
        t = re.sub(r'(ColorStateListItem_(?!android_)\w+ = )(\d+);',
                   lambda x: x.group(1) + str(int(x.group(2)) + 1) + ';', t)
        t = t.replace('ColorStateListItem_android_alpha = 1;',
                      'ColorStateListItem_android_alpha = 1;\n'
                      '        public static final int ColorStateListItem_android_lStar = 2;')
        open(p, 'w', encoding='utf-8').write(t)


if __name__ == '__main__':
    if sys.argv[2:] == ['--r']:
        add_lstar(sys.argv[1])
    else:
        fix_res(sys.argv[1])
