/*
 * Turns a display name into an uppercase code with pinyin4j, using one shared output format set
 * once in the static block. generate walks the name one char at a time. A char with a pinyin
 * reading contributes its first reading, or that reading's first letter; ASCII letters and digits
 * are uppercased; everything else is dropped. Both public methods are this same walk with a
 * different headOnly flag.
 */
package com.jalvivia.msg.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 由名称生成code：汉字取大写无声调拼音(多音字取第一个读音)，字母和数字转大写保留，其他字符去掉
 */
public class CodeGeneratorUtils {

    /**
     * Shared by every call and configured only in the static block. WITH_V writes ü as V.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 拼音首字母，如 借款专家 -> JKZJ
     */
    public static String generatePinyinHeadCode(String name) {
        return generate(name, true);
    }

    /**
     * 全拼，如 梦网 -> MENGWANG
     */
    public static String generatePinyinAllCode(String name) {
        return generate(name, false);
    }

    private static String generate(String name, boolean headOnly) {
        StringBuilder code = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyins = toPinyin(c);
            // pinyin4j returns null for chars without a reading, so they fall through to the ASCII
            // check; for example, "A1-b" gives A1B.
            if (null != pinyins && pinyins.length > 0) {
                code.append(headOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
            } else if (c < 128 && Character.isLetterOrDigit(c)) {
                code.append(Character.toUpperCase(c));
            }
        }
        return code.toString();
    }

    private static String[] toPinyin(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format combination is fixed in this class, so the checked exception is rethrown
            // as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
