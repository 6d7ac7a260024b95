/*
 * Grows a char array and appends text to it, and can be read back as a CharSequence or String.
 * Every append path follows the same order: it takes the insertion point from count, calls
 * ensureCapacity to make room, copies the characters into value, then advances count. value and
 * count are public shared state. value may be longer than count, and only the first count chars
 * are content. toString and length depend on that split, so code that writes value directly must
 * keep count in step.
 */
package chars;

import java.io.Serializable;
import java.util.Arrays;

public final class CharBuilder implements CharSequence, Appendable, Serializable {
    /**
     * 内容缓冲
     */
    public char[] value = new char[0];

    /**
     * 实际长度
     */
    public int count;

    /**
     * 加在字符
     *
     * @param centrer 字符
     * @return this
     */
    @Override
    public final Appendable append(char centrer) {
        this.appendChar(centrer);
        return this;
    }

    @Override
    public final Appendable append(CharSequence center) {
        // The insertion point is the current count, so text lands at the end and ensureCapacity
        // has nothing to shift.
        int start = count;
        if (start < 0) {
            start += start;
        }

        if (start < 0) {
            throw new StringIndexOutOfBoundsException(start);
        }
        // A null argument appends nothing here, while the range overload below appends the text
        // "null" instead.
        if (center == null) {
            center = "";
        }
        int len = center.length();
        // Capacity must be ensured before any copy, because every branch below writes len chars
        // into value starting at start.
        ensureCapacity(start, center.length());
        // String, StringBuilder and StringBuffer are bulk-copied with getChars, another
        // CharBuilder with System.arraycopy of its first count chars, and any other CharSequence
        // one char at a time.
        if (center instanceof String) {
            String cache = (String) center;
            cache.getChars(0, len, value, start);
        } else if (center instanceof StringBuilder) {
            StringBuilder cache = (StringBuilder) center;
            cache.getChars(0, len, value, start);
        } else if (center instanceof StringBuffer) {
            StringBuffer cache = (StringBuffer) center;
            cache.getChars(0, len, value, start);
        } else if (center instanceof CharBuilder) {
            CharBuilder cache = (CharBuilder) center;
            int srcEnd = len;
            char[] dst = this.value;
            int dstBegin = start;
            if (srcEnd < 0) {
                srcEnd = 0;
            } else if (srcEnd > cache.count) {
                srcEnd = cache.count;
            }

            if (srcEnd < 0) {
                throw new StringIndexOutOfBoundsException("srcBegin > srcEnd");
            }
            System.arraycopy(cache.value, 0, dst, dstBegin, srcEnd);
        } else {
            int index = count;
            for (int i = 0; i < len; i++, index++) {
                this.value[index] = center.charAt(i);
            }
        }
        // Since start equals count here, this is count + len; e.g. count 3 plus "xy" gives 5.
        count = Math.max(count, start) + len;
        return this;
    }

    /**
     * The range is clamped before copying: append("hello", -2, 10) copies chars 0 to 5 ("hello"),
     * append("hello", 1, 3) copies "el", and a start past the end or an empty range returns
     * unchanged.
     */
    @Override
    public final Appendable append(CharSequence center, int start, int end) {
        int cstart = count;
        if (center == null) {
            center = "null";
        }
        int len = center.length();

        if (start > len) {
            return this;
        }
        if (start < 0) {
            start = 0;
        }
        if (end > len) {
            end = len;
        }
        if (start >= end) {
            return this;
        }

        if (cstart < 0) {
            cstart += count;
        }
        if (cstart < 0) {
            throw new StringIndexOutOfBoundsException(cstart);
        }

        int newCount = end - start;
        // This reserves exactly end - start slots at the end before the char-by-char copy.
        ensureCapacity(cstart, newCount);
        int index = count;
        for (int i = start; i < end; i++, index++) {
            value[index] = center.charAt(i);
        }
        count = Math.max(count, cstart) + newCount;
        return this;
    }

    public final void appendChar(char centrer) {
        int cstart = count;
        if (cstart < 0) {
            cstart += cstart;
        }
        if (cstart < 0) {
            throw new StringIndexOutOfBoundsException(cstart);
        }
        ensureCapacity(cstart, 1);
        this.value[cstart] = centrer;
        count = Math.max(count, cstart) + 1;
    }

    /**
     * Growth doubles plus two, or jumps straight to the needed size if that is larger: empty value
     * plus "abc" needs 3 while (0<<1)+2 is 2, so the length becomes 3; adding one more char needs
     * 4 while 8 is offered, so the length becomes 8.
     */
    public final void ensureCapacity(int cstart, int add) {
        int max = Math.max(count, cstart) + add;
        if ((max - value.length) > 0) {
            int newCapacity = (value.length << 1) + 2;
            if (newCapacity - max >= 0) max = newCapacity;
            // A needed size past Integer.MAX_VALUE wraps negative and is reported as an
            // OutOfMemoryError.
            if (max < 0) {
                throw new OutOfMemoryError("Capacity is too long and max than Integer.MAX");
            }
            value = Arrays.copyOf(value, max);
        }
        // When the insertion point lies inside the content, the tail moves right by add. When it
        // lies past count, the gap is padded with spaces, so content never holds unset chars.
        if (cstart < count) {
            System.arraycopy(value, cstart, value, cstart + add, count - cstart);
        } else if (cstart > count) {
            Arrays.fill(value, count, cstart, ' ');
        }
    }

    /**
     * 获取某个位置的字符
     */
    @Override
    public final char charAt(int index) {
        // A negative index counts back from the end: with count 5, index -1 reads position 4.
        if (index < 0) {
            index += count;
        }
        if (index < 0 || index > count) {
            throw new StringIndexOutOfBoundsException(index);
        }
        return value[index];
    }

    /**
     * 缓冲区是否为空
     */
    public final boolean isEmpty() {
        return count == 0;
    }

    @Override
    public final int length() {
        return count;
    }

    /**
     * @param start 开始
     * @param end   结束
     * @return CharSequence
     */
    @Override
    public final CharSequence subSequence(int start, int end) {
        return new String(value, start, end - start);
    }

    @Override
    public final String toString() {
        // Only the first count chars are used, so spare capacity in value never shows up in the
        // string.
        return count > 0 ? new String(value, 0, count) : "";
    }
}
