"""Swaps two resource type ids in aapt's output: the resource apk (resources.arsc and every
compiled XML in it) and the generated R classes.

aapt1 keeps type 0x01 for attr, but R.anim holds ids of type 0x01 (0x7f01....): public.xml pins
the anims at type 0x02 with their written entry numbers, and this swaps 0x01 and 0x02 after aapt.
Usage: swap_types.py RESOURCE_APK R_SOURCES_DIR
"""
import os
import re
import struct
import sys
import zipfile

A, B = 0x7f01, 0x7f02
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference / attribute


def swap_id(v):
    hi = v >> 16
    if hi == A:
        return (B << 16) | (v & 0xffff)
    if hi == B:
        return (A << 16) | (v & 0xffff)
    return v


def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):
    """Res_value: uint16 size, uint8 res0, uint8 dataType, uint32 data."""
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def fix_type_chunk(buf, off):
    header_size, size = struct.unpack_from('<HI', buf, off + 2)
    entry_count, entries_start = struct.unpack_from('<II', buf, off + 12)
    for i in range(entry_count):
        e = struct.unpack_from('<I', buf, off + header_size + 4 * i)[0]
        if e == 0xffffffff:
            continue
        eo = off + entries_start + e
        esize, flags = struct.unpack_from('<HH', buf, eo)
        if flags & 0x0001:  # complex: parent, count, then count maps (name + Res_value)
            fix_u32(buf, eo + 8)
            count = struct.unpack_from('<I', buf, eo + 12)[0]
            mo = eo + esize
            for _ in range(count):
                fix_u32(buf, mo)
                fix_value(buf, mo + 4)
                mo += 12
        else:
            fix_value(buf, eo + esize)


def swap_type_strings(buf, off):
    """Type string pool: string i names type i + 1; swapping offsets 0 and 1 swaps the names."""
    header_size = struct.unpack_from('<H', buf, off + 2)[0]
    o0, o1 = struct.unpack_from('<II', buf, off + header_size)
    struct.pack_into('<II', buf, off + header_size, o1, o0)


def fix_arsc(data):
    buf = bytearray(data)
    header_size = struct.unpack_from('<H', buf, 2)[0]
    off = header_size
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, off + 8)[0] == 0x7f:  # package
            type_strings = struct.unpack_from('<I', buf, off + 268)[0]
            swap_type_strings(buf, off + type_strings)
            co = off + chsize
            while co < off + csize:
                t, _, s = struct.unpack_from('<HHI', buf, co)
                if t in (0x0201, 0x0202):  # type, type spec: the id byte follows the header
                    if buf[co + 8] in (A & 0xff, B & 0xff):
                        buf[co + 8] = (A & 0xff) + (B & 0xff) - buf[co + 8]
                if t == 0x0201:
                    fix_type_chunk(buf, co)
                co += s
        off += csize
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    if struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource map: attribute ids
            for o in range(off + chsize, off + csize, 4):
                fix_u32(buf, o)
        elif ctype == 0x0102:  # start element
            ext = off + chsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + i * attr_size + 12)
        off += csize
    return bytes(buf)


def fix_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = fix_arsc(data)
            elif info.filename.endswith('.xml'):
                data = fix_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, path)


def fix_r(top):
    pat = re.compile(r'0x(7f0[12])([0-9a-f]{4})')
    for root, _, fs in os.walk(top):
        for f in fs:
            p = os.path.join(root, f)
            t = open(p, encoding='utf-8').read()
            n = pat.sub(lambda m: '0x' + ('7f02' if m.group(1) == '7f01' else '7f01') + m.group(2), t)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)


if __name__ == '__main__':
    fix_apk(sys.argv[1])
    fix_r(sys.argv[2])
