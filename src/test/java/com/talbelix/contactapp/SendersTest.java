package com.talbelix.contactapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvira.client.appmanager.TestSupport;
import com.talbelix.contactapp.data.CLRootContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** DataSender's login URL and province query, and ALDataSender's password-recovery code. */
@RunWith(RobolectricTestRunner.class)
public class SendersTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void loginUrlCarriesTheMd5OfPasswordAndTime() throws Exception {
        Matcher url = Pattern.compile("http://portal\\.example:8180/disaster-webapp/rest/login/account/350981/password/"
                + "([0-9a-f]{32})/(\\d+)\\?vn=4\\.12").matcher(DataSender.getUrlByLogin("350981", "fa2024"));
        assertTrue(url.matches());
        byte[] digest = MessageDigest.getInstance("MD5").digest(("fa2024" + url.group(2)).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), url.group(1));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", DataSender.stringToMD5("a"));
    }

    @Test
    public void provinceQueryGivesExceptionWhenTheServerIsDown() {
        CLRootContext.setLevelCode("3");
        CLRootContext.setCivilRegionalismCode("350981000000");
        TestSupport.withoutServer(() -> assertEquals("EXCEPTION", DataSender.provinceQuery()));
    }

    @Test
    public void passwordRecoveryReturnsTheServersCodeOrError() {
        assertEquals("00001", ALDataSender.getPassword("350981", "陈明", "13900000003"));
        assertEquals("00005", ALDataSender.getPassword("350981", "陈明", "13900000000"));
        assertEquals("ERROR", ALDataSender.getPassword(null, "陈明", "13900000003"));
    }
}
