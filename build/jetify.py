"""Points the support-library names in class files at their AndroidX classes (as Jetifier does for
an app that uses old AARs): SmartRefreshLayout 2.1.0 is built against android.support.

Usage: jetify.py DIR  (rewrites every .class below DIR in place). Only the constant pool's UTF-8
entries change; everything after the pool refers to it by index, so it is copied as it is.
"""
import os
import struct
import sys

MAP = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/animation/', b'androidx/interpolator/view/animation/'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
WIDE = (5, 6)  # long, double: two slots
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack_from('>H', data, 8)[0]
    out = [data[:10]]
    off, i, changed = 10, 1, False
    while i < count:
        tag = data[off]
        if tag == 1:
            n = struct.unpack_from('>H', data, off + 1)[0]
            s = data[off + 3:off + 3 + n]
            t = s
            for old, new in MAP:
                t = t.replace(old, new)
            changed |= t != s
            out.append(bytes([1]) + struct.pack('>H', len(t)) + t)
            off += 3 + n
        else:
            out.append(data[off:off + 1 + SIZES[tag]])
            off += 1 + SIZES[tag]
        i += 2 if tag in WIDE else 1
    out.append(data[off:])
    return b''.join(out) if changed else None


for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            new = jetify(open(p, 'rb').read())
            if new is not None:
                open(p, 'wb').write(new)
