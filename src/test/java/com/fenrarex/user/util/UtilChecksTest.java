package com.fenrarex.user.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Plain JUnit: ID number validation and read-outs, the input checks, MD5 and pinyin.
 * IDCardValidate is tested through check(), the part before the toast.
 */
public class UtilChecksTest {

    @Test
    public void acceptsValid18And15DigitNumbers() {
        assertNull(IDCardValidate.check("11010519491231002X"));
        assertNull(IDCardValidate.check("440301200402290014"));
        assertNull(IDCardValidate.check("110105491231003"));
    }

    @Test
    public void rejectsWrongCheckDigit() {
        assertNotNull(IDCardValidate.check("110105199003071230"));
        // Callers upper-case first; a lower-case x is not a check character.
        assertNotNull(IDCardValidate.check("11010519491231002x"));
    }

    @Test
    public void rejectsDayThatDoesNotExist() {
        // 2005 is no leap year; the check digit 1 is right for these 17 digits.
        assertNotNull(IDCardValidate.check("440301200502290011"));
        assertNotNull(IDCardValidate.check("110105491331003"));
    }

    @Test
    public void rejectsOtherLengthsAndLetters() {
        assertNotNull(IDCardValidate.check("11010519491231002"));
        assertNotNull(IDCardValidate.check("11010549123100X"));
    }

    @Test
    public void birthAndGenderFrom18Digits() {
        // 17th digit 3 is odd: male; the F case checks the even branch.
        String id = "110105199003071239";
        assertEquals("1990-03-07", IdcardUtils.getYearByIdCard(id) + "-"
                + IdcardUtils.getMonthByIdCard(id) + "-" + IdcardUtils.getDateByIdCard(id));
        // AddPatientActivity compares with ==, so the very literal must come back.
        assertSame("M", IdcardUtils.getGenderByIdCard(id));
        assertSame("F", IdcardUtils.getGenderByIdCard("11010519491231002X"));
    }

    @Test
    public void birthAndGenderFrom15Digits() {
        // Old format: yyMMdd read as 19yy, sex from the last digit.
        String id = "110105491231003";
        assertEquals("1949", IdcardUtils.getYearByIdCard(id));
        assertEquals("12", IdcardUtils.getMonthByIdCard(id));
        assertEquals("31", IdcardUtils.getDateByIdCard(id));
        assertEquals("M", IdcardUtils.getGenderByIdCard(id));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Turns 18 tomorrow: still 17, which the child-hospital rule (age > 17) lets through.
        assertEquals(17, IdcardUtils.getAge(String.valueOf(tomorrow.get(Calendar.YEAR) - 18),
                String.format("%02d", tomorrow.get(Calendar.MONTH) + 1),
                String.format("%02d", tomorrow.get(Calendar.DAY_OF_MONTH))));
        Calendar today = Calendar.getInstance();
        assertEquals(18, IdcardUtils.getAge(String.valueOf(today.get(Calendar.YEAR) - 18),
                String.format("%02d", today.get(Calendar.MONTH) + 1),
                String.format("%02d", today.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void phoneNumberNeeds11DigitsStartingWith1() {
        assertTrue(CheckUtils.isPhoneNum("13800138000"));
        assertFalse(CheckUtils.isPhoneNum("1380013800"));
        assertFalse(CheckUtils.isPhoneNum("138001380001"));
        assertFalse(CheckUtils.isPhoneNum("23800138000"));
        assertFalse(CheckUtils.isPhoneNum("138 0013 8000"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        assertTrue(CheckUtils.isEmail("li.ming@example.com"));
        assertFalse(CheckUtils.isEmail("li.ming@example"));
        assertFalse(CheckUtils.isEmail("li.ming.example.com"));
    }

    @Test
    public void md5IsLowercase32Hex() {
        // Bytes 0x01 and 0x0d in this digest catch a missing leading zero.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String("abc"));
    }

    @Test
    public void pinyinGivesSortLetters() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("hanzu", parser.getSelling("汉族"));
        List<String> letters = new ArrayList<>();
        for (String name : Arrays.asList("壮族", "汉族", "白族", "阿昌族")) {
            letters.add(parser.getSelling(name).substring(0, 1).toUpperCase());
        }
        Collections.sort(letters);
        assertEquals(Arrays.asList("A", "B", "H", "Z"), letters);
    }
}
