/*
 * Checks that getFileMd5 returns the MD5 of a file's contents as 32 upper-case hex digits, using a
 * temporary file that holds the UTF-8 bytes of hello.
 */
package com.tencent.mobileqq.thirdpay.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FileDigestUtilTest {
    @Test
    public void fileMd5IsUpperCaseHex() throws Exception {
        File file = File.createTempFile("digest", ".jar");
        file.deleteOnExit();
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        assertEquals("5D41402ABC4B2A76B9719D911017C592", FileDigestUtil.getFileMd5(file.getPath()));
    }
}
